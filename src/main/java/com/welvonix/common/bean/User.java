/*
 * Keeps one process-wide User, loaded lazily from the settings as Gson JSON under KEY and replaced
 * on login or logout; each save writes the whole object back as JSON. getInstance, userLogin and
 * userOutLogin are synchronized on the class, so they do not interleave. The getters return the
 * server's userInfo values as raw strings.
 */
package com.welvonix.common.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.welvonix.common.utils.SettingConfig;

/**
 * The logged-in user, as the server sends it (userInfo), kept in the settings between runs.
 * Setters that take a context store the change at once.
 */
public class User {

    private static final String KEY = "user_info";
    /**
     * Null until the first getInstance; logout puts an empty User here instead of null.
     */
    private static User instance;

    private String id;
    private String unionId;
    private String token;
    private String nickName;
    private String avatarUrl;
    private String balance;
    private String invitaionCode;
    private String level;
    private String maxLevel;
    private String buyLevel;
    private String seats;
    private String isNotOnline;
    private String getTimeCoin;
    private String getCoinTime;
    private String todayTurnNum;
    private String todayExchangeLotteryNum;
    private String wxAccount;
    private String qqAcount;
    private String realNameState;
    private String voice;
    private String shareUrl;
    private String relogin;

    public static synchronized User getInstance(Context context) {
        if (instance == null) {
            // With nothing stored, the default "" gives a blank User whose getters all return
            // null; for example, getToken() is null before any login.
            String json = SettingConfig.getInstance(context).getStringPreference(KEY, "");
            instance = json.isEmpty() ? new User() : new Gson().fromJson(json, User.class);
        }
        return instance;
    }

    public static synchronized void userLogin(Context context, UserResponse response) {
        // Replaces the cached object wholesale with the server's userInfo and persists it, so
        // references taken earlier through getInstance keep the old data.
        instance = response.getData().getUserInfo();
        instance.save(context);
    }

    public static synchronized void userOutLogin(Context context) {
        instance = new User();
        // Stores "" rather than removing the key, and getInstance reads that as no saved user.
        SettingConfig.getInstance(context).setStringPreference(KEY, "");
    }

    private void save(Context context) {
        // Writes every field, token included, as one JSON string; apply() saves it in the
        // background.
        SettingConfig.getInstance(context).setStringPreference(KEY, new Gson().toJson(this));
    }

    public String getId() {
        return id;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBalance() {
        return balance;
    }

    public String getInvitaionCode() {
        return invitaionCode;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Stored as text: setLevel(ctx, 12) keeps "12", and the whole user is saved again.
     */
    public void setLevel(Context context, int level) {
        this.level = String.valueOf(level);
        save(context);
    }

    public String getMaxLevel() {
        return maxLevel;
    }

    public String getBuyLevel() {
        return buyLevel;
    }

    public String getSeats() {
        return seats;
    }

    public String getIsNotOnline() {
        return isNotOnline;
    }

    public String getGetTimeCoin() {
        return getTimeCoin;
    }

    public String getGetCoinTime() {
        return getCoinTime;
    }

    public String getTodayTurnNum() {
        return todayTurnNum;
    }

    public void setTodayTurnNum(Context context, String todayTurnNum) {
        this.todayTurnNum = todayTurnNum;
        save(context);
    }

    public String getTodayExchangeLotteryNum() {
        return todayExchangeLotteryNum;
    }

    public void setTodayExchangeLotteryNum(Context context, String todayExchangeLotteryNum) {
        this.todayExchangeLotteryNum = todayExchangeLotteryNum;
        save(context);
    }

    public String getWxAccount() {
        return wxAccount;
    }

    public void setWxAccount(Context context, String wxAccount) {
        this.wxAccount = wxAccount;
        save(context);
    }

    public String getQqAcount() {
        return qqAcount;
    }

    public void setQqAcount(Context context, String qqAcount) {
        this.qqAcount = qqAcount;
        save(context);
    }

    public String getRealNameState() {
        return realNameState;
    }

    public String getVoice() {
        return voice;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getRelogin() {
        return relogin;
    }
}
