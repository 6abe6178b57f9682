/*
 * Holds the reply used when coins run short. On top of the BaseResponse fields it carries the coin
 * count, how many ads remain today and an AdsId group of three ad id strings. The counts are
 * Strings, so callers must parse them before doing arithmetic.
 */
package com.welvonix.qmyjgame.bean;

import com.welvonix.common.bean.BaseResponse;

/**
 * 金币不足
 */
public class CoinNotEnoughResponse extends BaseResponse {

    /**
     * coin : 金币数
     * remainingAds : 今日剩余的广告次数
     * AdsId: 广告id
     *
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class AdsId {

        private String toutiaoAds;
        private String tencentAds;
        private String first;

        public String getToutiaoAds() {
            return toutiaoAds;
        }

        public void setToutiaoAds(String toutiaoAds) {
            this.toutiaoAds = toutiaoAds;
        }

        public String getTencentAds() {
            return tencentAds;
        }

        public void setTencentAds(String tencentAds) {
            this.tencentAds = tencentAds;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }
    }


    public static class DataBean {
        private String coin;
        private String remainingAds;
        /**
         * The field shares the nested class's name, so the accessors below spell the type out by
         * its full path, and the setter assigns to the field without this.
         */
        private AdsId AdsId;

        public String getRemainingAds() {
            return remainingAds;
        }

        public void setRemainingAds(String remainingAds) {
            this.remainingAds = remainingAds;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }


        public com.welvonix.qmyjgame.bean.CoinNotEnoughResponse.AdsId getAdsId() {
            return AdsId;
        }

        public void setAdsId(com.welvonix.qmyjgame.bean.CoinNotEnoughResponse.AdsId adsId) {
            AdsId = adsId;
        }
    }

}
