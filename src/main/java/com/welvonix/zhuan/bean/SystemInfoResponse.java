package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;
import com.welvonix.common.bean.SystemInfo;

/**
 * Answer of sysInfo; data is the system settings.
 */
public class SystemInfoResponse extends BaseResponse {

    /**
     * May be null when the answer carries no settings. Check before use.
     */
    private SystemInfo data;

    public SystemInfo getData() {
        return data;
    }

    public void setData(SystemInfo data) {
        this.data = data;
    }
}
