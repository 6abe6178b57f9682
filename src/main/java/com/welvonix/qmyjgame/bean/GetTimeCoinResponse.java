/*
 * Holds the reply of the timed coin request: the BaseResponse fields plus the coin amount, the
 * time left before the next claim and a random value. All three are kept as Strings.
 */
package com.welvonix.qmyjgame.bean;

import com.welvonix.common.bean.BaseResponse;

public class GetTimeCoinResponse extends BaseResponse {

    /**
     * coin : 10
     * random : 随机数
     * getCoinTime : 剩余领取时间
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String coin;
        private String getCoinTime;
        private String random;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getGetCoinTime() {
            return getCoinTime;
        }

        public void setGetCoinTime(String getCoinTime) {
            this.getCoinTime = getCoinTime;
        }

        public String getRandom() {
            return random;
        }

        public void setRandom(String random) {
            this.random = random;
        }
    }
}
