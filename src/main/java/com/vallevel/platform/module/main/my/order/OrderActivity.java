/*
 * Shows the order list as five tabs in a ViewPager, each an OrderFragment built for its position,
 * and opens on the tab given by the launch intent. Because the tab index equals the order state,
 * currentState reads the state on show straight from the pager. The search icon opens
 * OrderSearchActivity for normal orders.
 */
package com.vallevel.platform.module.main.my.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.v2.ui.common.TkAppActivity;

/**
 * 我的订单：全部 / 待付款 / 待发货 / 待收货 / 已完成 五个页签，每页一个 OrderFragment。
 * The tab index is the order_state the list asks for (0: all), the same value the personal center's
 * order counts and the router's orderState carry.
 */
public class OrderActivity extends TkAppActivity {

    private static final String EXTRA_ORDER_STATE = "order_state";
    static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "已完成"};

    private ViewPager mViewPager;

    public static void lunch(Context context, int orderState) {
        Intent i = new Intent(context, OrderActivity.class);
        i.putExtra(EXTRA_ORDER_STATE, orderState);
        // Starting an activity from a context that is not an activity, such as an application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        StatusBarUtil.darkMode(this);
        initToolBar((Toolbar) findViewById(R.id.toolbar), true, getString(R.string.p09_my_orders));
        findViewById(R.id.iv_order_search).setOnClickListener(v -> OrderSearchActivity.lunch(this, OrderSearchActivity.NORMAL_ORDER));

        mViewPager = findViewById(R.id.vp_order);
        // Keeps one page on each side alive. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
        // visible page reaches RESUMED, so its neighbours are created but not resumed.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment is stored for that
                // position. Each tab's fragment is therefore built once and later reused from the
                // FragmentManager.
                return OrderFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_order)).setupWithViewPager(mViewPager);
        int state = getIntent().getIntExtra(EXTRA_ORDER_STATE, 0);
        // An out-of-range state falls back to the first tab: 7 or -1 opens 全部, while 3 opens 待收货.
        // Passing false skips the scroll animation.
        mViewPager.setCurrentItem(state >= 0 && state < TITLES.length ? state : 0, false);
    }

    /** The page on show (its order_state). */
    public int currentState() {
        return mViewPager.getCurrentItem();
    }
}
