/*
 * Extends BaseResponse with a data list of FengHongJiRecord items, stored and returned by
 * reference and null until set.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;
import com.welvonix.common.bean.FengHongJiRecord;

import java.util.List;

public class SelectDividendListResponse extends BaseResponse {

    private List<FengHongJiRecord> data;

    public List<FengHongJiRecord> getData() {
        return data;
    }

    public void setData(List<FengHongJiRecord> data) {
        this.data = data;
    }


}
