/*
 * Builds a page with four tabs, each a SupplementSheetFragment created with type 1 to 4, paged by
 * a ViewPager under a tab strip. The tab titles come from one string array, and the same array is
 * given to both the adapter and the tab strip. initViews wires the binding, adapter and tabs.
 * onSupportVisible and onSupportInvisible send a page start and a page end to TkLogAgent under the
 * same page token and "common_page" key. The fragment creates no presenter and loads no data
 * itself, because each tab loads its own.
 */
package com.vallevel.platform.module.main.home.view;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.ViewPagerXAdapter;
import com.vallevel.platform.databinding.FragmentSupplementBinding;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.utils.applog.TkLogAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplementFragment extends BaseFragment {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    private ViewPagerXAdapter mViewPagerXAdapter;
    private FragmentSupplementBinding supplementBinding;

    public static SupplementFragment newInstance() {
        // Empty arguments; the tabs carry their own type, so this page needs none.
        Bundle args = new Bundle();
        SupplementFragment fragment = new SupplementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        TkLogAgent.onPageStart(getPage_token(),"common_page",null);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Map<String,Object> map = new HashMap<>();
        // Only the end event carries the page name; the start event passes null extras.
        map.put("page_name", "补单");
        TkLogAgent.onPageEnd(getPage_token(),"common_page",map);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_supplement;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

        // mRootView must already be inflated from attachLayoutRes before this bind call.
        supplementBinding = DataBindingUtil.bind(mRootView);
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.addAll(Arrays.asList(getResources().getStringArray(R.array.social_supplement_title)));

        // The order here must match the title array: tab n shows the sheet of type n+1.
        fragmentList.add(SupplementSheetFragment.newInstance(1));
        fragmentList.add(SupplementSheetFragment.newInstance(2));
        fragmentList.add(SupplementSheetFragment.newInstance(3));
        fragmentList.add(SupplementSheetFragment.newInstance(4));

        mViewPagerXAdapter = new ViewPagerXAdapter(getChildFragmentManager());
        supplementBinding.vp.setAdapter(mViewPagerXAdapter);
        mViewPagerXAdapter.setItems(fragmentList,titleList);

        // Keeping all four pages alive stops each sheet from being rebuilt and reloading its data
        // when the user swipes back to it.
        supplementBinding.vp.setOffscreenPageLimit(fragmentList.size());
        supplementBinding.tabLayout.setViewPager(supplementBinding.vp,
                getResources().getStringArray(R.array.social_supplement_title));


        supplementBinding.tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                supplementBinding.tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    @Override
    protected void getData() {
    }
}
