/*
 * Holds one page of DataBean entries together with its paging figures: curPage, pageSize,
 * pageRecordCount, totalRecord and an untyped orderBy. Nothing here derives one figure from
 * another or checks the list size against pageRecordCount, so each value reads back exactly as
 * set, and the int fields read 0 until then.
 */
package com.welvonix.zhuan.bean;

import java.util.List;

public class ShiTuUser {

    private int curPage;
    /**
     * Typed as Object, so it accepts any value, including null; a reader must check the runtime
     * type before casting.
     */
    private Object orderBy;
    private int pageRecordCount;
    private int pageSize;
    /**
     * Nothing here turns totalRecord and pageSize into a page count; for 45 records at a page size
     * of 20 that count would be 3.
     */
    private int totalRecord;
    private List<DataBean> data;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public Object getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Object orderBy) {
        this.orderBy = orderBy;
    }

    public int getPageRecordCount() {
        return pageRecordCount;
    }

    public void setPageRecordCount(int pageRecordCount) {
        this.pageRecordCount = pageRecordCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry holds one user's String fields plus pid and ppid typed as Object; every accessor
     * is a direct field read or write.
     */
    public static class DataBean {

        private String awaken;
        private String imei;
        private String masterMasterMoney;
        private String masterMoney;
        private String niName;
        private String photo;
        /**
         * pid and ppid accept any object, so their type depends on what the setter received; cast
         * them only after an instanceof check.
         */
        private Object pid;
        private Object ppid;
        private String userCode;

        public String getAwaken() {
            return awaken;
        }

        public void setAwaken(String awaken) {
            this.awaken = awaken;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getMasterMasterMoney() {
            return masterMasterMoney;
        }

        public void setMasterMasterMoney(String masterMasterMoney) {
            this.masterMasterMoney = masterMasterMoney;
        }

        public String getMasterMoney() {
            return masterMoney;
        }

        public void setMasterMoney(String masterMoney) {
            this.masterMoney = masterMoney;
        }

        public String getNiName() {
            return niName;
        }

        public void setNiName(String niName) {
            this.niName = niName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public Object getPid() {
            return pid;
        }

        public void setPid(Object pid) {
            this.pid = pid;
        }

        public Object getPpid() {
            return ppid;
        }

        public void setPpid(Object ppid) {
            this.ppid = ppid;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }
    }
}
