/*
 * Serves as a top-level node of an expandable, multi-type list from the
 * BaseRecyclerViewAdapterHelper library. It carries the shipment fields of an order (numbers,
 * date, box, logistics company and tracking number) and the products shipped. getItemType returns
 * 0 and getLevel returns 0. Child rows of type BaseExpressBean go in the sub-item list that
 * AbstractExpandableItem holds.
 */
package com.vallevel.platform.bean.main.my.order;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ExpressProductBean extends AbstractExpandableItem<BaseExpressBean> implements MultiItemEntity {
    private String order_number;//订单编号
    private String send_date;//发货日期
    private String box_number;//箱号
    private String logistics_company_name;
    private String logistics_number;
    /**
     * Filled as plain data; nothing here copies these products into the expandable sub-item list,
     * so callers that want them shown as children must add them.
     */
    private List<ListProductBean> list_product;
    /**
     * Starts false; it only changes through setChecked.
     */
    private boolean isChecked = false;
    private ExpressBean express;
    /**
     * A plain int set by callers; no method here checks it against any list size.
     */
    private int expressPosition;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }

    public String getBox_number() {
        return box_number;
    }

    public void setBox_number(String box_number) {
        this.box_number = box_number;
    }

    public String getLogistics_company_name() {
        return logistics_company_name;
    }

    public void setLogistics_company_name(String logistics_company_name) {
        this.logistics_company_name = logistics_company_name;
    }

    public String getLogistics_number() {
        return logistics_number;
    }

    public void setLogistics_number(String logistics_number) {
        this.logistics_number = logistics_number;
    }

    public List<ListProductBean> getList_product() {
        return list_product;
    }

    public void setList_product(List<ListProductBean> list_product) {
        this.list_product = list_product;
    }

    @Override
    public int getItemType() {
        // Type 0 is this header row; ListProductBean uses 2, ListSkuBean 3, ReturnSkuBean 1 and
        // LogisticsBottomBean 5, so each value must stay distinct for the adapter to pick layouts.
        return 0;
    }

    public ExpressBean getExpress() {
        return express;
    }

    public void setExpress(ExpressBean express) {
        this.express = express;
    }

    public int getExpressPosition() {
        return expressPosition;
    }

    public void setExpressPosition(int expressPosition) {
        this.expressPosition = expressPosition;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
