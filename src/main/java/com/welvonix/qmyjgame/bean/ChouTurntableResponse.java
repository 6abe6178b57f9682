/*
 * Holds the reply of a wheel spin: the BaseResponse fields plus a data object with the winning
 * position, today's spin count and the won TurnTableItem itself.
 */
package com.welvonix.qmyjgame.bean;

import com.welvonix.common.bean.BaseResponse;

public class ChouTurntableResponse extends BaseResponse {


    /**
     * winIndex : 0
     * todayTurnNum : 0
     * win : 中奖的转盘项
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * winIndex and todayTurnNum are ints here, while InitTurntableResponse keeps todayTurnNum
         * as a String.
         */
        private int winIndex;
        private int todayTurnNum;
        private TurnTableItem win;

        public int getWinIndex() {
            return winIndex;
        }

        public void setWinIndex(int winIndex) {
            this.winIndex = winIndex;
        }

        public int getTodayTurnNum() {
            return todayTurnNum;
        }

        public void setTodayTurnNum(int todayTurnNum) {
            this.todayTurnNum = todayTurnNum;
        }

        public TurnTableItem getWin() {
            return win;
        }

        public void setWin(TurnTableItem win) {
            this.win = win;
        }
    }
}
