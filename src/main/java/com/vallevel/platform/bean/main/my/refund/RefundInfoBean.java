/*
 * Describes one product offered for return: a checked flag, a refund apply count, and its
 * RefundSkuBean rows as children in an expandable list at type 1, level 0. It also implements
 * Serializable, so it can go through Java serialization, for example as an Android Intent extra.
 * For that to succeed, the RefundSkuBean entries in sku_list must be Serializable too; otherwise
 * writing throws NotSerializableException.
 */
package com.vallevel.platform.bean.main.my.refund;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RefundInfoBean extends AbstractExpandableItem<RefundSkuBean> implements MultiItemEntity, Serializable {

    private String product_imgage_url;
    /**
     * Starts false. Gson reads and writes it under the field name isChecked, while the accessor
     * pair isChecked/setChecked exposes it to bean tools as checked.
     */
    private boolean isChecked;//是否选中
    /**
     * Starts at 0, and nothing here bounds it by the counts in sku_list.
     */
    private int refund_apply_count;//退货数量

    @SerializedName("product_itemnumber")
    private String itemNumber;

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public List<RefundSkuBean> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<RefundSkuBean> sku_list) {
        this.sku_list = sku_list;
    }

    private String sale_product_id;
    private String product_name;
    private List<RefundSkuBean> sku_list;

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_imgage_url() {
        return product_imgage_url;
    }

    public void setProduct_imgage_url(String product_imgage_url) {
        this.product_imgage_url = product_imgage_url;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getRefund_apply_count() {
        return refund_apply_count;
    }

    public void setRefund_apply_count(int refund_apply_count) {
        this.refund_apply_count = refund_apply_count;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
