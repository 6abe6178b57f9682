/*
 * Extends BaseResponse with a single nested DataBean that holds share and income figures, mostly
 * as Strings, plus a list of AvatarUrl entries. Most getters return their field unchanged, but
 * four of them (todayAllIncome, todayPupilIncome, todayPupilSunIncome and masterTuDiNum) use
 * TextUtils.isEmpty to return "0" when the field is null or empty, so code reading those four
 * never sees null. Setters store exactly what they are given, so the substitution happens only on
 * read.
 */
package com.welvonix.zhuan.bean;

import android.text.TextUtils;

import com.welvonix.common.bean.AvatarUrl;
import com.welvonix.common.bean.BaseResponse;

import java.util.List;

public class ShowMineShareInfoResponse extends BaseResponse
{
    /**
     * This is the only field the outer class declares, and it stays null until setData is called.
     */
    private DataBean data;

    public DataBean getData()
    {
        return data;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    /**
     * Every field is private and reached only through its getter and setter; tarPro is a double
     * and reads 0.0 until set, while the String and list fields hold null until set.
     */
    public static class DataBean
    {
        private String tarMoney;
        /**
         * tarPro is the only numeric-typed field in the bean, so it can never be null, unlike
         * tarMoney beside it, which is text.
         */
        private double tarPro;
        private String todayAllIncome;
        private String todayMasterIncome;
        private String todayPupilIncome;
        private String todayPupilSunIncome;
        private String tuDiNum;
        private String allXiaJiNum;
        private String tuSunNum;
        private String userCode;
        private String notActivateTuDiNum;
        private String pupilDiamond;
        private String pupilSunDiamond;
        private String masterIncome;
        private String rate;
        private String rateLv;
        private String isShowInvitation;
        private String notRealNameTuNum;
        private String notRealNameTuIncome;
        private String todayDynamicTuNum;

        /**
         * These accessors come before the masterAvatarUrl field they use; Java resolves fields by
         * name across the whole class body, so the order makes no difference.
         */
        public String getMasterAvatarUrl()
        {
            return masterAvatarUrl;
        }

        public void setMasterAvatarUrl(String masterAvatarUrl)
        {
            this.masterAvatarUrl = masterAvatarUrl;
        }

        private String masterAvatarUrl;
        private String masterTuDiNum;
        private String masterNickName;
        private String masterWxAccount;
        private String masterMaxLevel;
        private String qqAcount;

        /**
         * Stored and returned by reference, so edits made to the list after setTuDiavatarUrlList
         * show through the getter.
         */
        private List<AvatarUrl> tuDiavatarUrlList;

        public String getTuDiNum()
        {
            return tuDiNum;
        }

        public void setTuDiNum(String tuDiNum)
        {
            this.tuDiNum = tuDiNum;
        }

        public String getTuSunNum()
        {
            return tuSunNum;
        }

        public void setTuSunNum(String tuSunNum)
        {
            this.tuSunNum = tuSunNum;
        }

        public String getPupilDiamond()
        {
            return pupilDiamond;
        }

        public void setPupilDiamond(String pupilDiamond)
        {
            this.pupilDiamond = pupilDiamond;
        }

        public String getPupilSunDiamond()
        {
            return pupilSunDiamond;
        }

        public void setPupilSunDiamond(String pupilSunDiamond)
        {
            this.pupilSunDiamond = pupilSunDiamond;
        }

        public String getMasterIncome()
        {
            return masterIncome;
        }

        public void setMasterIncome(String masterIncome)
        {
            this.masterIncome = masterIncome;
        }

        /**
         * rate and rateLv are separate Strings, and nothing here links one to the other.
         */
        public String getRate()
        {
            return rate;
        }

        public void setRate(String rate)
        {
            this.rate = rate;
        }

        public String getTarMoney()
        {
            return tarMoney;
        }

        public void setTarMoney(String tarMoney)
        {
            this.tarMoney = tarMoney;
        }

        public double getTarPro()
        {
            return tarPro;
        }

        public void setTarPro(double tarPro)
        {
            this.tarPro = tarPro;
        }

        /**
         * TextUtils.isEmpty is true for null and for "", so both come back as "0", while a
         * non-empty value such as " " or "1.25" is returned as stored.
         */
        public String getTodayAllIncome()
        {
            if (TextUtils.isEmpty(todayAllIncome))
                return "0";

            return todayAllIncome;
        }

        /**
         * The setter does no substitution, so after setTodayAllIncome(null) the field stays null
         * even though the getter reports "0".
         */
        public void setTodayAllIncome(String todayAllIncome)
        {
            this.todayAllIncome = todayAllIncome;
        }

        /**
         * Returns the raw field, so null or "" passes through here, unlike the neighbouring
         * today-income getters.
         */
        public String getTodayMasterIncome()
        {
            return todayMasterIncome;
        }

        public void setTodayMasterIncome(String todayMasterIncome)
        {
            this.todayMasterIncome = todayMasterIncome;
        }

        /**
         * Uses the same fallback as getTodayAllIncome, so null or "" reads as "0".
         */
        public String getTodayPupilIncome()
        {
            if (TextUtils.isEmpty(todayPupilIncome))
                return "0";

            return todayPupilIncome;
        }

        public void setTodayPupilIncome(String todayPupilIncome)
        {
            this.todayPupilIncome = todayPupilIncome;
        }

        /**
         * Also falls back to "0" on null or "", so a setter call with null still reads back as
         * "0".
         */
        public String getTodayPupilSunIncome()
        {
            if (TextUtils.isEmpty(todayPupilSunIncome))
                return "0";

            return todayPupilSunIncome;
        }

        public void setTodayPupilSunIncome(String todayPupilSunIncome)
        {
            this.todayPupilSunIncome = todayPupilSunIncome;
        }

        public String getNotActivateTuDiNum()
        {
            return notActivateTuDiNum;
        }

        public void setNotActivateTuDiNum(String notActivateTuDiNum)
        {
            this.notActivateTuDiNum = notActivateTuDiNum;
        }

        public String getUserCode()
        {
            return userCode;
        }

        public void setUserCode(String userCode)
        {
            this.userCode = userCode;
        }

        /**
         * isShowInvitation is a String rather than a boolean, so any flag test on it depends on a
         * string comparison.
         */
        public String getIsShowInvitation()
        {
            return isShowInvitation;
        }

        public void setIsShowInvitation(String isShowInvitation)
        {
            this.isShowInvitation = isShowInvitation;
        }

        public String getNotRealNameTuNum()
        {
            return notRealNameTuNum;
        }

        public void setNotRealNameTuNum(String notRealNameTuNum)
        {
            this.notRealNameTuNum = notRealNameTuNum;
        }

        public String getNotRealNameTuIncome()
        {
            return notRealNameTuIncome;
        }

        public void setNotRealNameTuIncome(String notRealNameTuIncome)
        {
            this.notRealNameTuIncome = notRealNameTuIncome;
        }

        public String getTodayDynamicTuNum()
        {
            return todayDynamicTuNum;
        }

        public void setTodayDynamicTuNum(String todayDynamicTuNum)
        {
            this.todayDynamicTuNum = todayDynamicTuNum;
        }


        public String getRateLv()
        {
            return rateLv;
        }

        public void setRateLv(String rateLv)
        {
            this.rateLv = rateLv;
        }

        public List<AvatarUrl> getTuDiavatarUrlList()
        {
            return tuDiavatarUrlList;
        }

        public void setTuDiavatarUrlList(List<AvatarUrl> tuDiavatarUrlList)
        {
            this.tuDiavatarUrlList = tuDiavatarUrlList;
        }

        public String getQqAcount()
        {
            return qqAcount;
        }

        public void setQqAcount(String qqAcount)
        {
            this.qqAcount = qqAcount;
        }

        public String getMasterWxAccount()
        {
            return masterWxAccount;
        }

        public void setMasterWxAccount(String masterWxAccount)
        {
            this.masterWxAccount = masterWxAccount;
        }

        public String getMasterMaxLevel()
        {
            return masterMaxLevel;
        }

        public void setMasterMaxLevel(String masterMaxLevel)
        {
            this.masterMaxLevel = masterMaxLevel;
        }

        public String getMasterNickName()
        {
            return masterNickName;
        }

        public void setMasterNickName(String masterNickName)
        {
            this.masterNickName = masterNickName;
        }

        /**
         * This is the fourth getter with the "0" fallback; getTuDiNum and getTuSunNum return null
         * unchanged when their fields are unset.
         */
        public String getMasterTuDiNum()
        {
            if (TextUtils.isEmpty(masterTuDiNum))
                return "0";

            return masterTuDiNum;
        }

        public void setMasterTuDiNum(String masterTuDiNum)
        {
            this.masterTuDiNum = masterTuDiNum;
        }

        /**
         * Returns allXiaJiNum as stored; like the other counts it is text, so any sum or
         * comparison needs parsing first.
         */
        public String getAllXiaJiNum()
        {
            return allXiaJiNum;
        }

        public void setAllXiaJiNum(String allXiaJiNum)
        {
            this.allXiaJiNum = allXiaJiNum;
        }
    }
}
