/*
 * Withdrawal-amount cell: money is the amount as text, shouCi is fixed by the constructor, and
 * selected is the only flag with a setter, so selection can change while the first-withdrawal mark
 * cannot.
 */
package com.welvonix.zhuan.bean;

/**
 * One withdrawal amount in the wallet grid; shouCi marks the first-withdrawal offer.
 */
public class TiXianMoneyItem {

    private String money;
    private boolean shouCi;
    private boolean selected;

    /**
     * The no-argument constructor leaves money null and both flags false.
     */
    public TiXianMoneyItem() {
    }

    public TiXianMoneyItem(String money, boolean shouCi, boolean selected) {
        this.money = money;
        this.shouCi = shouCi;
        this.selected = selected;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isShouCi() {
        return shouCi;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
