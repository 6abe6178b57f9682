/*
 * Extends BaseResponse with a nested DataBean that carries three Strings, nextTimeCondition, coin
 * and nextCoin, through plain accessors.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;

public class UserBQAdvCallBackResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All three stay text, so coin and nextCoin need parsing before any arithmetic, and each
         * reads null until its setter runs.
         */
        private String nextTimeCondition;
        private String coin;
        private String nextCoin;

        public String getNextTimeCondition() {
            return nextTimeCondition;
        }

        public void setNextTimeCondition(String nextTimeCondition) {
            this.nextTimeCondition = nextTimeCondition;
        }

        public String getNextCoin() {
            return nextCoin;
        }

        public void setNextCoin(String nextCoin) {
            this.nextCoin = nextCoin;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
