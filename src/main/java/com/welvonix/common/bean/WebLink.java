package com.welvonix.common.bean;

/**
 * A page to open in the in-app browser: its title and address.
 */
public class WebLink {

    private String title;
    private String url;

    /**
     * Used by Gson when a link is read from JSON.
     */
    public WebLink() {
    }

    public WebLink(String title, String url) {
        this.title = title;
        this.url = url;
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
}
