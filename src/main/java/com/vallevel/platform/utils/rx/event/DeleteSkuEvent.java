package com.vallevel.platform.utils.rx.event;

/**
 * 下单成功后从普通购物车删除已购买的 SKU；skus 为逗号分隔的 SKU id。
 */
public class DeleteSkuEvent {
    private final String skus;

    public DeleteSkuEvent(String skus) {
        this.skus = skus;
    }

    public String getSkus() {
        return skus;
    }
}
