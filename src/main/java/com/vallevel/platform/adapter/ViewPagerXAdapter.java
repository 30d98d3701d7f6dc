/*
 * Fragment pager that starts with no pages and is filled by setItems, which copies both lists
 * (null becomes empty) and notifies the pager. FragmentPagerAdapter tags retained fragments by
 * getItemId. Basing that id on the instance's identity hash means a new fragment at an old
 * position is not swapped for the one the FragmentManager still holds.
 */
package com.vallevel.platform.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts empty; setItems fills (or refills) the pages and their titles. Page ids follow the
 * fragment instances, so a refilled list gets fresh pages rather than the cached old ones.
 */
public class ViewPagerXAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public ViewPagerXAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setItems(List<Fragment> fragments, List<String> titles) {
        List<Fragment> f = fragments == null ? new ArrayList<Fragment>() : new ArrayList<>(fragments);
        List<String> t = titles == null ? new ArrayList<String>() : new ArrayList<>(titles);
        mFragments.clear();
        mFragments.addAll(f);
        mTitles.clear();
        mTitles.addAll(t);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Fragments gone from the new list give POSITION_NONE, so the pager removes their pages;
        // kept fragments move to their new index.
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of the titles get an empty string.
        return position < mTitles.size() ? mTitles.get(position) : "";
    }
}
