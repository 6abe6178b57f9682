/*
 * Holds one entry with money, times, a name, a photo and a child id, all as Strings in a mutable
 * bean. Every getter returns its field unchanged except the name getter, which substitutes a
 * placeholder for a missing name.
 */
package com.welvonix.zhuan.bean;

import android.text.TextUtils;

public class Yaoqing {

    private String moneyTime;
    /**
     * masterMoney is a String here, unlike the double in the user bean, so arithmetic on it
     * requires parsing first.
     */
    private String masterMoney;
    private String niName;
    private String photo;
    private String childTime;
    private String childId;

    public String getMoneyTime() {
        return moneyTime;
    }

    public void setMoneyTime(String moneyTime) {
        this.moneyTime = moneyTime;
    }

    public String getMasterMoney() {
        return masterMoney;
    }

    public void setMasterMoney(String masterMoney) {
        this.masterMoney = masterMoney;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so this never returns null or empty: after
     * setNiName("") or setNiName(null) it returns "--". The stored field itself stays as set.
     */
    public String getNiName() {
        return TextUtils.isEmpty(niName)?"--":niName;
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

    public String getChildTime() {
        return childTime;
    }

    public void setChildTime(String childTime) {
        this.childTime = childTime;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }
}
