/* Stand-in for this app's FlycoTabLayout fork (not published): a tab that is a title, or a pair of image URLs. */
package com.flyco.tablayout.bean;

public interface SlidingTabItem {
    String getTitle();

    String getSelectedItemIcon();

    /** (sic) the fork's spelling; the unselected image URL. */
    String getUnelectedItemIcon();
}
