/*
 * Holds a single hideShop string, which stays null until setHideShop assigns it.
 */
package com.vallevel.platform.utils.rx.event;

/**
 * 商品详情事件
 */

public class ProductDetailsEvent {

    private String hideShop;

    public String getHideShop() {
        return hideShop;
    }

    public void setHideShop(String hideShop) {
        this.hideShop = hideShop;
    }
}
