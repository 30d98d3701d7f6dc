/*
 * Shows a product's trading records as a paged list that supports load-more only. The product
 * number travels in the fragment arguments built by newInstance and is read back in initViews.
 * initViews sets up the list, disables pull-to-refresh and asks the presenter for the first page.
 * The presenter answers through loadRecordTransactionData, which appends each page to one shared
 * list, advances pageIndex and recomputes the page count, while onLoadMore asks for the page after
 * pageIndex. showSkuLoading and hideHideLoading show and hide a wait dialog for the presenter.
 */
package com.vallevel.platform.module.productdatails;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vallevel.platform.adapter.main.product.TradingRecordAdapter;
import com.vallevel.platform.bean.product.TradingRecodesBean;
import com.vallevel.platform.bean.product.TradingRecodesListBean;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.module.productdatails.contract.RecordTransactionContract;
import com.vallevel.platform.module.productdatails.presenter.RecordTransacionPresenterImpl;
import com.vallevel.platform.widgets.WaitDialog;
import com.syvador.platform.R;

import java.util.ArrayList;
import java.util.List;

public class RecordTransactionFragment extends BaseFragment<RecordTransactionContract.Presenter>
        implements RecordTransactionContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.vallevel.platform.R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.vallevel.platform.R.id.tv_trade_count)
    TextView tvTradeCount;


    private TradingRecordAdapter mAdapter;
    /**
     * Accumulates every loaded page; the adapter is given this same list.
     */
    private List<TradingRecodesListBean> mList;
    private LinearLayoutManager mLinearLayoutManager;
    private WaitDialog waitDialog;
    private Handler handler = new Handler();


    private String sale_product_id;

    /**
     * pageIndex is the last page whose data arrived and requestedPage the page most recently asked
     * for; both start at 1, so the first response leaves pageIndex at 1.
     */
    private int pageIndex = 1;
    private int requestedPage = 1;
    /**
     * Total page count derived from the server total at 20 records per page.
     */
    private int pages;


    public static RecordTransactionFragment newInstance(String productNumber) {
        Bundle bundle = buildArguments(productNumber);
        RecordTransactionFragment f = new RecordTransactionFragment();
        f.setArguments(bundle);
        return f;
    }

    public static Bundle buildArguments(String productNumber) {
        Bundle args = new Bundle();
        // The key must match the one initViews reads, or the product number is lost.
        args.putString("com.vallevel:productNumber", productNumber);
        return args;
    }
    @Override
    protected RecordTransactionContract.Presenter createPresenter() {
        return new RecordTransacionPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.fragment_record_of_transaction;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        String productNumber = null;
        if (bundle != null) {
            productNumber = bundle.getString("com.vallevel:productNumber");
        }
        // StringUtils.isEmpty treats null and "" alike, so a missing argument shows a message and
        // leaves sale_product_id null.
        if (!StringUtils.isEmpty(productNumber)) {
            sale_product_id = productNumber;
            LogUtils.d("sale_product_id:" + sale_product_id);
        } else {
            showMessage("item_number为空");
        }
        mList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Pull-to-refresh is off and onRefresh does nothing, so only load-more triggers later
        // requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                RecordTransactionFragment.this.onLoadMore();
            }
        });
        mPresenter.getRecordTransation(sale_product_id, pageIndex);
        waitDialog = new WaitDialog(getContext());
    }

    @Override
    public void loadRecordTransactionData(TradingRecodesBean tradingRecodesBean) {
        List<TradingRecodesListBean> tradingRecodesListBeans = tradingRecodesBean.getTrading_recodes_list();
        // Because the counter moves only here, a request that never answers leaves pageIndex
        // unchanged and the next load-more asks for the same page again.
        pageIndex = requestedPage;
        refreshLayout.finishLoadMore();
        if (tradingRecodesListBeans != null && tradingRecodesListBeans.size() > 0) {
            // New records are appended to the same list, so an adapter created once keeps seeing
            // every loaded page.
            mList.addAll(tradingRecodesListBeans);
            if (mAdapter == null) {
                mAdapter = new TradingRecordAdapter(requireActivity(), mList);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setDatas(mList);
            }
        } else {
            // A null or empty page ends loading with no delay, a success flag and the no-more-data
            // flag, so the footer stops offering load-more.
            refreshLayout.finishLoadMore(0, true, true);
        }
        String total = tradingRecodesBean.getTotal();
        // 每页 20 条，计算总页数
        pages = Integer.parseInt(total) / 20;
        if (Integer.parseInt(total) % 20 > 0) {
            pages = pages + 1;
        }
        tvTradeCount.setText(getString(com.vallevel.platform.R.string.cart_product_count, tradingRecodesBean.getTrading_total_count()));
    }

    @Override
    public void showSkuLoading() {
        waitDialog.show();
    }

    @Override
    public void hideHideLoading() {
        waitDialog.hide();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending callbacks and messages on this handler so none runs after the view is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void onLoadMore() {
        // pageIndex is raised only when the next page's response arrives, and is never compared with pages here.
        requestedPage = pageIndex + 1;
        mPresenter.getRecordTransation(sale_product_id, requestedPage);
    }

}
