/*
 * Adapts a plain title string to the FlycoTabLayout CustomTabEntity interface so it can serve as a
 * tab entry; the title can be changed later with setTitleStr.
 */
package com.vallevel.platform.bean.product;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabItemBean implements CustomTabEntity {
    private String titleStr;

    public TabItemBean(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    @Override
    public String getTabTitle() {
        return titleStr;
    }

    /**
     * Returns 0 instead of a drawable resource id, here and in getTabUnselectedIcon, so no icon
     * resource is supplied.
     */
    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
