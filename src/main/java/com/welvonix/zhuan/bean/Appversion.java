/*
 * Version-check response: data holds the server's version number, update description, must-update
 * flag, download url and apk field. Only the nested DataBean implements Serializable, so it, not
 * the whole response, is what can travel in a Bundle.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;

import java.io.Serializable;

/**
 * Answer of searchVersion; handed to Activity_update through a Bundle, hence Serializable.
 */
public class Appversion extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * version is the only numeric field, so it can be compared directly as an int.
         */
        private int version;
        private String upDes;
        private String mustup;
        private String downUrl;
        private String appversionApk;

        public int getVersion() {
            return version;
        }

        public String getUpDes() {
            return upDes;
        }

        public String getMustup() {
            return mustup;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getAppversionApk() {
            return appversionApk;
        }
    }
}
