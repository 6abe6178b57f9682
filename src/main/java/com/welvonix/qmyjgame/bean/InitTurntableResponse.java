/*
 * Holds the reply of initTurntable, which HttpUtils caches as a raw string. It adds to the
 * BaseResponse fields today's exchange and spin counts and the ordered TurnTableItem list that
 * ChouFenHongJiItemAdapter can display.
 */
package com.welvonix.qmyjgame.bean;

import com.welvonix.common.bean.BaseResponse;

import java.util.List;

public class InitTurntableResponse extends BaseResponse {


    /**
     * todayExchangeLotteryNum : 0
     * todayTurnNum : 0
     * turnList : 转盘项列表
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String todayExchangeLotteryNum;
        private String todayTurnNum;
        /**
         * turnList stays null unless set; ChouFenHongJiItemAdapter accepts a null list and shows
         * no rows.
         */
        private List<TurnTableItem> turnList;

        public String getTodayExchangeLotteryNum() {
            return todayExchangeLotteryNum;
        }

        public void setTodayExchangeLotteryNum(String todayExchangeLotteryNum) {
            this.todayExchangeLotteryNum = todayExchangeLotteryNum;
        }

        public String getTodayTurnNum() {
            return todayTurnNum;
        }

        public void setTodayTurnNum(String todayTurnNum) {
            this.todayTurnNum = todayTurnNum;
        }

        public List<TurnTableItem> getTurnList() {
            return turnList;
        }

        public void setTurnList(List<TurnTableItem> turnList) {
            this.turnList = turnList;
        }
    }
}
