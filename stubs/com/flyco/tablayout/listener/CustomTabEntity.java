/* Stand-in for FlycoTabLayout (the served 3.0.0 drags in jar-typed AARs): a tab entity with a title and icon resources. */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
