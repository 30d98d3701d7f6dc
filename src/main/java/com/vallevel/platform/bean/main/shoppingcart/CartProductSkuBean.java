/*
 * Models one SKU of a cart product (size, color, specs, stock and price figures) as the deepest
 * row of the expandable cart list, with item type 2 and level 2. It keeps a reference to a
 * CommonProductBean, whose product_size_list in turn holds SKUs of this type. It also keeps the
 * warehouse and stationed user ids that match it to a warehouse group. The checked flag is public
 * as well as reachable through isChecked and setChecked.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

public class CartProductSkuBean extends CartBaseBean implements MultiItemEntity {

    /**
     * Public field, so code may change it directly as well as through setChecked; both paths touch
     * the same state.
     */
    public boolean checked;
    private int id;

    /**
     * product_sku_id : 255596
     * product_size : 36
     * product_total_count : 0
     * product_prize_sale : 1599.00
     * count : 1
     * is_outstock : 0
     * product_prize_vip : 0.00
     */

    private int product_sku_id;
    private String product_size;
    private int product_total_count;
    /**
     * Sale and VIP prices use BigDecimal so decimal amounts keep their exact scale; both are null
     * until set.
     */
    private BigDecimal product_prize_sale;
    private int count;
    /**
     * Stock marker kept as an int rather than a boolean; this class does not interpret its values.
     */
    private int is_outstock;
    private BigDecimal product_prize_vip;
    private String product_specs;
    private String product_color;
    private int valid_flag;
    private CommonProductBean product;
    /**
     * Boxed Long ids stay null when never set, so unboxing them into a long would throw
     * NullPointerException.
     */
    private Long warehouseId;
    private Long stationedUserId;
    private String ware_house_name;

    public CommonProductBean getProduct() {
        return product;
    }

    public void setProduct(CommonProductBean product) {
        this.product = product;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public Long getStationedUserId() {
        return stationedUserId;
    }

    public void setStationedUserId(Long stationedUserId) {
        this.stationedUserId = stationedUserId;
    }

    /**
     * Fixed row type 2; the multi-item adapter chooses the row layout by this value.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    public String getWare_house_name() {
        return ware_house_name;
    }

    public void setWare_house_name(String ware_house_name) {
        this.ware_house_name = ware_house_name;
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

    public BigDecimal getProduct_prize_vip() {
        return product_prize_vip;
    }

    public void setProduct_prize_vip(BigDecimal product_prize_vip) {
        this.product_prize_vip = product_prize_vip;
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

    /**
     * Level 2 places SKU rows below products (level 1) and warehouse groups (level 0) when the
     * list expands.
     */
    @Override
    public int getLevel() {
        return 2;
    }

    public String getProduct_specs() {
        return product_specs;
    }

    public void setProduct_specs(String product_specs) {
        this.product_specs = product_specs;
    }
}
