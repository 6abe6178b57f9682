/*
 * Holds a set of ad id strings in one of two modes. An object built with the public no-argument
 * constructor, as Gson does when parsing, keeps its values in its own fields. An object from
 * getInstance(context) instead reads and writes each value in SettingConfig preferences, under the
 * key "CsjInfo_" plus the field name. Because getInstance creates a new object on every call,
 * bound objects share state only through those preferences, not through fields. setInfo copies a
 * parsed or given set of values into the preferences, so it must run on a bound object.
 */
package com.welvonix.common.bean;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvonix.common.utils.SettingConfig;

public class AdvIdInfo {


    private String appId;
    private String lixianX;
    private String zhengdianX;
    private String buzhuX;
    private String huodeX;
    private String kaiping;
    private String zhuanpan;
    private String zhengdian;
    private String lixian;
    private String gdt_appid;

    /**
     * Parses the JSON into an unbound object and hands it to the other overload; a null or empty
     * string does nothing. Since that overload needs a context, calling this on an unbound object
     * throws.
     */
    public void setInfo(String adidaJsonData) {
        if (!TextUtils.isEmpty(adidaJsonData)) {
            Gson gson = new Gson();
            setInfo(gson.fromJson(adidaJsonData, AdvIdInfo.class));
        }
    }

    /**
     * Requires this object to come from getInstance; otherwise it throws before copying anything.
     * A null argument is ignored.
     */
    public void setInfo(AdvIdInfo adidaInfo) {
        if (context == null)
            throw new RuntimeException("请通过调用 AdvIdInfo.getInstance() 来获取对象");
        if (adidaInfo != null) {
            // Each getInstance call yields a fresh object, but all of them write to the same
            // preferences, so the nine values land together.
            getInstance(context).setAppId(adidaInfo.getAppId());
            getInstance(context).setLixianX(adidaInfo.getLixianX());
            getInstance(context).setZhengdianX(adidaInfo.getZhengdianX());
            getInstance(context).setBuzhuX(adidaInfo.getBuzhuX());
            getInstance(context).setHuodeX(adidaInfo.getHuodeX());
            getInstance(context).setKaiping(adidaInfo.getKaiping());
            getInstance(context).setZhuanpan(adidaInfo.getZhuanpan());
            getInstance(context).setZhengdian(adidaInfo.getZhengdian());
            getInstance(context).setLixian(adidaInfo.getLixian());
        }
    }

    /**
     * Null for objects from the public constructor, which selects field mode in every getter and
     * setter.
     */
    private Context context;

    private AdvIdInfo(Context context) {
        this.context = context;
    }

    public static AdvIdInfo getInstance(Context context) {
        return new AdvIdInfo(context);
    }

    public AdvIdInfo() {
    }

    /**
     * In preference mode the local variable shadows the field, so the field is never read there. A
     * missing or empty stored value gives a fixed default, so this never returns empty. In field
     * mode the field comes back as it is, possibly null.
     */
    public String getAppId() {
        if (context == null) return appId;
        String appId = SettingConfig.getInstance(context).getStringPreference("CsjInfo" + "_appId", "");
        if (TextUtils.isEmpty(appId))
            appId="YOUR_CSJ_APP_ID";
        return appId;
    }

    /**
     * Always updates the field, and also persists the value when the object is bound. Storing an
     * empty string makes the bound getter fall back to its default again.
     */
    public void setAppId(String appId) {
        this.appId = appId;
        if (context != null)
            SettingConfig.getInstance(context).setStringPreference("CsjInfo" + "_appId", appId);
    }

    public String getLixianX() {
        if (context == null) return lixianX;
        String lixianX = SettingConfig.getInstance(context).getStringPreference("CsjInfo" + "_lixianX", "");
        if (TextUtils.isEmpty(lixianX))
            lixianX="YOUR_LIXIANX_AD_ID";
        return lixianX;
    }

    /**
     * For example, setLixianX("a") on a bound object stores "a" under the key CsjInfo_lixianX, and
     * any later bound object's getLixianX() returns "a".
     */
    public void setLixianX(String lixianX) {
        this.lixianX = lixianX;
        if (context != null)
            SettingConfig.getInstance(context).setStringPreference("CsjInfo" + "_lixianX", lixianX);
    }

    public String getZhengdianX() {
        if (context == null) return zhengdianX;
        String zhengdianX = SettingConfig.getInstance(context).getStringPreference("CsjInfo" + "_zhengdianX", "");
        if (TextUtils.isEmpty(zhengdianX))
            zhengdianX="YOUR_ZHENGDIANX_AD_ID";
        return zhengdianX;
    }

    public void setZhengdianX(String zhengdianX) {
        this.zhengdianX = zhengdianX;
        if (context != null)
            SettingConfig.getInstance(context).setStringPreference("CsjInfo" + "_zhengdianX", zhengdianX);
    }

    public String getBuzhuX() {
        if (context == null) return buzhuX;
        String buzhuX = SettingConfig.getInstance(context).getStringPreference("CsjInfo" + "_buzhuX", "");
        if (TextUtils.isEmpty(buzhuX))
            buzhuX="YOUR_BUZHUX_AD_ID";
        return buzhuX;
    }

    public void setBuzhuX(String buzhuX) {
        this.buzhuX = buzhuX;
        if (context != null)
            SettingConfig.getInstance(context).setStringPreference("CsjInfo" + "_buzhuX", buzhuX);
    }

    public String getHuodeX() {
        if (context == null) return huodeX;
        String huodeX = SettingConfig.getInstance(context).getStringPreference("CsjInfo" + "_huodeX", "");
        if (TextUtils.isEmpty(huodeX))
            huodeX="YOUR_HUODEX_AD_ID";
        return huodeX;
    }

    public void setHuodeX(String huodeX) {
        this.huodeX = huodeX;
        if (context != null)
            SettingConfig.getInstance(context).setStringPreference("CsjInfo" + "_huodeX", huodeX);
    }

    public String getKaiping() {
        if (context == null) return kaiping;
        String kaiping = SettingConfig.getInstance(context).getStringPreference("CsjInfo" + "_kaiping", "");
        if (TextUtils.isEmpty(kaiping))
            kaiping="YOUR_KAIPING_AD_ID";
        return kaiping;
    }

    public void setKaiping(String kaiping) {
        this.kaiping = kaiping;
        if (context != null)
            SettingConfig.getInstance(context).setStringPreference("CsjInfo" + "_kaiping", kaiping);
    }

    public String getZhuanpan() {
        if (context == null) return zhuanpan;
        String zhuanpan = SettingConfig.getInstance(context).getStringPreference("CsjInfo" + "_zhuanpan", "");
        if (TextUtils.isEmpty(zhuanpan))
            zhuanpan="YOUR_ZHUANPAN_AD_ID";
        return zhuanpan;
    }

    public void setZhuanpan(String zhuanpan) {
        this.zhuanpan = zhuanpan;
        if (context != null)
            SettingConfig.getInstance(context).setStringPreference("CsjInfo" + "_zhuanpan", zhuanpan);
    }

    public String getZhengdian() {
        if (context == null) return zhengdian;
        String zhengdian = SettingConfig.getInstance(context).getStringPreference("CsjInfo" + "_zhengdian", "");
        if (TextUtils.isEmpty(zhengdian))
            zhengdian="YOUR_ZHENGDIAN_AD_ID";
        return zhengdian;
    }

    public void setZhengdian(String zhengdian) {
        this.zhengdian = zhengdian;
        if (context != null)
            SettingConfig.getInstance(context).setStringPreference("CsjInfo" + "_zhengdian", zhengdian);
    }

    /**
     * Same pattern as getAppId: key CsjInfo_lixian, with a fixed default when the stored value is
     * empty.
     */
    public String getLixian() {
        if (context == null) return lixian;
        String lixian = SettingConfig.getInstance(context).getStringPreference("CsjInfo" + "_lixian", "");
        if (TextUtils.isEmpty(lixian))
            lixian="YOUR_LIXIAN_AD_ID";

        return lixian;
    }

    public void setLixian(String lixian) {
        this.lixian = lixian;
        if (context != null)
            SettingConfig.getInstance(context).setStringPreference("CsjInfo" + "_lixian", lixian);
    }

    /**
     * Persisted like the other values, under CsjInfo_gdt_appid; only direct calls to this setter
     * change it.
     */
    public void setGdt_appid(String gdt_appid) {
        this.gdt_appid = gdt_appid;
        if (context != null)
            SettingConfig.getInstance(context).setStringPreference("CsjInfo" + "_gdt_appid", gdt_appid);
    }

    /**
     * This field is not copied by setInfo.
     */
    public String getGdt_appid() {
        if (context == null) return gdt_appid;
        String gdt_appid = SettingConfig.getInstance(context).getStringPreference("CsjInfo" + "_gdt_appid", "");
        if (TextUtils.isEmpty(gdt_appid))
            gdt_appid="YOUR_GDT_APP_ID";
        return gdt_appid;
    }
}
