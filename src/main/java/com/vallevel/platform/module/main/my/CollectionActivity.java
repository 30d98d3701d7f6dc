/*
 * Shows the user's favourites in a pull-to-refresh, load-more list driven by
 * CollectionPresenterImpl through the CollectionContract.View callbacks. getData asks for the
 * first page. loadCollectionList replaces the list and loadMoreCollectionList appends, each ending
 * load-more when a page is short. Cancelling asks for confirmation, records the row in
 * cancelPosition and asks the presenter, and cancelSuccess removes that row.
 */
package com.vallevel.platform.module.main.my;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.setting.CollectAdapter;
import com.vallevel.platform.bean.main.my.CollectionBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.contract.CollectionContract;
import com.vallevel.platform.module.main.my.presenter.CollectionPresenterImpl;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.widgets.dialog.MessageAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：分页列出收藏的商品，点商品进详情，“取消收藏”确认后从列表移除。
 */
public class CollectionActivity extends BaseActivity<CollectionContract.Presenter> implements CollectionContract.View {

    /**
     * A page shorter than this means the last page: 7 items end load-more, while a full 10 leaves
     * it on until a later page comes back short or empty.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The adapter is given this same list object, by its constructor and by setNewData, so its
     * addData and remove change mList too; the bounds checks on mList rely on that.
     */
    private final List<CollectionBean> mList = new ArrayList<>();
    private CollectAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRv;
    /** 正在取消收藏的那一行，成功后移除 */
    private int cancelPosition = -1;

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, CollectionActivity.class));
    }

    @Override
    protected CollectionContract.Presenter createPresenter() {
        return new CollectionPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "我的收藏");
        smartRefreshLayout = findViewById(R.id.smartRefresh);
        mRv = findViewById(R.id.rv);
        mAdapter = new CollectAdapter(mList);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= 0 && position < mList.size()) {
                IntentUtil.lunchProductDetail(this, mList.get(position).getSale_product_id());
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_item_cancel_collection && position >= 0 && position < mList.size()) {
                confirmCancel(position);
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getMoreCollectionList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getCollectionList();
            }
        });
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
    }

    @Override
    protected void getData() {
        mPresenter.getCollectionList();
    }

    private void confirmCancel(final int position) {
        MessageAlertDialog dialog = new MessageAlertDialog(this);
        dialog.setConfirmClickListener(new MessageAlertDialog.OnMessageClickListener() {
            @Override
            public void onClick(MessageAlertDialog dialog) {
                cancelPosition = position;
                // position is the one captured when the dialog was opened.
                mPresenter.cancelCollection(mList.get(position).getSale_product_id());
                dialog.dismiss();
            }
        }).setCancelClickListener(new MessageAlertDialog.OnMessageClickListener() {
            @Override
            public void onClick(MessageAlertDialog dialog) {
                dialog.dismiss();
            }
        }).setMessage("确定取消收藏该商品吗？").show();
    }

    @Override
    public void loadCollectionList(List<CollectionBean> list) {
        showContent();
        smartRefreshLayout.finishRefresh();
        // Clears an earlier no-more-data state, so load-more works again after a refresh.
        smartRefreshLayout.resetNoMoreData();
        // Cleared and refilled in place rather than replaced, which keeps the list the adapter
        // holds.
        mList.clear();
        mList.addAll(list);
        mAdapter.setNewData(mList);
        if (mList.isEmpty()) {
            mAdapter.setEmptyView(R.layout.p11_empty_no_collection, mRv);
        }
        if (list.size() < PAGE_SIZE) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void loadMoreCollectionList(List<CollectionBean> list) {
        if (list.size() < PAGE_SIZE) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // Appends to mList through the adapter.
        mAdapter.addData(list);
    }

    @Override
    public void refreshError() {
        // false marks the refresh as failed; the list keeps its old rows.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreError() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void cancelSuccess() {
        showMessage("取消收藏成功");
        // Removes the row recorded at confirm time if that index is still within the list; the
        // adapter's remove also shrinks mList.
        if (cancelPosition >= 0 && cancelPosition < mList.size()) {
            mAdapter.remove(cancelPosition);
        }
        cancelPosition = -1;
        // Removing the last row shows the same empty view as an empty first page.
        if (mList.isEmpty()) {
            mAdapter.setEmptyView(R.layout.p11_empty_no_collection, mRv);
        }
    }
}
