/*
 * A list item with no data whose view type is always SERARCH_HOT_TITLE, 3.
 */
package com.vallevel.platform.bean.main.home;

public class HotTitleBean extends BaseSearch {
    @Override
    public int getItemType() {
        return BaseSearch.SERARCH_HOT_TITLE;
    }
}
