/*
 * The payload sits in a nested DataBean reached through getData(), and both of its fields have
 * getters but no setters.
 */
package com.welvonix.qmyjgame.bean;

import com.welvonix.common.bean.BaseResponse;

/**
 * Answer of coinForNotOnLine: coins earned offline; random picks the button layout.
 */
public class CoinForNotOnLineResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String coin;
        /**
         * Kept as a String; the caller picks the button layout from it.
         */
        private String random;

        public String getCoin() {
            return coin;
        }

        public String getRandom() {
            return random;
        }
    }
}
