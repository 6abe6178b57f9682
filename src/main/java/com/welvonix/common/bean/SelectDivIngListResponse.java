/*
 * Extends the common envelope with a data object carrying the total dividend money, as a string,
 * and the list of records.
 */
package com.welvonix.common.bean;

import java.util.List;

/**
 * Dividend chicks still running (selectDivIngList): total and the list.
 */
public class SelectDivIngListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String divTotMoney;
        private List<FengHongJiRecord> divList;

        public String getDivTotMoney() {
            return divTotMoney;
        }

        /**
         * Returns the held list itself, so changes made through it change this bean.
         */
        public List<FengHongJiRecord> getDivList() {
            return divList;
        }
    }
}
