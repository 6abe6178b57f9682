package com.welvonix.zhuan.bean;

/**
 * One banner: its type (advType), title, link and the package it advertises.
 */
public class MainAdv {

    /**
     * Kept as raw strings. Only title has a setter, so it is the one field that can be changed
     * after parsing.
     */
    private String advType;
    private String title;
    private String url;
    private String advPackName;

    public String getAdvType() {
        return advType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getAdvPackName() {
        return advPackName;
    }
}
