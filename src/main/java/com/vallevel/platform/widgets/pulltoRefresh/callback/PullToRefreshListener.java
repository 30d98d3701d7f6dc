/*
 * Declares the refresh and load-more callbacks for a pull-to-refresh list.
 */
package com.vallevel.platform.widgets.pulltoRefresh.callback;

public interface PullToRefreshListener {

    void onRefresh();

    void onLoadMore();
}
