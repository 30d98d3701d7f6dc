/*
 * Top-level group of the expandable cart list, with level 0 and item type 100; its expandable
 * children are BaseNormalProductBean rows. product_list is a separate field from the child list
 * inherited from AbstractExpandableItem, so filling one does not fill the other. The bean also
 * holds a checked flag, a count and the warehouse and stationed company identity. Gson reads three
 * of these identity fields from snake_case JSON keys through @SerializedName.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonCartWarehouseBean extends AbstractExpandableItem<BaseNormalProductBean>
        implements MultiItemEntity {
    /**
     * title has a getter but no setter, so callers cannot assign it directly.
     */
    private String title;

    private String warehouse_name;

    private List<CommonProductBean> product_list;

    private int warehouse_count;
    private boolean checked;

    // true 为正常货源 false为批发商货源
    private boolean is_vaild = true;
    /**
     * These three fields are read from JSON under snake_case names while the Java fields use
     * camelCase; the annotation values must stay in step with the JSON keys, and unannotated
     * fields are matched by their own names.
     */
    @SerializedName("warehouse_id")
    private Long warehouseId;
    @SerializedName("stationed_company_name")
    private String stationedCompanyName;
    @SerializedName("stationed_user_id")
    private Long stationedUserId;

    public String getTitle() {
        return title;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getStationedCompanyName() {
        return stationedCompanyName;
    }

    public void setStationedCompanyName(String stationedCompanyName) {
        this.stationedCompanyName = stationedCompanyName;
    }

    public Long getStationedUserId() {
        return stationedUserId;
    }

    public void setStationedUserId(Long stationedUserId) {
        this.stationedUserId = stationedUserId;
    }

    public boolean isIs_vaild() {
        return is_vaild;
    }

    public void setIs_vaild(boolean is_vaild) {
        this.is_vaild = is_vaild;
    }

    public int getWarehouse_count() {
        return warehouse_count;
    }

    public void setWarehouse_count(int warehouse_count) {
        this.warehouse_count = warehouse_count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public List<CommonProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<CommonProductBean> product_list) {
        this.product_list = product_list;
    }

    /**
     * Row type 100 separates warehouse headers from product rows (1) and SKU rows (2) in the
     * multi-item adapter.
     */
    @Override
    public int getItemType() {
        return 100;
    }

    @Override
    public int getLevel() {
        return 0;
    }

}
