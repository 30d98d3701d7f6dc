/*
 * Builds its whole UI in code. A horizontal strip of tab TextViews sits above a divider and a
 * RecyclerView that fills the rest, and the inner CityAdapter renders the current level's places.
 * The state is the Tab list, each Tab holding its chosen place, plus mCurrentTab. Tab clicks and
 * place clicks both change mCurrentTab and then recolour the tabs through updateTabs. The selector
 * never loads places itself, so the owner must answer itemClick and onTabSelected by calling
 * setCities with the new level's places. setTabAmount must come first, since without tabs a pick
 * only reports level 0.
 */
package com.vallevel.wigets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an address level by level (province, city, county). A row of tabs shows the choice made
 * on each level and a list shows the places of the current level, which the owner supplies with
 * setCities. Picking a place writes it on the current tab, reports it, and moves on to the next
 * tab (whose places the owner then loads); later tabs are cleared. Tapping an earlier tab goes
 * back to it (onTabSelected), tapping the current one reports onTabReselected.
 */
public class AddressSelector extends LinearLayout {
    private static final String TAB_HINT = "请选择";
    private static final int COLOR_SELECTED = Color.parseColor("#FFFF3B30");
    private static final int COLOR_NORMAL = Color.parseColor("#FF333333");

    private final LinearLayout mTabLayout;
    private final RecyclerView mListView;
    /**
     * A single adapter serves every level; setCities replaces its data each time.
     */
    private final CityAdapter mAdapter = new CityAdapter();
    private final List<Tab> mTabs = new ArrayList<>();
    /**
     * Index into mTabs. It is also 0 when there are no tabs, which is why lookups check it against
     * mTabs.size().
     */
    private int mCurrentTab = 0;
    private OnItemClickListener mOnItemClickListener;
    private OnTabSelectedListener mOnTabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(HORIZONTAL);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
        // The max keeps the divider at least 1 px high. At density 1, 0.5 dp truncates to 0.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));
        mListView = new RecyclerView(context);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mListView.setAdapter(mAdapter);
        // A height of 0 with weight 1 lets the list take all the height left below the tabs and
        // divider.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private int dp(float value) {
        // Truncates rather than rounds, so fractional pixels are dropped.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Sets the number of levels; starts over at the first one. */
    public void setTabAmount(int amount) {
        mTabLayout.removeAllViews();
        mTabs.clear();
        // An amount of 0 or less leaves no tabs at all.
        for (int i = 0; i < amount; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(12), 0, dp(12), 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final Tab tab = new Tab(i, tv);
            // Each listener captures its own Tab, so a click knows which level was tapped.
            tv.setOnClickListener(v -> onTabClicked(tab));
            mTabs.add(tab);
            mTabLayout.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mCurrentTab = 0;
        // Leaves the first tab showing the hint and hides all the others.
        resetTabsFrom(0);
        updateTabs();
    }

    /** Shows these places as the choices of the current level. */
    public void setCities(List<? extends CityInterface> cities) {
        mAdapter.setData(cities);
        // Scrolls back to the top, so a new level never opens at the previous level's scroll
        // offset.
        mListView.scrollToPosition(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    private void onTabClicked(Tab tab) {
        // Tapping the current tab changes no state and only notifies the listener.
        if (tab.index == mCurrentTab) {
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabReselected(this, tab);
            }
            return;
        }
        // Going back keeps the later tabs and the current list. The owner's onTabSelected must
        // load that level's places. The later tabs are cleared only when a place is picked again.
        mCurrentTab = tab.index;
        updateTabs();
        if (mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onTabSelected(this, tab);
        }
    }

    private void onCityClicked(CityInterface city) {
        // Captured before mCurrentTab moves on, so the listener gets the level the picked place
        // belongs to.
        int level = mCurrentTab;
        if (level < mTabs.size()) {
            Tab tab = mTabs.get(level);
            tab.selected = city;
            tab.textView.setText(city.getCityName());
            // On the last level mCurrentTab stays put, so more picks overwrite that tab. Example
            // with 3 tabs: picks on levels 0 and 1 move forward, while a pick on level 2 stays at
            // 2.
            if (level + 1 < mTabs.size()) {
                resetTabsFrom(level + 1);
                mCurrentTab = level + 1;
            }
            updateTabs();
        }
        // Rebinds so the chosen row is recoloured. After moving on, the new tab has no choice yet,
        // so no row is highlighted until setCities.
        mAdapter.notifyDataSetChanged();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.itemClick(this, city, level);
        }
    }

    /** Clears the choice of this tab and every later one; only the first of them stays visible. */
    private void resetTabsFrom(int index) {
        for (int i = index; i < mTabs.size(); i++) {
            Tab tab = mTabs.get(i);
            tab.selected = null;
            tab.textView.setText(TAB_HINT);
            // Only the tab at index shows; later tabs stay hidden until picks reach them.
            tab.textView.setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    private void updateTabs() {
        for (Tab tab : mTabs) {
            tab.textView.setTextColor(tab.index == mCurrentTab ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /** One level's tab. */
    public static class Tab {
        private final int index;
        private final TextView textView;
        /**
         * null until a place is picked on this level, and set back to null by resetTabsFrom.
         */
        private CityInterface selected;

        Tab(int index, TextView textView) {
            this.index = index;
            this.textView = textView;
        }

        /**
         * The index is the only tab state exposed to listeners.
         */
        public int getIndex() {
            return index;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector addressSelector, Tab tab);

        void onTabReselected(AddressSelector addressSelector, Tab tab);
    }

    private class CityAdapter extends RecyclerView.Adapter<CityAdapter.Holder> {
        /**
         * The adapter's own copy, filled by setData.
         */
        private final List<CityInterface> mData = new ArrayList<>();

        void setData(List<? extends CityInterface> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(dp(15), 0, dp(15), 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            return new Holder(tv);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final CityInterface city = mData.get(position);
            TextView tv = (TextView) holder.itemView;
            tv.setText(city.getCityName());
            // Matches the current tab's choice by city code rather than by object, so a reloaded
            // list still highlights it. A null code never matches.
            CityInterface chosen = mCurrentTab < mTabs.size() ? mTabs.get(mCurrentTab).selected : null;
            boolean isChosen = chosen != null && chosen.getCityCode() != null
                    && chosen.getCityCode().equals(city.getCityCode());
            tv.setTextColor(isChosen ? COLOR_SELECTED : COLOR_NORMAL);
            // Set on every bind, because a recycled holder may now show a different place.
            tv.setOnClickListener(v -> onCityClicked(city));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            Holder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
