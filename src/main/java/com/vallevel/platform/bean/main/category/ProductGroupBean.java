/*
 * Top-level entity of an expandable list. It extends AbstractExpandableItem, whose sub-item list
 * holds ProductKeyBean children, and reports level 0 and item type 0. The parsed chlidren list and
 * the sub items are separate lists, and expansion shows only the sub items, so parsed children
 * appear only once they are copied over.
 */
package com.vallevel.platform.bean.main.category;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 商品分组（/product/group/list）：一组可展开的查询子项。The server sends the children under "chlidren";
 * CategoryModelImpl copies them into the expandable sub items and gives each its parent id.
 */
public class ProductGroupBean extends AbstractExpandableItem<ProductKeyBean> implements MultiItemEntity {
    public static final int ITEM_TYPE = 0;

    private int id;
    private String name;
    /**
     * The spelling matches the JSON key, so parsing fills it; renamed, the field would stay null.
     */
    private List<ProductKeyBean> chlidren;
    /**
     * Starts false after parsing unless the JSON carries a checked key, and changes only through
     * setChecked.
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

    public List<ProductKeyBean> getChlidren() {
        return chlidren;
    }

    public void setChlidren(List<ProductKeyBean> chlidren) {
        this.chlidren = chlidren;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getLevel() {
        // Level 0 puts this entity at the top of the expandable hierarchy, where expanding and
        // collapsing act on its sub items.
        return 0;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
