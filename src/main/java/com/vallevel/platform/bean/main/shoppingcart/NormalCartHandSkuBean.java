/*
 * Cart row at level 2 with item type 4 that groups a CommonProductBean with a SKU list, a color,
 * specs, a checked flag, a validity flag and the warehouse and stationed user ids. Like
 * CartProductSkuBean it extends CartBaseBean and sits at the same depth. It reports a different
 * item type, so the multi-item adapter can tell the two kinds of row apart.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NormalCartHandSkuBean extends CartBaseBean implements MultiItemEntity {

    /**
     * sale_product_id : 103128
     * product_img_url : https://cdn.jb51.net/img/input/180329/201P92911-0.jpg
     * product_name : 休闲时尚翻盖手包欧美时尚水钻女包潮
     * product_size_list : [{"id":1896691,"product_sku_id":258199,"product_size":"F","product_total_count":0,"product_prize_sale":47,"count":1,"is_outstock":1,"product_prize_vip":0}]
     */

    private CommonProductBean product;

    /**
     * Holds CartProductSkuBean entries directly, separate from product.getProduct_size_list();
     * this class does not link the two lists.
     */
    private List<CartProductSkuBean> product_size_list;

    private String product_specs;

    private String product_color;

    /**
     * The field is named isChecked but is read through isChecked() and written through
     * setChecked(); it reads false until set.
     */
    private boolean isChecked;

    private int valid_flag;
    /**
     * Boxed ids stay null when never set, so unboxing them to a long can throw
     * NullPointerException.
     */
    private Long warehouseId;
    private Long stationedUserId;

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

    public List<CartProductSkuBean> getProduct_size_list() {
        return product_size_list;
    }

    public void setProduct_size_list(List<CartProductSkuBean> product_size_list) {
        this.product_size_list = product_size_list;
    }

    public String getProduct_specs() {
        return product_specs;
    }

    public void setProduct_specs(String product_specs) {
        this.product_specs = product_specs;
    }

    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getValid_flag() {
        return valid_flag;
    }

    public void setValid_flag(int valid_flag) {
        this.valid_flag = valid_flag;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
