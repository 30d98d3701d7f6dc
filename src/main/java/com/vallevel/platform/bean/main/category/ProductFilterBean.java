/*
 * Mutable holder of one filter group: its key and name, a type that decides between one choice and
 * many, and the FilterValueBean choices.
 */
package com.vallevel.platform.bean.main.category;

import java.util.List;

/**
 * 商品筛选组（/product/params 返回的对象中一项）。
 * key is the entry's name in that object (set by FilterModelImpl) and is the request parameter the chosen ids
 * go under; type 0 and 1 allow one choice, other types any number.
 */
public class ProductFilterBean {
    /**
     * key is not a field of the entry's own JSON, so it stays null until it is set after parsing.
     */
    private String key;
    private String name;
    /**
     * Example: type 0 or 1 keeps a single choice, and type 2 allows several. When never set, the
     * type is 0, which means a single choice.
     */
    private int type;
    private List<FilterValueBean> list;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<FilterValueBean> getList() {
        return list;
    }

    public void setList(List<FilterValueBean> list) {
        this.list = list;
    }
}
