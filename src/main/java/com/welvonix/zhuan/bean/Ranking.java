/*
 * Player-ranking row with position, avatar url, nickname, highest level and coin total, all stored
 * as text; only maxLevel has a setter.
 */
package com.welvonix.zhuan.bean;

/**
 * One row of the player ranking; also the user's own row.
 */
public class Ranking {

    /**
     * rowNo holds the position as text rather than a number.
     */
    private String rowNo;
    private String avatarUrl;
    private String nickName;
    private String maxLevel;
    private String coin;

    public String getRowNo() {
        return rowNo;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(String maxLevel) {
        this.maxLevel = maxLevel;
    }

    public String getCoin() {
        return coin;
    }
}
