/*
 * Notice-list response whose data field is a list of the shared Notice type, with a getter and
 * setter and no other logic.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;
import com.welvonix.common.bean.Notice;

import java.util.List;

/**
 * Answer of findNoticeList: one page of notices.
 */
public class FindNoticeListResponse extends BaseResponse {

    private List<Notice> data;

    public List<Notice> getData() {
        return data;
    }

    public void setData(List<Notice> data) {
        this.data = data;
    }
}
