/*
 * Groups one returned product with its DetailSkuBean rows for an expandable refund detail list, at
 * item type 0 and level 0. Gson reads the key product_itemnumber into itemNumber. sku_list is a
 * field separate from the sub-items of the base class, so expanding shows children only after they
 * are added as sub-items.
 */
package com.vallevel.platform.bean.main.my.refund;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RefundDetailProductBean extends AbstractExpandableItem<DetailSkuBean> implements MultiItemEntity {

    private String sale_product_id;
    private String product_name;
    private String product_imgage_url;
    private String money;

    public String getSale_product_id() {
        return sale_product_id;
    }

    @SerializedName("product_itemnumber")
    private String itemNumber;

    public String getItemNumber() {
        return itemNumber;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Only stored, never summed from the counts in sku_list, so a caller has to keep the two in
     * agreement.
     */
    private int totalCount;


    private List<DetailSkuBean> sku_list;

    public String getProduct_imgage_url() {
        return product_imgage_url;
    }

    public void setProduct_imgage_url(String product_imgage_url) {
        this.product_imgage_url = product_imgage_url;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<DetailSkuBean> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<DetailSkuBean> sku_list) {
        this.sku_list = sku_list;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
