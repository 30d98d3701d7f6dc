/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager that asks the subclass for the
 * next page through onLoadMore once the list end comes into view, then waits for the item count to
 * grow before asking again.
 */
package com.vallevel.platform.widgets.dialog.interfaces;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Example: loading starts true and previousTotal 0, so a first scroll with 20 items clears
        // loading and stores 20; later, with 5 visible children at first position 15, 20 - 5 <= 15
        // calls onLoadMore(1) and sets loading again. A load that adds no items leaves loading
        // true, so no later page is requested.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        } else if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }

    }

    public abstract void onLoadMore(int page);

}
