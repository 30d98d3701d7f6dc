/*
 * One track entry that is also a timeline row. time, status and itemPosition are settable, while
 * the product fields have only getters and are filled by parsing. The item type is fixed at 1.
 */
package com.vallevel.platform.bean.main.my.order;

/**
 * 一条物流轨迹（时间、状态），物流页时间轴的一行（item type 1）；订单详情页显示最新的一条。
 * itemPosition is set by the presenter: 0 the newest entry, -1 the oldest, null the ones between.
 * The product fields are filled when the entry belongs to one SKU of the box.
 */
public class LastExpressBean extends BaseExpressBean {
    private String time;//时间
    private String status;//物流状态
    /**
     * An Integer so that null can mark a middle row. Comparing it with == against 0 or -1 unboxes
     * it and throws on null, so test for null first or use equals.
     */
    private Integer itemPosition;
    private String product_name;
    private String product_img_url;
    private String itemNumber;
    private String product_color;
    private String codenumber;
    /**
     * The SKU piece count stays a string as sent; parse it before any arithmetic.
     */
    private String sku_count;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(Integer itemPosition) {
        this.itemPosition = itemPosition;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getProduct_color() {
        return product_color;
    }

    public String getCodenumber() {
        return codenumber;
    }

    public String getSku_count() {
        return sku_count;
    }

    @Override
    public int getItemType() {
        // Hard-coded 1, so it must match the type the logistics adapter registers for track rows.
        return 1;
    }
}
