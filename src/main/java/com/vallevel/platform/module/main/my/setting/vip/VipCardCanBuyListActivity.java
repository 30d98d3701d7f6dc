/*
 * Lists the membership cards that can be bought and opens the detail screen for a tapped card. The
 * presenter's load runs from getData and its result arrives in loadData, which refills the list
 * shared with the adapter. Pull-to-refresh and load-more are off, so the list is loaded only
 * through getData. The salesman name from the launching Intent is passed on unchanged to the
 * detail screen.
 */
package com.vallevel.platform.module.main.my.setting.vip;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.platform.adapter.setting.VipCardListAdapter;
import com.vallevel.platform.bean.main.my.VipCardBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.setting.vip.contract.CanBugVipContract;
import com.vallevel.platform.module.main.my.setting.vip.presenter.VipCardListPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.syvador.platform.R;

import java.util.ArrayList;
import java.util.List;

public class VipCardCanBuyListActivity extends BaseActivity<CanBugVipContract.Presenter> implements CanBugVipContract.View {

    private VipCardListAdapter mVipCardListAdapter;
    /**
     * The same list object backs the adapter, because setNewData is given this instance. So a
     * position checked against adapter.getData() also indexes this list.
     */
    private List<VipCardBean> vipcardList;

    /**
     * Only the salesman name is passed in. The cards themselves are loaded by the presenter.
     */
    public static void lunch(Context context, String salesman_name) {
        Intent intent = new Intent(context, VipCardCanBuyListActivity.class);
        intent.putExtra("salesman_name", salesman_name);
        context.startActivity(intent);
    }

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    private String salesman_name;

    @Override
    protected CanBugVipContract.Presenter createPresenter() {
        return new VipCardListPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        // Layout and ids come from com.vallevel.platform.R, not the imported com.syvador.platform.R;
        // @BindView uses the imported one, so both must define rv and smartRefresh.
        return com.vallevel.platform.R.layout.activity_vip_card_can_bug_list;
    }

    @Override
    protected void getData() {
        // Asks the presenter to load the cards. The result comes back through loadData.
        mPresenter.getData();
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "购买会员卡");
        salesman_name = getIntent().getStringExtra("salesman_name");
        vipcardList = new ArrayList<>();
        mVipCardListAdapter = new VipCardListAdapter(vipcardList);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mVipCardListAdapter.bindToRecyclerView(mRv);
        // Both gestures are turned off, so the list only changes when loadData is called.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);

        mVipCardListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click position that no longer fits the data, for example after
                // the list was refilled.
                if (position < 0 || position >= adapter.getData().size()) {
                    return;
                }
                // Only the child view with this id opens the detail screen. Other child clicks in
                // the row do nothing.
                if (view.getId() == com.vallevel.platform.R.id.tv_item_vip_card_sales) {
                    VipBuyDetailActivity.lunch(VipCardCanBuyListActivity.this, vipcardList.get(position), salesman_name);

                }
            }
        });

        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(com.vallevel.platform.R.id.top_view));
    }

    @Override
    public void loadData(List<VipCardBean> vipCardBeans) {
        // The list is cleared and refilled in place, not replaced, so the click handler keeps
        // indexing the adapter's data.
        vipcardList.clear();
        vipcardList.addAll(vipCardBeans);
        mVipCardListAdapter.setNewData(vipcardList);
        // The empty layout is attached to the RecyclerView, so it is what shows when the server
        // returns no cards.
        mVipCardListAdapter.setEmptyView(com.vallevel.platform.R.layout.empty_no_vip_card, mRv);
    }
}
