/*
 * Fragment counterpart of the list base: it ends the SmartRefreshLayout's refresh and load-more
 * states from list results and errors, and registers itself as the layout's refresh and load-more
 * listener.
 */
package com.vallevel.platform.module.base;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseListView;
import com.syvador.platform.R;

import java.util.List;

public abstract class BaseListFragment<T, P extends IBasePresenter> extends BaseFragment<P> implements IBaseListView<T>, OnRefreshLoadMoreListener {
    @BindView(R.id.smartRefresh)
    public SmartRefreshLayout smartRefreshLayout;

    @Override
    public void onPause() {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != smartRefreshLayout) {
            // The listener is set again on every resume, after the views were bound in
            // onCreateView.
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    @Override
    public void loadDataList(List<T> mDatas) {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.resetNoMoreData();
        }
    }

    @Override
    public void loadMoreDataList(List<T> mDatas) {
        if (smartRefreshLayout != null) {
            // Null and empty pages both mark the end of data: a page of 3 items ends the load
            // normally, while a page of 0 items or a null page switches to no more data.
            if (mDatas != null && mDatas.size() > 0) {
                smartRefreshLayout.finishLoadMore();
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void loadListDataError() {
        if (null != smartRefreshLayout)
            smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreDataError() {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishLoadMore(false);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
