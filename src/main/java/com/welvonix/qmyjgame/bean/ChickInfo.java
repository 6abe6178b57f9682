/*
 * Plain mutable holder for one chick: a level, money, and three flags that start false and change
 * only through their setters.
 */
package com.welvonix.qmyjgame.bean;

/**
 * A chick on one of the 12 seats, or the treasure box (level LEVEL_TREASURE_BOX); the flags are view state.
 */
public class ChickInfo {

    /**
     * Compare getLevel() with this value to tell the treasure box apart from a chick.
     */
    public static final long LEVEL_TREASURE_BOX = -1;

    private long level;
    private long money;
    private boolean touching;
    private boolean tmpHide;
    /**
     * While set, SeatViewLayout.refreshView lights this slot's seat.
     */
    private boolean sameLevel;

    /**
     * Leaves level and money at 0.
     */
    public ChickInfo() {
    }

    public ChickInfo(long level) {
        this.level = level;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public boolean isTouching() {
        return touching;
    }

    public void setTouching(boolean touching) {
        this.touching = touching;
    }

    public boolean isTmpHide() {
        return tmpHide;
    }

    public void setTmpHide(boolean tmpHide) {
        this.tmpHide = tmpHide;
    }

    public boolean isSameLevel() {
        return sameLevel;
    }

    public void setSameLevel(boolean sameLevel) {
        this.sameLevel = sameLevel;
    }
}
