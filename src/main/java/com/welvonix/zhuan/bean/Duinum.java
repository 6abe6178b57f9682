/*
 * Holds eighteen String values in six groups of three numbered slots (zhiNum, qqNum, phoneNum and
 * their PeopleNum counterparts), each exposed through a plain getter and setter. No method reads
 * another field, validates, parses or converts, so the object only carries values: whatever a
 * caller sets is returned unchanged, and any slot never set reads back as null.
 */
package com.welvonix.zhuan.bean;

public class Duinum {
    /**
     * The 1-to-3 suffix is the only thing that tells the slots in a group apart; nothing in the
     * class ties slot 1 to slot 2 or requires all three to be filled.
     */
    private String zhiNum1;
    private String zhiNum2;
    private String zhiNum3;
    private String qqNum1;
    private String qqNum2;
    private String qqNum3;
    private String phoneNum1;
    private String phoneNum2;
    private String phoneNum3;
    /**
     * The PeopleNum groups reuse the prefixes and slot numbers of the Num groups above, but the
     * class keeps them independent, so setting zhiNum2 leaves zhiPeopleNum2 untouched.
     */
    private String zhiPeopleNum1;
    private String zhiPeopleNum2;
    private String zhiPeopleNum3;
    private String qqPeopleNum1;
    private String qqPeopleNum2;
    private String qqPeopleNum3;
    private String phonePeopleNum1;
    private String phonePeopleNum2;
    private String phonePeopleNum3;

    /**
     * Every accessor below is a direct field read or write, so a numeric value such as "15" stays
     * text and any arithmetic or comparison needs parsing first, while an empty string or null is
     * stored exactly as given.
     */
    public String getZhiNum1() {
        return zhiNum1;
    }

    public void setZhiNum1(String zhiNum1) {
        this.zhiNum1 = zhiNum1;
    }

    public String getZhiNum2() {
        return zhiNum2;
    }

    public void setZhiNum2(String zhiNum2) {
        this.zhiNum2 = zhiNum2;
    }

    public String getZhiNum3() {
        return zhiNum3;
    }

    public void setZhiNum3(String zhiNum3) {
        this.zhiNum3 = zhiNum3;
    }

    public String getQqNum1() {
        return qqNum1;
    }

    public void setQqNum1(String qqNum1) {
        this.qqNum1 = qqNum1;
    }

    public String getQqNum2() {
        return qqNum2;
    }

    public void setQqNum2(String qqNum2) {
        this.qqNum2 = qqNum2;
    }

    public String getQqNum3() {
        return qqNum3;
    }

    public void setQqNum3(String qqNum3) {
        this.qqNum3 = qqNum3;
    }

    public String getPhoneNum1() {
        return phoneNum1;
    }

    public void setPhoneNum1(String phoneNum1) {
        this.phoneNum1 = phoneNum1;
    }

    public String getPhoneNum2() {
        return phoneNum2;
    }

    public void setPhoneNum2(String phoneNum2) {
        this.phoneNum2 = phoneNum2;
    }

    public String getPhoneNum3() {
        return phoneNum3;
    }

    public void setPhoneNum3(String phoneNum3) {
        this.phoneNum3 = phoneNum3;
    }

    public String getZhiPeopleNum1() {
        return zhiPeopleNum1;
    }

    public void setZhiPeopleNum1(String zhiPeopleNum1) {
        this.zhiPeopleNum1 = zhiPeopleNum1;
    }

    public String getZhiPeopleNum2() {
        return zhiPeopleNum2;
    }

    public void setZhiPeopleNum2(String zhiPeopleNum2) {
        this.zhiPeopleNum2 = zhiPeopleNum2;
    }

    public String getZhiPeopleNum3() {
        return zhiPeopleNum3;
    }

    public void setZhiPeopleNum3(String zhiPeopleNum3) {
        this.zhiPeopleNum3 = zhiPeopleNum3;
    }

    public String getQqPeopleNum1() {
        return qqPeopleNum1;
    }

    public void setQqPeopleNum1(String qqPeopleNum1) {
        this.qqPeopleNum1 = qqPeopleNum1;
    }

    public String getQqPeopleNum2() {
        return qqPeopleNum2;
    }

    public void setQqPeopleNum2(String qqPeopleNum2) {
        this.qqPeopleNum2 = qqPeopleNum2;
    }

    public String getQqPeopleNum3() {
        return qqPeopleNum3;
    }

    public void setQqPeopleNum3(String qqPeopleNum3) {
        this.qqPeopleNum3 = qqPeopleNum3;
    }

    public String getPhonePeopleNum1() {
        return phonePeopleNum1;
    }

    public void setPhonePeopleNum1(String phonePeopleNum1) {
        this.phonePeopleNum1 = phonePeopleNum1;
    }

    public String getPhonePeopleNum2() {
        return phonePeopleNum2;
    }

    public void setPhonePeopleNum2(String phonePeopleNum2) {
        this.phonePeopleNum2 = phonePeopleNum2;
    }

    public String getPhonePeopleNum3() {
        return phonePeopleNum3;
    }

    public void setPhonePeopleNum3(String phonePeopleNum3) {
        this.phonePeopleNum3 = phonePeopleNum3;
    }
}
