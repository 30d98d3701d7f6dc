/*
 * Mutable holder of one filter choice, all as text. For example, an empty name with value "XL"
 * shows XL, while the id is still what gets sent.
 */
package com.vallevel.platform.bean.main.category;

/**
 * 商品筛选项的一个可选值（/product/params 中某一筛选组 list 的元素）。
 * The id is what the product list sends for the group's key; name is shown, and value when name is empty.
 */
public class FilterValueBean {
    private String id;
    private String name;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
