package com.vallevel.platform.utils.rx.event;

/**
 * 预订单提交成功后从预订购物车删除已预订的 SKU；skus 为逗号分隔的 SKU id。
 */
public class BookingPreSkuEvent {
    private final String skus;

    public BookingPreSkuEvent(String skus) {
        this.skus = skus;
    }

    public String getSkus() {
        return skus;
    }
}
