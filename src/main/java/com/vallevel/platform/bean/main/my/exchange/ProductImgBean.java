/*
 * Item that can sit as a sub-item under a ReturnProductBean, holding one voucher image URL with
 * its return number, item number and sale product id; the adapter draws it as view type 2.
 */
package com.vallevel.platform.bean.main.my.exchange;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class ProductImgBean extends BaseReturnProductBean implements MultiItemEntity {
    private String return_number;
    private String voucher_img_url;

    /**
     * Gson fills this from the product_itemnumber key; the class has a getter for it but offers no
     * setter.
     */
    @SerializedName("product_itemnumber")
    private String itemNumber;

    private String sale_product_id;

    public String getItemNumber() {
        return itemNumber;
    }

    public String getReturn_number() {
        return return_number;
    }

    public void setReturn_number(String return_number) {
        this.return_number = return_number;
    }

    public String getVoucher_img_url() {
        return voucher_img_url;
    }

    public void setVoucher_img_url(String voucher_img_url) {
        this.voucher_img_url = voucher_img_url;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
