/*
 * Carries app-wide settings in two ways: instance fields with plain getters and setters, and
 * static methods taking a Context that read and write the same kinds of values in SettingConfig
 * preferences under the SYSTEMINFO_* keys. Static and instance methods share names and differ only
 * by the Context parameter, so only the Context form persists anything. setDataToLocal bridges the
 * two by writing six instance fields into preferences. ShareInfo and Notice are stored as Gson
 * JSON text and parsed back on read.
 */
package com.welvonix.common.bean;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvonix.common.utils.SettingConfig;

public class SystemInfo {
    public static final String SYSTEMINFO_SHAREINFO = "SYSTEMINFO_SHAREINFO";
    public static final String SYSTEMINFO_NOTICE = "SYSTEMINFO_NOTICE";
    public static final String SYSTEMINFO_CUSTOMER = "SYSTEMINFO_CUSTOMER";
    public static final String SYSTEMINFO_CHOUJIANGBG = "SYSTEMINFO_CHOUJIANGBG";
    public static final String SYSTEMINFO_NOREADNOTICENUM = "SYSTEMINFO_NOREADNOTICENUM";
    public static final String SYSTEMINFO_ADIDA = "SYSTEMINFO_ADIDA";
    public static final String SYSTEMINFO_SHARESTATE = "SYSTEMINFO_SHARESTATE";//分享状态
    public static final String SYSTEMINFO_SHARETIPS = "SYSTEMINFO_SHARETIPS";


    /**
     * Of these fields, setDataToLocal does not write shareState, shareTips or openTuia; it writes
     * the rest.
     */
    private Notice notice;
    private ShareInfo shareInfo;
    private String noReadNoticeNum;
    private String chouJiangBg;
    private String customer;
    private String adida;
    private String shareState;
    private String shareTips;
    private String openTuia;


    /**
     * Reads and writes preferences directly, independent of any instance's shareState field; the
     * read gives an empty string when nothing is stored.
     */
    public static void setShareState(Context context, String shareState) {
        SettingConfig.getInstance(context).setStringPreference(SYSTEMINFO_SHARESTATE, shareState);
    }

    public static String getShareState(Context context) {
        return SettingConfig.getInstance(context).getStringPreference(SYSTEMINFO_SHARESTATE, "");
    }

    public static String getShareTips(Context context) {
        return SettingConfig.getInstance(context).getStringPreference(SYSTEMINFO_SHARETIPS, "");
    }

    public static void setShareTips(Context context, String shareTips) {
        SettingConfig.getInstance(context).setStringPreference(SYSTEMINFO_SHARETIPS, shareTips);
    }

    public String getOpenTuia() {
        return openTuia;
    }

    public void setOpenTuia(String openTuia) {
        this.openTuia = openTuia;
    }

    /**
     * Returns null when nothing is stored. A null saved by setShareInfo is written as the JSON
     * text null, which is not empty, and Gson parses it back to null, so null round-trips.
     */
    public static ShareInfo getShareInfo(Context context) {
        String json = SettingConfig.getInstance(context).getStringPreference(SYSTEMINFO_SHAREINFO, "");
        if (TextUtils.isEmpty(json))
            return null;
        Gson gson = new Gson();
        return gson.fromJson(json, ShareInfo.class);
    }

    /**
     * Each call replaces the stored JSON whole; because Gson writes the object's fields, a later
     * read yields a new object, not this one.
     */
    public static void setShareInfo(Context context, ShareInfo shareInfo) {
        Gson gson = new Gson();
        String json = gson.toJson(shareInfo);
        SettingConfig.getInstance(context).setStringPreference(SYSTEMINFO_SHAREINFO, json);
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Same JSON storage and null handling as the static getShareInfo, under SYSTEMINFO_NOTICE.
     */
    public static Notice getNotice(Context context) {
        String json = SettingConfig.getInstance(context).getStringPreference(SYSTEMINFO_NOTICE, "");
        if (TextUtils.isEmpty(json))
            return null;
        Gson gson = new Gson();
        return gson.fromJson(json, Notice.class);
    }

    public static void setNotice(Context context, Notice notice) {
        Gson gson = new Gson();
        String json = gson.toJson(notice);
        SettingConfig.getInstance(context).setStringPreference(SYSTEMINFO_NOTICE, json);
    }

    public Notice getNotice() {

        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public String getShareState() {
        return shareState;
    }

    public void setShareState(String shareState) {
        this.shareState = shareState;
    }

    public String getShareTips() {
        return shareTips;
    }

    public void setShareTips(String shareTips) {
        this.shareTips = shareTips;
    }

    public static String getCustomer(Context context) {
        return SettingConfig.getInstance(context).getStringPreference(SYSTEMINFO_CUSTOMER, "");
    }

    public static void setCustomer(Context context, String customer) {
        SettingConfig.getInstance(context).setStringPreference(SYSTEMINFO_CUSTOMER, customer);
    }

    public static String getChouJiangBg(Context context) {
        return SettingConfig.getInstance(context).getStringPreference(SYSTEMINFO_CHOUJIANGBG, "");
    }

    public static void setChouJiangBg(Context context, String bg) {
        SettingConfig.getInstance(context).setStringPreference(SYSTEMINFO_CHOUJIANGBG, bg);
    }


    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getChouJiangBg() {
        return chouJiangBg;
    }

    public void setChouJiangBg(String bg) {
        this.chouJiangBg = bg;
    }


    /**
     * Defaults to the text "0" rather than empty, so a caller that parses it as a number gets zero
     * when nothing was saved. The value itself stays a string.
     */
    public static String getNoReadNoticeNum(Context context) {
        return SettingConfig.getInstance(context).getStringPreference(SYSTEMINFO_NOREADNOTICENUM, "0");
    }

    public static void setNoReadNoticeNum(Context context, String noreadNoticeNum) {
        SettingConfig.getInstance(context).setStringPreference(SYSTEMINFO_NOREADNOTICENUM, noreadNoticeNum);
    }

    public String getNoReadNoticeNum() {
        return noReadNoticeNum;
    }

    public void setNoReadNoticeNum(String noReadNoticeNum) {
        this.noReadNoticeNum = noReadNoticeNum;
    }


    /**
     * Unlike the other string reads here, a missing value yields a fixed non-empty default instead
     * of an empty string.
     */
    public static String getAdida(Context context) {
        return SettingConfig.getInstance(context).getStringPreference(SYSTEMINFO_ADIDA, "YOUR_ADIDA_AD_ID");
    }

    public static void setAdida(Context context, String adida) {
        SettingConfig.getInstance(context).setStringPreference(SYSTEMINFO_ADIDA, adida);
    }

    public String getAdida() {
        return adida;
    }

    public void setAdida(String adida) {
        this.adida = adida;
    }

    /**
     * Writes the six fields in a fixed order, each replacing its stored value. A null shareInfo or
     * notice is stored as JSON null, which the static getters read back as null.
     */
    public void setDataToLocal(Context context) {
        setShareInfo(context, shareInfo);
        setNotice(context, notice);
        setNoReadNoticeNum(context, noReadNoticeNum);
        setChouJiangBg(context, chouJiangBg);
        setCustomer(context, customer);
        setAdida(context, adida);

    }
}
