/*
 * Pager adapter over private copies of a fragment list and a title list. setNewData swaps both and
 * notifies the pager, which uses getItemPosition to keep fragments still in the new list and
 * destroy the rest. Only the current page is resumed; other loaded pages stay started.
 */
package com.vallevel.platform.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with a title each, paired by index. The lists are copied, so the caller may
 * refill its own lists and hand them back through setNewData.
 */
public class BaseFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        copy(fragments, titles);
    }

    private void copy(List<Fragment> fragments, List<String> titles) {
        // null lists become empty ones, giving a pager with no pages.
        List<Fragment> f = fragments == null ? new ArrayList<Fragment>() : new ArrayList<>(fragments);
        List<String> t = titles == null ? new ArrayList<String>() : new ArrayList<>(titles);
        mFragments.clear();
        mFragments.addAll(f);
        mTitles.clear();
        mTitles.addAll(t);
    }

    /** Replaces every page; pages already shown are rebuilt from the new list. */
    public void setNewData(List<Fragment> fragments, List<String> titles) {
        copy(fragments, titles);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment still in the new list reports its new index. A missing one gives
        // POSITION_NONE, so the pager destroys it and calls getItem for that slot again.
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // There may be fewer titles than fragments; positions past the end of the titles get an
        // empty string.
        return position < mTitles.size() ? mTitles.get(position) : "";
    }
}
