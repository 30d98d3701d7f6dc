/*
 * Middle level of the expandable cart list: one product with its name, image url, stock and
 * validity flags, and its SKUs in product_size_list. It reports item type 1 and level 1, and it
 * carries editing state for its row (checked, order_quantity, a CartBtnState) alongside the data
 * fields. It links upward to a CommonCartWarehouseBean and to the warehouse and stationed user
 * ids. In this class only itemNumber is mapped from a JSON key that differs from its field name.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonProductBean extends BaseNormalProductBean implements MultiItemEntity {

    /**
     * sale_product_id : 100982
     * product_img_url : http://cdn.jb51.net/img/input/180329/201P92240-2.jpg
     * product_name : 微博T年货节，QQ新版本
     * is_outstock : 1
     * valid_flag : 0
     * product_size_list : [{"id":1886117,"product_sku_id":255596,"product_size":"36","product_total_count":0,"product_prize_sale":1599,"count":1,"is_outstock":0,"product_prize_vip":0},{"id":1886118,"product_sku_id":255597,"product_size":"37","product_total_count":0,"product_prize_sale":39,"count":1,"is_outstock":0,"product_prize_vip":0},{"id":1886119,"product_sku_id":255598,"product_size":"38","product_total_count":0,"product_prize_sale":39,"count":1,"is_outstock":0,"product_prize_vip":0},{"id":1886120,"product_sku_id":255599,"product_size":"39","product_total_count":0,"product_prize_sale":39,"count":1,"is_outstock":0,"product_prize_vip":0},{"id":1886121,"product_sku_id":255600,"product_size":"40","product_total_count":0,"product_prize_sale":39,"count":1,"is_outstock":0,"product_prize_vip":0}]
     */

    private String sale_product_id;
    private String product_img_url;
    private String product_name;// 商品名

    private int is_outstock;// 是否断货

    private int valid_flag;// 是否失效 0可用 1失效
    // 商品尺码
    private List<CartProductSkuBean> product_size_list;
    private int order_quantity;         //商品当前编辑的数量
    private int order_quantity_type;    //商品单位
    /**
     * Selection state of this product row, separate from the checked flags on its warehouse group
     * and its SKUs; nothing in these classes keeps them in sync.
     */
    private boolean checked;
    /**
     * Gson fills itemNumber from the product_itemnumber key, while the getter and setter use the
     * Java name.
     */
    @SerializedName("product_itemnumber")
    private String itemNumber;

    /**
     * State of this row's decrease and increase controls; it stays null until setCartBtnState is
     * called, so callers must check it before reading its flags.
     */
    private CartBtnState cartBtnState;

    private Long warehouseId;
    private Long stationedUserId;
    /**
     * If this is set to the group whose product_list holds this product, the two objects refer to
     * each other, so any code that walks references recursively must stop at this field.
     */
    private CommonCartWarehouseBean warehouse;
    private int activity_type;

    /**
     * Fixed row type 1 marks product rows for the multi-item adapter, as distinct from warehouse
     * headers (100) and SKU rows (2).
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public CommonCartWarehouseBean getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(CommonCartWarehouseBean warehouse) {
        this.warehouse = warehouse;
    }

    public CartBtnState getCartBtnState() {
        return cartBtnState;
    }

    public int getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(int order_quantity) {
        this.order_quantity = order_quantity;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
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

    public void setCartBtnState(CartBtnState cartBtnState) {
        this.cartBtnState = cartBtnState;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Level 1 puts products under their level-0 warehouse group and above level-2 SKU rows when
     * the list expands.
     */
    @Override
    public int getLevel() {
        return 1;
    }


    public String getSale_product_id() {
        return sale_product_id;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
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

    public List<CartProductSkuBean> getProduct_size_list() {
        return product_size_list;
    }

    public void setProduct_size_list(List<CartProductSkuBean> product_size_list) {
        this.product_size_list = product_size_list;
    }

    public int getOrder_quantity_type() {
        return order_quantity_type;
    }

    public void setOrder_quantity_type(int order_quantity_type) {
        this.order_quantity_type = order_quantity_type;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }
}
