/*
 * Holds one SKU's numeric id and its two code strings, the gb code and skucode, with plain
 * accessors.
 */
package com.vallevel.platform.bean.main.custom;

public class ProductCodeBean {

    /**
     * sku_id : SKUID,int
     * product_gbcode : gb码
     * skucode : VIP码,即skucode
     */

    private long sku_id;
    private String product_gbcode;
    private String skucode;

    /**
     * Returns 0 when sku_id was never set, since a long field defaults to 0.
     */
    public long getSku_id() {
        return sku_id;
    }

    public void setSku_id(long sku_id) {
        this.sku_id = sku_id;
    }

    public String getProduct_gbcode() {
        return product_gbcode;
    }

    public void setProduct_gbcode(String product_gbcode) {
        this.product_gbcode = product_gbcode;
    }

    public String getSkucode() {
        return skucode;
    }

    public void setSkucode(String skucode) {
        this.skucode = skucode;
    }
}
