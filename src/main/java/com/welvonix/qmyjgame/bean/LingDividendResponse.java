/*
 * The collected amount comes as a String inside DataBean, and getData() returns null if no data
 * was set.
 */
package com.welvonix.qmyjgame.bean;

import com.welvonix.common.bean.BaseResponse;

/**
 * Answer of lingDividend: the amount collected.
 */
public class LingDividendResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Read-only here: a getter but no setter.
         */
        private String dividMoney;

        public String getDividMoney() {
            return dividMoney;
        }
    }
}
