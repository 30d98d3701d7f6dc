/*
 * Carries one scroll offset; getAlpha and setAlpha read and write that raw offset, not a computed
 * alpha.
 */
package com.vallevel.platform.utils.rx.event;

/**
 * 关于商品详情的滚动高度改变头部
 */

public class ProductAlphaEvent {
    public ProductAlphaEvent(int scrollY){
        this.scrollY = scrollY;
    }

    private int scrollY;

    public int getAlpha() {
        return scrollY;
    }

    public void setAlpha(int scrollY) {
        this.scrollY = scrollY;
    }
}
