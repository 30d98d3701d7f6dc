/*
 * Pairs a voucher image URL with a sale product id; Serializable, and the id can only be read, not
 * set, from outside.
 */
package com.vallevel.platform.bean.main.my.exchange;

import java.io.Serializable;

public class VoucherImagesBean implements Serializable {
    private String voucher_img_url;
    private String sale_product_id;

    public String getSale_product_id() {
        return sale_product_id;
    }

    public String getVoucher_img_url() {
        return voucher_img_url;
    }

    public void setVoucher_img_url(String voucher_img_url) {
        this.voucher_img_url = voucher_img_url;
    }
}
