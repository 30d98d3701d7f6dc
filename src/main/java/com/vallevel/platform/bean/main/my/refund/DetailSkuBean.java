/*
 * Holds one sku line of a refund detail: color, code number, unit price, count, total money and
 * former sale price. It is the child type of RefundDetailProductBean and is listed in that bean's
 * sku_list. It extends BaseObservable from Android data binding, but the setters shown only assign
 * fields and send no change notice.
 */
package com.vallevel.platform.bean.main.my.refund;

import androidx.databinding.BaseObservable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DetailSkuBean extends BaseObservable implements MultiItemEntity {
    private String product_color;
    private String codenumber;
    private String product_unit_price;
    /**
     * count is an int while the prices are Strings. product_total_money is therefore not derived
     * from count and unit price here; it holds whatever was set.
     */
    private int count;
    private String product_total_money;
    private String product_oldsale_prize;

    private String sale_product_id;

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    public String getCodenumber() {
        return codenumber;
    }

    public void setCodenumber(String codenumber) {
        this.codenumber = codenumber;
    }

    public String getProduct_unit_price() {
        return product_unit_price;
    }

    public void setProduct_unit_price(String product_unit_price) {
        this.product_unit_price = product_unit_price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getProduct_total_money() {
        return product_total_money;
    }

    public void setProduct_total_money(String product_total_money) {
        this.product_total_money = product_total_money;
    }

    public String getProduct_oldsale_prize() {
        return product_oldsale_prize;
    }

    public void setProduct_oldsale_prize(String product_oldsale_prize) {
        this.product_oldsale_prize = product_oldsale_prize;
    }

    /**
     * Type 1 differs from RefundDetailProductBean's 0 and RefundDetailInfoBean's 3, so the three
     * kinds can share one multi-type list and still be told apart.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
