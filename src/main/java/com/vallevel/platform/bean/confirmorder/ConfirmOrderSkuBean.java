/*
 * Third-level row of the order-confirmation list: one SKU of a product, with its spec, size,
 * colour, stock, two sale prices, the chosen count and flags. Besides the usual accessors it
 * exposes checked and ware_house_id as public fields, so code may change them directly or through
 * the setters. Item type and level are both 2, the deepest level under product rows.
 */
package com.vallevel.platform.bean.confirmorder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

/**
 * Extends the raw AbstractExpandableItem with no type argument, since this row has no children of
 * its own.
 */
public class ConfirmOrderSkuBean extends AbstractExpandableItem implements MultiItemEntity {

    /**
     * id and product_sku_id are separate ints, and the class keeps no relation between them.
     */
    private int id;
    private int product_sku_id;
    //13 42规格数字
    private String product_specs;
    //S M L XL
    private String product_size;
    private String product_color;
    /**
     * Total stock is separate from count below; nothing here caps count at this total.
     */
    private int product_total_count;
    /**
     * Two distinct prices are kept, and neither is derived from the other; both stay null until
     * set.
     */
    private BigDecimal product_prize_sale;
    private BigDecimal page_product_prize_sale;
    /**
     * Chosen quantity, defaulting to 0.
     */
    private int count;
    private int is_outstock;
    private int valid_flag;

    /**
     * Public and mutable, so setChecked is not the only way it changes; a fresh bean starts
     * unchecked.
     */
    public boolean checked;
    /**
     * A long warehouse id, matching the warehouse bean's type but not the product bean's int.
     */
    public long ware_house_id;

    public String getProduct_specs() {
        return product_specs;
    }

    public void setProduct_specs(String product_specs) {
        this.product_specs = product_specs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProduct_sku_id() {
        return product_sku_id;
    }

    public void setProduct_sku_id(int product_sku_id) {
        this.product_sku_id = product_sku_id;
    }

    public String getProduct_size() {
        return product_size;
    }

    public void setProduct_size(String product_size) {
        this.product_size = product_size;
    }

    public int getProduct_total_count() {
        return product_total_count;
    }

    public void setProduct_total_count(int product_total_count) {
        this.product_total_count = product_total_count;
    }

    public BigDecimal getProduct_prize_sale() {
        return product_prize_sale;
    }

    public void setProduct_prize_sale(BigDecimal product_prize_sale) {
        this.product_prize_sale = product_prize_sale;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIs_outstock() {
        return is_outstock;
    }

    public void setIs_outstock(int is_outstock) {
        this.is_outstock = is_outstock;
    }

    public int getValid_flag() {
        return valid_flag;
    }

    public void setValid_flag(int valid_flag) {
        this.valid_flag = valid_flag;
    }

    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getWare_house_id() {
        return ware_house_id;
    }

    public void setWare_house_id(long ware_house_id) {
        this.ware_house_id = ware_house_id;
    }

    public BigDecimal getPage_product_prize_sale() {
        return page_product_prize_sale;
    }

    public void setPage_product_prize_sale(BigDecimal page_product_prize_sale) {
        this.page_product_prize_sale = page_product_prize_sale;
    }

    /**
     * Type 2 marks the SKU layout in the shared multi-type adapter.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * Level 2 is the deepest nesting: warehouse rows at 0, product rows at 1, then these rows.
     */
    @Override
    public int getLevel() {
        return 2;
    }
}
