/*
 * Holds a user's VIP state: an open flag, an expiration flag and a card balance, with the flags as
 * ints and the balance as text.
 */
package com.vallevel.platform.bean.main.shoppingcart;

public class VipInfoBean {

    /**
     * is_open_vip : 0
     * expiration_flag : 0
     * card_balance : 0
     */

    private int is_open_vip;
    private int expiration_flag;
    /**
     * Kept as a String, so any sum or comparison must parse it first; it is null if never set.
     */
    private String card_balance;

    public int getIs_open_vip() {
        return is_open_vip;
    }

    public void setIs_open_vip(int is_open_vip) {
        this.is_open_vip = is_open_vip;
    }

    public int getExpiration_flag() {
        return expiration_flag;
    }

    public void setExpiration_flag(int expiration_flag) {
        this.expiration_flag = expiration_flag;
    }

    public String getCard_balance() {
        return card_balance;
    }

    public void setCard_balance(String card_balance) {
        this.card_balance = card_balance;
    }
}
