/*
 * Plain holder for one entry of a dividend list; every field is read-only except endTime, which
 * has a setter.
 */
package com.welvonix.common.bean;

/**
 * One dividend-chick record: owner, times, amount and whether it was collected (lingDiv).
 */
public class FengHongJiRecord {

    private String id;
    private String avatarUrl;
    private String nickName;
    private String startTime;
    private String endTime;
    /**
     * dividMoney is the only numeric field; the others, lingDiv included, are strings, so callers
     * compare or parse them themselves.
     */
    private double dividMoney;
    private String lingDiv;
    private String remark;

    public String getId() {
        return id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getDividMoney() {
        return dividMoney;
    }

    public String getLingDiv() {
        return lingDiv;
    }

    public String getRemark() {
        return remark;
    }
}
