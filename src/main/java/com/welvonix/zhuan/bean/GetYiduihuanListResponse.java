/*
 * Withdrawal-record page response: data is a list of rows, each with a remark, creation time,
 * state and cash amount.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;

import java.util.List;

/**
 * Answer of getYiduihuanList: one page of withdrawal records.
 */
public class GetYiduihuanListResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String remark;
        private String createTime;
        /**
         * state and cashMoney are strings, so any mapping to a label or number happens wherever
         * the rows are shown.
         */
        private String state;
        private String cashMoney;

        public String getRemark() {
            return remark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getState() {
            return state;
        }

        public String getCashMoney() {
            return cashMoney;
        }
    }
}
