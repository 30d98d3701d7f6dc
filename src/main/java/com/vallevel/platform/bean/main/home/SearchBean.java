/*
 * A history entry that holds only the typed keyword. getItemValue maps null to an empty string, so
 * an entry built with the no-argument constructor shows blank text instead of failing. Its view
 * type always comes from BaseSearch.SERARCH_ITEM.
 */
package com.vallevel.platform.bean.main.home;

/**
 * One entry of a search history (product, order or return search): the keyword typed. Stored in
 * Hawk by CommonUtil, shown as item type 2.
 */
public class SearchBean extends BaseSearch {

    private String itemValue;

    public SearchBean() {
    }

    public SearchBean(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getItemValue() {
        return itemValue == null ? "" : itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    @Override
    public int getItemType() {
        return BaseSearch.SERARCH_ITEM;
    }
}
