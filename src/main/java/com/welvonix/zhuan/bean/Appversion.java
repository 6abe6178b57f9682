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

        private int version;
        private String upDes;
        private String mustup;
        private String downUrl;
        private String appversionApk;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getUpDes() {
            return upDes;
        }

        public void setUpDes(String upDes) {
            this.upDes = upDes;
        }

        public String getMustup() {
            return mustup;
        }

        public void setMustup(String mustup) {
            this.mustup = mustup;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public String getAppversionApk() {
            return appversionApk;
        }

        public void setAppversionApk(String appversionApk) {
            this.appversionApk = appversionApk;
        }
    }
}
