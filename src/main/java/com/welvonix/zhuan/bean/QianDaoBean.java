/*
 * Holds three int values, day, jinbi and lingQuState, with plain accessors; because they are
 * primitives they read 0 until set and are never null.
 */
package com.welvonix.zhuan.bean;

public class QianDaoBean {

    private int day;
    private int jinbi;
    private int lingQuState;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getJinbi() {
        return jinbi;
    }

    public void setJinbi(int jinbi) {
        this.jinbi = jinbi;
    }

    public int getLingQuState() {
        return lingQuState;
    }

    public void setLingQuState(int lingQuState) {
        this.lingQuState = lingQuState;
    }
}
