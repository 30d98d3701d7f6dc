/*
 * Holds one product query: an int id, a display name, a keyword and sort value, the parent group's
 * id, and a checked flag. Every accessor is bare, so a null name, keyword or sort passes through
 * unchanged. The item type never depends on the data.
 */
package com.vallevel.platform.bean.main.category;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 商品查询条件：商品分组下的一个子项（/product/group/list 的 chlidren），也是热搜词、H5 与跳转带来的
 * 商品列表参数 JSON 所解析成的对象（keyword、sort）。parentId is the id of the group it sits under.
 */
public class ProductKeyBean implements MultiItemEntity {
    /**
     * getItemType returns this for every instance, so all ProductKeyBean rows share one view type
     * in a multi-item adapter.
     */
    public static final int ITEM_TYPE = 1;

    private int id;
    private String name;
    private String keyword;
    private String sort;
    private int parentId;
    /**
     * Nothing here ties checked to id or parentId, and setting it never clears other items, so a
     * caller that wants a single choice must uncheck the rest itself.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
