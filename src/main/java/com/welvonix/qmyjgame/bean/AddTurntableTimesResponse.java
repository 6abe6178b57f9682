/*
 * Wraps the new draw count in a nested DataBean under data, so callers read it through getData(),
 * which returns null until data is set.
 */
package com.welvonix.qmyjgame.bean;

import com.welvonix.common.bean.BaseResponse;

/**
 * Answer of addTurntableTimes: the new number of draws.
 */
public class AddTurntableTimesResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a String, so a caller needing a number must parse it first.
         */
        private String todayTurnNum;

        public String getTodayTurnNum() {
            return todayTurnNum;
        }

        public void setTodayTurnNum(String todayTurnNum) {
            this.todayTurnNum = todayTurnNum;
        }
    }
}
