/*
 * Every prize field is a String, and only title and selected have setters; the other fields can
 * only be read.
 */
package com.welvonix.qmyjgame.bean;

/**
 * One prize on a turntable; selected marks the slot lit while the wheel runs.
 */
public class TurnTableItem {

    private String id;
    private String title;
    private String img;
    private String turnType;
    private String turnChildType;
    private String coin;
    /**
     * Starts false, so no slot is lit until setSelected(true) is called.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The only prize field that can be changed after the object is built.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public String getTurnType() {
        return turnType;
    }

    public String getTurnChildType() {
        return turnChildType;
    }

    public String getCoin() {
        return coin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
