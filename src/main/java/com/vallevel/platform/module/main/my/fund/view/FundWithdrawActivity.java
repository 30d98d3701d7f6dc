/*
 * Shows the user's withdrawal records as a pull-to-refresh, load-more list. The presenter fetches
 * pages and answers through loadDataList, loadMoreDataList or one of the two error methods. Those
 * callbacks fill mList, which the adapter displays, and then end the refresh or load-more gesture.
 * The first page is requested from getData, and later pulls request either the first page again or
 * the next one. A page of fewer than 10 rows is taken as the last.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vallevel.platform.adapter.DividerLine;
import com.vallevel.platform.adapter.main.fund.WithdrawAdapter;
import com.vallevel.platform.bean.main.my.fund.WithdrawBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.fund.contract.WithdrawContract;
import com.vallevel.platform.module.main.my.fund.presenter.WithdrawPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.syvador.platform.R;

import java.util.ArrayList;
import java.util.List;

public class FundWithdrawActivity extends BaseActivity<WithdrawContract.Presenter> implements  WithdrawContract.View{


    /**
     * Starts this screen with no extras, because it needs nothing passed in.
     */
    public static void lunch(Context context) {
        Intent intent = new Intent(context, FundWithdrawActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * The adapter is built on this same list, and it is handed back to the adapter on every full
     * reload.
     */
    private List<WithdrawBean> mList;
    private WithdrawAdapter mWithdrawAdapter;

    @Override
    protected WithdrawContract.Presenter createPresenter() {
        return new WithdrawPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "提现记录");
        mList = new ArrayList<>();
        mWithdrawAdapter = new WithdrawAdapter(mList);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mWithdrawAdapter.bindToRecyclerView(mRv);
        mRv.addItemDecoration(DividerLine.getDefaultLine());


        // Pulling down reloads from the start with getData(true), while pulling up at the end asks
        // the presenter for the next page.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getData(true);
            }
        });

        // The empty layout is inflated against mRv and shown while the adapter has no rows, for
        // example when the first load returns an empty list.
        mWithdrawAdapter.setEmptyView(com.vallevel.platform.R.layout.empty_no_fund_with_draw, mRv);


        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(com.vallevel.platform.R.id.top_view));
    }

    @Override
    protected void getData() {
        // The first load passes false, where a pull-to-refresh passes true.
        mPresenter.getData(false);
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.activity_withdraw;
    }


    @Override
    public void loadDataList(List<WithdrawBean> list) {
        // Clears a no-more-data mark left by an earlier short page, so load-more works again after
        // a reload.
        smartRefreshLayout.resetNoMoreData();

        smartRefreshLayout.finishRefresh();
        mList.clear();
        mList.addAll(list);
        mWithdrawAdapter.setNewData(mList);

        // For example, a reload returning 7 rows shows them and turns load-more off, while one
        // returning 10 rows leaves it on.
        if(list.size()<10){
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void loadMoreDataList(List<WithdrawBean> list) {
        // A short page ends loading for good, while a page of 10 or more rows lets the next pull
        // fetch again.
        if(list.size()<10){
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }else{
            smartRefreshLayout.finishLoadMore();
        }
        mWithdrawAdapter.addData(list);
    }

    @Override
    public void loadListDataError() {
        // A failed reload only ends the spinner as failed, and the rows already shown stay.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreDataError() {
        // A failed next page is handled the same way: the rows stay, and load-more can be tried
        // again.
        smartRefreshLayout.finishLoadMore(false);
    }
}
