/*
 * Lists account records of one type, given when the fragment is created, with pull-to-refresh and
 * load-more. Every presenter request carries that type. The presenter answers through loadDataList
 * or loadMoreDataList, which pass the rows to BaseListFragment first and then to the adapter.
 * Tapping a row opens PayDetailActivity for that record.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vallevel.platform.adapter.DividerLine;
import com.vallevel.platform.adapter.main.fund.FundRecordAdapter;
import com.vallevel.platform.bean.main.my.fund.RecordBean;
import com.vallevel.platform.module.base.BaseListFragment;
import com.vallevel.platform.module.main.my.fund.contract.RecordContract;
import com.vallevel.platform.module.main.my.fund.presenter.RecordPresenterImpl;
import com.syvador.platform.R;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseListFragment<RecordBean, RecordContract.Presenter> implements RecordContract.View {


    /**
     * The type is stored in the arguments, so initViews can read it back even after the fragment
     * is recreated.
     */
    public static RecordFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rv)
    RecyclerView mRv;


    private String type;

    private List<RecordBean> mList;
    private FundRecordAdapter mFundRecordAdapter;


    @Override
    protected RecordContract.Presenter createPresenter() {
        return new RecordPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        // A missing type reads as an empty string instead of null.
        type = getArguments().getString("type","");
        mList = new ArrayList<>();
        mFundRecordAdapter = new FundRecordAdapter(mList);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mFundRecordAdapter.bindToRecyclerView(mRv);

        mFundRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only positions inside mList open a detail, so with 3 rows a click reported at
                // position 3 does nothing.
                if(position<mList.size()){
                    PayDetailActivity.lunch(_mActivity, mList.get(position));
                }
            }
        });
        mRv.addItemDecoration(DividerLine.getDefaultLine());
    }

    @Override
    protected void getData() {
        // The first load passes false, while onRefresh passes true for the same type.
        mPresenter.getData(type, false);
    }

    @Override
    public void loadDataList(List<RecordBean> list) {
        super.loadDataList(list);
        // A reload replaces every row, and mList stays the same object because the click listener
        // reads from it.
        mList.clear();
        mList.addAll(list);
        mFundRecordAdapter.setNewData(mList);

    }

    @Override
    public void loadMoreDataList(List<RecordBean> list) {
        super.loadMoreDataList(list);
        // Rows from the next page are appended after the ones already shown.
        mFundRecordAdapter.addData(list);
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.fragment_fund_record_list;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.getMoreData(type);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getData(type, true);
    }
}
