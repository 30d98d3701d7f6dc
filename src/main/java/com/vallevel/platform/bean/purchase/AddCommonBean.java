/*
 * Holds a user name, product SKU id, warehouse id and count in a plain mutable bean, with one
 * getter and one setter per field.
 */
package com.vallevel.platform.bean.purchase;

public class AddCommonBean {
    private String user_name;
    private String product_sku_id;
    private String warehouse_id;
    /**
     * A primitive int, so a bean whose count was never set reports 0 rather than null, unlike the
     * three String ids above.
     */
    private int count;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getProduct_sku_id() {
        return product_sku_id;
    }

    public void setProduct_sku_id(String product_sku_id) {
        this.product_sku_id = product_sku_id;
    }

    public String getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(String warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
