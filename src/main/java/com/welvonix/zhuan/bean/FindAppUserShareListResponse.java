/*
 * Invited-users page response: data is a list of rows, each with avatar url, nickname, tips text,
 * creation time and highest level, all kept as strings. YaoQingRecordActivity treats a null or
 * empty list as the end of the records.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;

import java.util.List;

/**
 * Answer of the invited-users list: one page of invited users.
 */
public class FindAppUserShareListResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String avatarUrl;
        private String nickName;
        private String tips;
        private String createTime;
        private String maxLevel;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTips() {
            return tips;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMaxLevel() {
            return maxLevel;
        }

        /**
         * maxLevel is the only row field with a setter, so it can be changed after parsing.
         */
        public void setMaxLevel(String maxLevel) {
            this.maxLevel = maxLevel;
        }
    }
}
