/*
 * Shows account records as tabs in a ViewPager tied to a TabLayout, with one RecordFragment per
 * record-type filter. The activity has no presenter and loads nothing itself; each fragment gets
 * its filter through newInstance and fetches its own list.
 */
package com.vallevel.platform.module.main.my.fund.view;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.BaseFragmentAdapter;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细：全部 / 收款 / 付款 三个页签，每页一个 {@link RecordFragment}，
 * 页签的 record_type 为 ""（不筛选）、"1"（收款）、"2"（付款）。
 */
public class FundRecordActivity extends BaseActivity<IBasePresenter> {

    public static final String RECORD_ALL = "";
    public static final String RECORD_INCOME = "1";
    public static final String RECORD_PAY = "2";

    @Override
    protected IBasePresenter createPresenter() {
        // BaseActivity gets no presenter, and getData below stays empty, because each fragment
        // loads its own records.
        return null;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_fund_record;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "账户明细");
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("收款");
        titles.add("付款");
        // Titles and fragments are paired by index, so both lists must keep the same order and
        // size.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(RecordFragment.newInstance(RECORD_ALL));
        fragments.add(RecordFragment.newInstance(RECORD_INCOME));
        fragments.add(RecordFragment.newInstance(RECORD_PAY));

        ViewPager viewPager = findViewById(R.id.vpFundRecord);
        TabLayout tabLayout = findViewById(R.id.tabFundRecord);
        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // With the limit equal to the page count, all three pages stay alive, so switching tabs
        // never rebuilds a fragment or reloads its list.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
    }

    @Override
    protected void getData() {
    }
}
