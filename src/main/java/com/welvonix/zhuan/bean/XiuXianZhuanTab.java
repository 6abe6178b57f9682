/*
 * Describes one tab entry, with an id, title, image, type, click path and creation time, all held
 * as Strings that the accessors store and return unchanged. Nothing is validated, and each field
 * reads null until set.
 */
package com.welvonix.zhuan.bean;

public class XiuXianZhuanTab {


    private String clickPath;
    /**
     * createTime is kept as text in whatever format was supplied, so ordering by it compares
     * characters, not times.
     */
    private String createTime;
    private String id;
    private String tabImg;
    private String tabTitle;
    private String tabType;

    public String getClickPath() {
        return clickPath;
    }

    public void setClickPath(String clickPath) {
        this.clickPath = clickPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTabImg() {
        return tabImg;
    }

    public void setTabImg(String tabImg) {
        this.tabImg = tabImg;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
