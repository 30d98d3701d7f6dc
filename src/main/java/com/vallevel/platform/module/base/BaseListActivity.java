/*
 * Base for list screens that drives the optional SmartRefreshLayout from list results: a
 * first-page load ends the refresh and clears the no-more-data state, and pausing ends any refresh
 * or load-more still in progress.
 */
package com.vallevel.platform.module.base;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseListView;
import com.syvador.platform.R;

import java.util.List;

public abstract class BaseListActivity<T, P extends IBasePresenter> extends BaseActivity<P> implements IBaseListView<T> {
    @BindView(R.id.smartRefresh)
    public SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onPause() {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        super.onPause();
    }

    @Override
    public void loadDataList(List<T> mDatas) {
        if (null != smartRefreshLayout) {
            // The no-more-data flag is reset so load-more works again after a fresh first page.
            smartRefreshLayout.resetNoMoreData();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void loadMoreDataList(List<T> mDatas) {
        if (smartRefreshLayout != null) {
            // Only a non-null empty page marks the end of data; a null list just ends the load,
            // like a full page.
            if (mDatas != null && mDatas.size() <= 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void loadListDataError() {
        // Passing false ends the refresh or load-more as failed.
        if (null != smartRefreshLayout)
            smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreDataError() {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
