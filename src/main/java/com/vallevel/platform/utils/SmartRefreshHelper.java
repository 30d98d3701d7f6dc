/*
 * Closes the SmartRefreshLayout's refresh or load-more state after a page request, chosen by the
 * caller's flag.
 */
package com.vallevel.platform.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Ends the refresh or load-more that a list request was made for. The flag says which one:
 * {@link #REFRESH} for pull-to-refresh, {@link #LOAD_MORE} for loading the next page; anything
 * else (the first load) has nothing to end.
 */
public class SmartRefreshHelper {
    public static final int REFRESH = 10;
    public static final int LOAD_MORE = 20;

    /** An empty or missing next page ends loading for good (no more data). */
    public static void setRefreshLoadState(int flag, SmartRefreshLayout refreshLayout, List<?> data) {
        if (refreshLayout == null) {
            return;
        }
        if (flag == REFRESH) {
            refreshLayout.finishRefresh();
            // A refresh starts the list over, so a no-more-data state left from earlier paging is
            // cleared and loading more works again.
            refreshLayout.resetNoMoreData();
        } else if (flag == LOAD_MORE) {
            // For example, a load-more that returns 0 items shows the no-more-data footer, while
            // 20 items just ends the spinner.
            if (data == null || data.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }
}
