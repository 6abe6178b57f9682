/*
 * Holds one user record as a flat, mutable bean: private fields, each paired with a public getter
 * and setter that store or return the value unchanged. Nothing is validated, converted or copied,
 * so a getter returns exactly the reference or number last passed to its setter, and null is
 * possible for every reference-typed field. Fields declared as Object accept values of any runtime
 * type, so readers must check or cast them. Primitive fields start at 0, 0.0 or false, and no call
 * order is required between any of the accessors.
 */
package com.welvonix.zhuan.bean;

/**
 * No constructor is declared, so Java supplies the public no-argument one; an instance starts with
 * all defaults and is filled one setter call at a time.
 */
public class UserPid {

    /**
     * As an int, an unset value reads as 0, which cannot be told apart from an explicit 0.
     */
    private int appTime;
    /**
     * Object-typed fields keep whatever runtime type the caller supplied. For example, if an
     * Integer was stored, (String) getImei() throws ClassCastException, so callers must test the
     * type before casting.
     */
    private Object imei;
    private Object jpushId;
    private Object pid;
    private Object ppid;
    private String niName;
    private String photo;
    private Object job;
    private Object shareDomain;
    private Object wxAppID;
    private Object beiduoId;
    private Object datouniaoId;
    private Object developId;
    private Object zhongyiKey;
    private Object datouniaoKey;
    private Object showZhuan;
    private Object memLevel;
    private Object shareTitle;
    private Object shareWxAppID;
    private Object sex;
    /**
     * The underscores carry into the accessor names, giving getAd_shouye_hongbao_baidu_appid and
     * setAd_shouye_hongbao_baidu_appid rather than camel-cased forms.
     */
    private Object ad_shouye_hongbao_baidu_appid;
    /**
     * Amounts held as double are binary approximations of decimals. For example, adding 0.1 and
     * 0.2 gives 0.30000000000000004, which matters when these values are summed, compared with ==
     * or shown to the user.
     */
    private double hongMoney;
    private double totMoney;
    private Object birth;
    private Object packName;
    private double todayMoney;
    private double todayQiMoney;
    /**
     * Unlike the neighbouring double amounts, this one is an int. Passing 2.5 to setQieMoney does
     * not compile without a cast, and (int) 2.5 truncates to 2.
     */
    private int qieMoney;
    private Object closeTag;
    private Object huoPopImg;
    private Object beiduoKey;
    private Object ad_shouye_hongbao_baidu_placeid;
    /**
     * endRow and startRow are independent Objects. Nothing here checks their types, that both are
     * set, or that one is not less than the other.
     */
    private Object endRow;
    private Object startRow;
    private Object dianle;
    private double dianleJi;

    /**
     * These accessors sit in the middle of the field list; source position has no effect, and they
     * behave like every other getter and setter here.
     */
    public double getDianleJi() {
        return dianleJi;
    }

    public void setDianleJi(double dianleJi) {
        this.dianleJi = dianleJi;
    }




    /**
     * The spelling friMonty, like apkMonty below, is the one the accessor names use (getFriMonty,
     * getApkMonty), so any code or mapping that refers to these properties must match it.
     */
    private double friMonty;
    private double miaoMoney;
    private double miaoDuiMoney;
    /**
     * Counts stored as int default to 0 and accept negative values, since the setters do no range
     * check.
     */
    private int tuSunNum;

    private double apkMonty;
    private Object appPath;


    private int tuNum;

    private double masterMasterMoney;
    private double masterMoney;
    private Object showAdv;
    private Object huoPopShow;
    private Object shareImg;
    private Object wxAppSecret;
    private Object shareWxAppSecret;
    /**
     * id is an Object, so equals depends on the stored runtime type: an Integer 5 is not equal to
     * the String "5".
     */
    private Object id;
    /**
     * Although the name reads like a flag, this is a String, so it can hold any text, an empty
     * string or null rather than just true or false.
     */
    private String showYaoQing;
    private String userCode;
    private Object loginTime;
    private double realMoney;
    private Object renwuList;
    private Object createTime;
    private Object openId;
    private Object qq;
    private Object phone;



    /**
     * Like appTime, this int reads 0 until set, with no separate marker for "never assigned".
     */
    private int qianTime;

    private Object youmiId;
    private Object youmiKey;
    private Object duiNum;
    private Object paiNum;
    private Object useDay;
    /**
     * Boolean fields default to false, and their getters follow the is-prefix form (isCanQiang,
     * isShowLianMeng) rather than get.
     */
    private boolean canQiang;
    private boolean showLianMeng;
    private Object fanli;

    public double getFriMonty() {
        return friMonty;
    }

    public void setFriMonty(double friMonty) {
        this.friMonty = friMonty;
    }

    public double getApkMonty() {
        return apkMonty;
    }

    public void setApkMonty(double apkMonty) {
        this.apkMonty = apkMonty;
    }

    public Object getAppPath() {
        return appPath;
    }

    public void setAppPath(Object appPath) {
        this.appPath = appPath;
    }

    public double getMiaoMoney() {
        return miaoMoney;
    }

    public void setMiaoMoney(double miaoMoney) {
        this.miaoMoney = miaoMoney;
    }

    public double getMiaoDuiMoney() {
        return miaoDuiMoney;
    }

    public void setMiaoDuiMoney(double miaoDuiMoney) {
        this.miaoDuiMoney = miaoDuiMoney;
    }

    public Object getAd_shouye_hongbao_baidu_appid() {
        return ad_shouye_hongbao_baidu_appid;
    }

    public void setAd_shouye_hongbao_baidu_appid(Object ad_shouye_hongbao_baidu_appid) {
        this.ad_shouye_hongbao_baidu_appid = ad_shouye_hongbao_baidu_appid;
    }

    public Object getAd_shouye_hongbao_baidu_placeid() {
        return ad_shouye_hongbao_baidu_placeid;
    }

    public void setAd_shouye_hongbao_baidu_placeid(Object ad_shouye_hongbao_baidu_placeid) {
        this.ad_shouye_hongbao_baidu_placeid = ad_shouye_hongbao_baidu_placeid;
    }

    public int getAppTime() {
        return appTime;
    }

    public void setAppTime(int appTime) {
        this.appTime = appTime;
    }

    public Object getImei() {
        return imei;
    }

    public void setImei(Object imei) {
        this.imei = imei;
    }

    public Object getJpushId() {
        return jpushId;
    }

    public void setJpushId(Object jpushId) {
        this.jpushId = jpushId;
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

    public Object getJob() {
        return job;
    }

    public void setJob(Object job) {
        this.job = job;
    }

    public Object getShareDomain() {
        return shareDomain;
    }

    public void setShareDomain(Object shareDomain) {
        this.shareDomain = shareDomain;
    }

    public Object getWxAppID() {
        return wxAppID;
    }

    public void setWxAppID(Object wxAppID) {
        this.wxAppID = wxAppID;
    }

    public Object getBeiduoId() {
        return beiduoId;
    }

    public void setBeiduoId(Object beiduoId) {
        this.beiduoId = beiduoId;
    }

    public Object getDatouniaoId() {
        return datouniaoId;
    }

    public void setDatouniaoId(Object datouniaoId) {
        this.datouniaoId = datouniaoId;
    }

    public Object getDevelopId() {
        return developId;
    }

    public void setDevelopId(Object developId) {
        this.developId = developId;
    }

    public Object getZhongyiKey() {
        return zhongyiKey;
    }

    public void setZhongyiKey(Object zhongyiKey) {
        this.zhongyiKey = zhongyiKey;
    }

    public Object getDatouniaoKey() {
        return datouniaoKey;
    }

    public void setDatouniaoKey(Object datouniaoKey) {
        this.datouniaoKey = datouniaoKey;
    }

    public Object getShowZhuan() {
        return showZhuan;
    }

    public void setShowZhuan(Object showZhuan) {
        this.showZhuan = showZhuan;
    }

    public Object getMemLevel() {
        return memLevel;
    }

    public void setMemLevel(Object memLevel) {
        this.memLevel = memLevel;
    }

    public Object getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(Object shareTitle) {
        this.shareTitle = shareTitle;
    }

    public Object getShareWxAppID() {
        return shareWxAppID;
    }

    public void setShareWxAppID(Object shareWxAppID) {
        this.shareWxAppID = shareWxAppID;
    }

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public double getHongMoney() {
        return hongMoney;
    }

    public void setHongMoney(double hongMoney) {
        this.hongMoney = hongMoney;
    }

    public double getTotMoney() {
        return totMoney;
    }

    public void setTotMoney(double totMoney) {
        this.totMoney = totMoney;
    }

    public Object getBirth() {
        return birth;
    }

    public void setBirth(Object birth) {
        this.birth = birth;
    }

    public Object getPackName() {
        return packName;
    }

    public void setPackName(Object packName) {
        this.packName = packName;
    }

    public double getTodayMoney() {
        return todayMoney;
    }

    public void setTodayMoney(double todayMoney) {
        this.todayMoney = todayMoney;
    }

    public double getTodayQiMoney() {
        return todayQiMoney;
    }

    public void setTodayQiMoney(double todayQiMoney) {
        this.todayQiMoney = todayQiMoney;
    }

    public int getQieMoney() {
        return qieMoney;
    }

    public void setQieMoney(int qieMoney) {
        this.qieMoney = qieMoney;
    }

    public Object getCloseTag() {
        return closeTag;
    }

    public void setCloseTag(Object closeTag) {
        this.closeTag = closeTag;
    }

    public Object getHuoPopImg() {
        return huoPopImg;
    }

    public void setHuoPopImg(Object huoPopImg) {
        this.huoPopImg = huoPopImg;
    }

    public Object getBeiduoKey() {
        return beiduoKey;
    }

    public void setBeiduoKey(Object beiduoKey) {
        this.beiduoKey = beiduoKey;
    }


    /**
     * The getter returns the stored reference itself, so a mutable object placed here is shared
     * with the caller who set it.
     */
    public Object getEndRow() {
        return endRow;
    }

    public void setEndRow(Object endRow) {
        this.endRow = endRow;
    }


    public Object getStartRow() {
        return startRow;
    }

    public void setStartRow(Object startRow) {
        this.startRow = startRow;
    }


    public int getTuSunNum() {
        return tuSunNum;
    }

    public void setTuSunNum(int tuSunNum) {
        this.tuSunNum = tuSunNum;
    }



    public int getTuNum() {
        return tuNum;
    }

    public void setTuNum(int tuNum) {
        this.tuNum = tuNum;
    }

    public int getQianTime() {
        return qianTime;
    }

    public void setQianTime(int qianTime) {
        this.qianTime = qianTime;
    }

    public double getMasterMasterMoney() {
        return masterMasterMoney;
    }

    public void setMasterMasterMoney(double masterMasterMoney) {
        this.masterMasterMoney = masterMasterMoney;
    }

    public double getMasterMoney() {
        return masterMoney;
    }

    public void setMasterMoney(double masterMoney) {
        this.masterMoney = masterMoney;
    }

    public Object getShowAdv() {
        return showAdv;
    }

    public void setShowAdv(Object showAdv) {
        this.showAdv = showAdv;
    }

    public Object getHuoPopShow() {
        return huoPopShow;
    }

    public void setHuoPopShow(Object huoPopShow) {
        this.huoPopShow = huoPopShow;
    }

    public Object getShareImg() {
        return shareImg;
    }

    public void setShareImg(Object shareImg) {
        this.shareImg = shareImg;
    }

    public Object getWxAppSecret() {
        return wxAppSecret;
    }

    public void setWxAppSecret(Object wxAppSecret) {
        this.wxAppSecret = wxAppSecret;
    }

    public Object getShareWxAppSecret() {
        return shareWxAppSecret;
    }

    public void setShareWxAppSecret(Object shareWxAppSecret) {
        this.shareWxAppSecret = shareWxAppSecret;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getShowYaoQing() {
        return showYaoQing;
    }

    public void setShowYaoQing(String showYaoQing) {
        this.showYaoQing = showYaoQing;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Object getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Object loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * realMoney is independent of the other amount fields: no total is derived or kept in step, so
     * each value is only what was last set.
     */
    public double getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(double realMoney) {
        this.realMoney = realMoney;
    }

    public Object getRenwuList() {
        return renwuList;
    }

    public void setRenwuList(Object renwuList) {
        this.renwuList = renwuList;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getOpenId() {
        return openId;
    }

    public void setOpenId(Object openId) {
        this.openId = openId;
    }

    public Object getQq() {
        return qq;
    }

    public void setQq(Object qq) {
        this.qq = qq;
    }

    public Object getPhone() {
        return phone;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public Object getYoumiId() {
        return youmiId;
    }

    public void setYoumiId(Object youmiId) {
        this.youmiId = youmiId;
    }

    public Object getYoumiKey() {
        return youmiKey;
    }

    public void setYoumiKey(Object youmiKey) {
        this.youmiKey = youmiKey;
    }

    public Object getDuiNum() {
        return duiNum;
    }

    public void setDuiNum(Object duiNum) {
        this.duiNum = duiNum;
    }

    public Object getPaiNum() {
        return paiNum;
    }

    public void setPaiNum(Object paiNum) {
        this.paiNum = paiNum;
    }

    public Object getUseDay() {
        return useDay;
    }

    public void setUseDay(Object useDay) {
        this.useDay = useDay;
    }

    /**
     * Returns false on a new instance until setCanQiang(true) is called.
     */
    public boolean isCanQiang() {
        return canQiang;
    }

    public void setCanQiang(boolean canQiang) {
        this.canQiang = canQiang;
    }

    public boolean isShowLianMeng() {
        return showLianMeng;
    }

    public void setShowLianMeng(boolean showLianMeng) {
        this.showLianMeng = showLianMeng;
    }

    /**
     * fanli is the same untyped kind of field as the others above; its getter returns null if it
     * was never set.
     */
    public Object getFanli() {
        return fanli;
    }

    public void setFanli(Object fanli) {
        this.fanli = fanli;
    }

    /**
     * The accessors for dianle come last but belong with the field declared beside endRow and
     * startRow; they read and write that same field.
     */
    public Object getDianle() {
        return dianle;
    }

    public void setDianle(Object dianle) {
        this.dianle = dianle;
    }
}
