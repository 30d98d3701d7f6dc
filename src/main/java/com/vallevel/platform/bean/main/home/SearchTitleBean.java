/*
 * A list item with no data whose view type is always SERARCH_TITLE, 1.
 */
package com.vallevel.platform.bean.main.home;

public class SearchTitleBean extends BaseSearch {
    @Override
    public int getItemType() {
        return BaseSearch.SERARCH_TITLE;
    }
}
