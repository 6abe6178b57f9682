/*
 * Holds two image strings, selectImg and demoImg, with accessors and three constructors.
 */
package com.welvonix.zhuan.bean;

public class ShareTaskItem {
    private String selectImg;
    private String demoImg;

    public ShareTaskItem() {
    }

    public ShareTaskItem(String selectImg, String demoImg) {
        this.selectImg = selectImg;
        this.demoImg = demoImg;
    }

    /**
     * Sets only selectImg and leaves demoImg null, just as the no-argument constructor leaves both
     * fields null.
     */
    public ShareTaskItem(String selectImg) {

        this.selectImg = selectImg;
    }

    public String getSelectImg() {
        return selectImg;
    }

    public void setSelectImg(String selectImg) {
        this.selectImg = selectImg;
    }

    public String getDemoImg() {
        return demoImg;
    }

    public void setDemoImg(String demoImg) {
        this.demoImg = demoImg;
    }
}
