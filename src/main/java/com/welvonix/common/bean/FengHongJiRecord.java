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
    private double dividMoney;
    private String lingDiv;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public void setDividMoney(double dividMoney) {
        this.dividMoney = dividMoney;
    }

    public String getLingDiv() {
        return lingDiv;
    }

    public void setLingDiv(String lingDiv) {
        this.lingDiv = lingDiv;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
