package com.welvonix.zhuan.bean;

/**
 * One cell of the idiom board or of the answer pool: the text shown now and the right answer.
 */
public class GameItem {

    private String showText;
    private String answer;
    /**
     * selected is client state. Neither constructor sets it, so it starts false.
     */
    private boolean selected;

    /**
     * The no-argument constructor leaves both texts null, as when filled from a parsed answer.
     */
    public GameItem() {
    }

    public GameItem(String showText, String answer) {
        this.showText = showText;
        this.answer = answer;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
