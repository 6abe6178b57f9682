/*
 * Extends BaseResponse with a single nested DataBean that carries a phone-check flag, a cash list
 * and a tiState string, each kept exactly as given.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;

public class GetMoneybagResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String hasCheckPhone;
        /**
         * The setter stores the caller's array reference and the getter returns that same
         * reference, so changes made to the array afterwards show through both sides.
         */
        private String[] cashList ;

        private String tiState;

        public String getTiState() {
            return tiState;
        }

        public void setTiState(String tiState) {
            this.tiState = tiState;
        }
        public String[] getCashList() {
            return cashList;
        }

        public void setCashList(String[] cashList) {
            this.cashList = cashList;
        }

        public String getHasCheckPhone() {
            return hasCheckPhone;
        }

        public void setHasCheckPhone(String hasCheckPhone) {
            this.hasCheckPhone = hasCheckPhone;
        }
    }
}
