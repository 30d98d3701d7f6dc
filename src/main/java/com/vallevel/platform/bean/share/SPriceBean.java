/*
 * An immutable pair with no getters; its values are only reachable when the object is turned into
 * JSON by field name.
 */
package com.vallevel.platform.bean.share;

/** One spec's own share price, sent as JSON with a custom-price retail share. */
public class SPriceBean {
    private final String product_spec;
    private final String share_price;

    public SPriceBean(String product_spec, String share_price) {
        this.product_spec = product_spec;
        this.share_price = share_price;
    }
}
