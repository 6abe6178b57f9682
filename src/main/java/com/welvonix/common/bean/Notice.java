/*
 * Holds one notice's text, creation time and type fields, all as strings; title and isRead are the
 * only fields with setters, so a caller can mark a notice read or retitle it before storing it
 * again.
 */
package com.welvonix.common.bean;

/**
 * A notice or announcement from the server; cached in preferences as JSON by SystemInfo.
 */
public class Notice {

    private String title;
    private String cont;
    private String createTime;
    private String isRead;
    private String noticeType;
    private String showType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCont() {
        return cont;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getShowType() {
        return showType;
    }
}
