/*
 * Removes, in one synchronous transaction, every fragment whose tag marks it as a page of the
 * given pager. The adapter can then build fresh fragments on its next pass.
 */
package com.vallevel.platform.widgets;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

/**
 * Drops the page fragments a FragmentPagerAdapter left in the fragment manager for a pager, so
 * that rebuilding the pages creates new fragments instead of restoring the old ones.
 */
public class ViewPagerCleanCacheUtil {
    /** FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + item id. */
    private static final String PAGE_TAG_PREFIX = "android:switcher:";

    public static void cleanViewPagerFragment(ViewPager viewPager, FragmentManager fragmentManager) {
        // Does nothing for null arguments, or once the manager has saved its state.
        if (viewPager == null || fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        // The trailing ":" keeps pager id 12 from matching the pages of pager 123.
        String prefix = PAGE_TAG_PREFIX + viewPager.getId() + ":";
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        boolean removed = false;
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment.getTag() != null && fragment.getTag().startsWith(prefix)) {
                transaction.remove(fragment);
                removed = true;
            }
        }
        if (removed) {
            // An immediate commit means the fragments are gone when the method returns. When
            // nothing matched, the empty transaction is never committed.
            transaction.commitNowAllowingStateLoss();
        }
    }
}
