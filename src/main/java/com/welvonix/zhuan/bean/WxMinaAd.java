/*
 * Carries the text fields of one advertisement entry as a mutable bean whose getters and setters
 * store and return Strings unchanged. Every field is a String, so identifiers, links, type markers
 * and the price are all kept as raw text with no parsing or validation. A new instance has every
 * field null until its setter is called, and no accessor depends on another.
 */
package com.welvonix.zhuan.bean;

public class WxMinaAd {


    /**
     * Identifier-like fields are plain Strings, so two entries compare equal only by exact text;
     * "07" and "7" are different values.
     */
    private String adListId;
    private String ename;
    private String imgUrl;
    private String intro;

    private String minaAppId;
    private String minaId;
    /**
     * minaJumpType and minaShareType are free text: no set of allowed values is enforced, and any
     * code that branches on them must handle unexpected strings or null.
     */
    private String minaJumpType;
    private String minaJumpUrl;
    private String minaShareImg;
    private String minaShareType;
    private String wxAppId;

    /**
     * price is text, not a number; numeric use needs parsing, e.g. Double.parseDouble("1.50")
     * gives 1.5, which throws NumberFormatException on non-numeric input.
     */
    private String price;
    private String guide;

    public String getAdListId() {
        return adListId;
    }

    public void setAdListId(String adListId) {
        this.adListId = adListId;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMinaAppId() {
        return minaAppId;
    }

    public void setMinaAppId(String minaAppId) {
        this.minaAppId = minaAppId;
    }

    public String getMinaId() {
        return minaId;
    }

    public void setMinaId(String minaId) {
        this.minaId = minaId;
    }

    public String getMinaJumpType() {
        return minaJumpType;
    }

    public void setMinaJumpType(String minaJumpType) {
        this.minaJumpType = minaJumpType;
    }

    public String getMinaJumpUrl() {
        return minaJumpUrl;
    }

    public void setMinaJumpUrl(String minaJumpUrl) {
        this.minaJumpUrl = minaJumpUrl;
    }

    public String getMinaShareImg() {
        return minaShareImg;
    }

    public void setMinaShareImg(String minaShareImg) {
        this.minaShareImg = minaShareImg;
    }

    public String getMinaShareType() {
        return minaShareType;
    }

    public void setMinaShareType(String minaShareType) {
        this.minaShareType = minaShareType;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }
}
