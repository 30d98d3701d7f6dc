/*
 * Top row of the reserve cart: one activity with its deposit percentage, warehouse count and
 * product list, reporting type code 0 at level 0. Its expandable children are
 * BaseReserveProductBean instances, a base that ReserveProductItemBean and ReservePriceBean both
 * extend, so either can sit beneath it. product_list is a separate plain list, and no code here
 * links it to the expandable children.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ReserveCartWareHouseBean extends AbstractExpandableItem<BaseReserveProductBean> implements MultiItemEntity {

    private long activity_id;
    private String activity_name;
    private String deposit_percent;
    private int warehouse_count;
    private List<ReserveProductItemBean> product_list;

    public int getWarehouse_count() {
        return warehouse_count;
    }

    public void setWarehouse_count(int warehouse_count) {
        this.warehouse_count = warehouse_count;
    }

    /**
     * 选择
     */
    public boolean checked;

    /**
     * The public checked field and this accessor pair read the same flag, so direct field writes
     * and setChecked are interchangeable.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getDeposit_percent() {
        return deposit_percent;
    }

    public void setDeposit_percent(String deposit_percent) {
        this.deposit_percent = deposit_percent;
    }

    public List<ReserveProductItemBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ReserveProductItemBean> product_list) {
        this.product_list = product_list;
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
