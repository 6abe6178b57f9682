package com.welvonix.common.bean;

/**
 * Share settings from sysInfo: the share picture background and the plain share link.
 */
public class ShareInfo {

    /**
     * Both fields are set only by Gson; there are no setters.
     */
    private String sharePicBg;
    private String shareUrl;

    public String getSharePicBg() {
        return sharePicBg;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
