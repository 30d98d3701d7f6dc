/*
 * Groups one product with its sku rows for an expandable list. It extends AbstractExpandableItem
 * of PreSkuBean, reports item type 0 and level 0, and carries the product's name, image url, item
 * number and counts. The skuList field is a list of its own, apart from the sub-items the base
 * class keeps. Filling skuList alone therefore gives the group no children to expand; a caller
 * also has to add the PreSkuBean entries as sub-items.
 */
package com.vallevel.platform.bean.main.my.preorder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreProductGroupBean extends AbstractExpandableItem<PreSkuBean> implements MultiItemEntity {

    private String sale_product_id;
    private String product_name;
    private String product_img_url;
    @SerializedName("product_itemnumber")
    private String itemNumber;
    /**
     * preorder_num and unordered_num are stored as given; nothing here derives one from the other
     * or from skuList.
     */
    private int preorder_num;
    private int unordered_num;
    /**
     * Changed only through setOrdered; it is not worked out from the ordered flags of the sku
     * rows.
     */
    private boolean ordered;
    private int is_product_parts;

    public int getIs_product_parts() {
        return is_product_parts;
    }

    public void setIs_product_parts(int is_product_parts) {
        this.is_product_parts = is_product_parts;
    }

    private List<PreSkuBean> skuList;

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

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public int getPreorder_num() {
        return preorder_num;
    }

    public void setPreorder_num(int preorder_num) {
        this.preorder_num = preorder_num;
    }

    public int getUnordered_num() {
        return unordered_num;
    }

    public void setUnordered_num(int unordered_num) {
        this.unordered_num = unordered_num;
    }

    public List<PreSkuBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<PreSkuBean> skuList) {
        this.skuList = skuList;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 marks the top tier of the expandable tree, with PreSkuBean sub-items beneath it.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
