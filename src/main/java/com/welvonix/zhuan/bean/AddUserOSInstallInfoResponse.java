/*
 * Response whose data object carries the single canPlay string; DataBean has only a getter, so the
 * value is whatever the parsed response supplied.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;

/**
 * Answer of addUserOSInstallInfo; canPlay "1" flags a cheating tool installed.
 */
public class AddUserOSInstallInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String canPlay;

        public String getCanPlay() {
            return canPlay;
        }
    }
}
