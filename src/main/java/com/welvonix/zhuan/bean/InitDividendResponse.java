/*
 * Extends BaseResponse with one nested DataBean holding three String counts, xianNum, yongNum and
 * totYongNum, read and written through plain accessors.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;

public class InitDividendResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All three stay text and no arithmetic is done here, so nothing checks that totYongNum
         * agrees with yongNum, and comparing them needs parsing first.
         */
        private String xianNum;
        private String yongNum;
        private String totYongNum;

        public String getXianNum() {
            return xianNum;
        }

        public void setXianNum(String xianNum) {
            this.xianNum = xianNum;
        }

        public String getYongNum() {
            return yongNum;
        }

        public void setYongNum(String yongNum) {
            this.yongNum = yongNum;
        }

        public String getTotYongNum() {
            return totYongNum;
        }

        public void setTotYongNum(String totYongNum) {
            this.totYongNum = totYongNum;
        }
    }
}
