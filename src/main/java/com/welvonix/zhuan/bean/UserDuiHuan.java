/*
 * Withdrawal-history page response: data is a list of records, each keeping date and time as
 * separate strings alongside the amount and state.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;

import java.util.List;

/**
 * Withdrawal history page: each record has its date, time, amount and state.
 */
public class UserDuiHuan extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String date;
        private String time;
        private String money;
        private String state;

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        /**
         * time and money have setters, so a record's displayed time and amount can be rewritten
         * after parsing, while date and state cannot.
         */
        public void setTime(String time) {
            this.time = time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getState() {
            return state;
        }
    }
}
