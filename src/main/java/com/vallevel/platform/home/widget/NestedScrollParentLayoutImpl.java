/*
 * Coordinates vertical nested scrolling between a root RecyclerView and a child list inside one of
 * its child views. setTarget must be called with a FragmentActivity or Fragment; it fetches the
 * shared NestedViewModel and keeps mChildView and mChildList current from its LiveData, and
 * setRootList supplies the root list. During pre-scroll of the root list, the child view's top
 * decides the split: while it is nonzero the root scrolls until the child view docks and then
 * hands the rest to the child list, and once it is zero the child list takes the drag.
 * onNestedScroll stops flings at the list ends.
 */
package com.vallevel.platform.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

public class NestedScrollParentLayoutImpl extends NestedScrollingParent2Layout {
    private static final String TAG = "NestedScrollLayout2";
    //child view whose top decides who consumes the scroll
    private View mChildView;
    //recyclerview in the child view
    private RecyclerView mChildList;
    //root list;
    private RecyclerView mRootList;
    //record which scroll axes responds to the nested scrolling
    private int mAxes;

    private NestedViewModel mScrollViewModel;

    public NestedScrollParentLayoutImpl(Context context) {
        super(context);
    }

    public NestedScrollParentLayoutImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws IllegalArgumentException for any other LifecycleOwner; the observers follow the
     * target's lifecycle, and a second call adds another pair of observers.
     */
    public void setTarget(LifecycleOwner target) {
        if (target instanceof FragmentActivity) {
            mScrollViewModel = new ViewModelProvider((FragmentActivity) target).get(NestedViewModel.class);
        } else if (target instanceof Fragment) {
            mScrollViewModel = new ViewModelProvider((Fragment) target).get(NestedViewModel.class);
        } else
            throw new IllegalArgumentException("target must be FragmentActivity or Fragment" );
        mScrollViewModel.getChildView().observe(target, new Observer<View>() {
            @Override
            public void onChanged(View view) {
                mChildView = view;
            }
        });
        mScrollViewModel.getChildList().observe(target, new Observer<View>() {
            @Override
            public void onChanged(View view) {
                // The posted view must be a RecyclerView, otherwise this cast throws
                // ClassCastException.
                mChildList = (RecyclerView) view;
            }
        });

    }

    public void setRootList(RecyclerView recyclerView) {
        mRootList = recyclerView;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        Log.d(TAG, "parent startNestedScroll");
        // Uses equality, so only a pure vertical axis is accepted and a combined
        // horizontal-and-vertical value is rejected.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        mAxes = axes;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        Log.d(TAG, "onNestedScroll" + "  : dxUnconsumed :" + dxUnconsumed + "     dyUnconsumed: " + dyUnconsumed);
        if (!(target instanceof RecyclerView) || dyUnconsumed == 0)
            return;
        // Upward leftover scroll on a list that cannot move further up means a fling hit the top,
        // so it is stopped instead of pushing on.
        if (dyUnconsumed < 0 && target instanceof RecyclerView && !((RecyclerView) target).canScrollVertically(dyUnconsumed)) {
            ((RecyclerView) target).stopScroll();
            return;
        }
        if (dyUnconsumed > 0 && mChildView != null && mChildList != null) {
            Log.d(TAG, "mChildList.canScrollVertically(dyUnconsumed):" + mChildList.canScrollVertically(dyUnconsumed));
            // Stops the fling once the child view is docked at top 0 and the child list cannot
            // scroll further, so the motion ends at the child list's bottom.
            if (mChildView.getTop() == 0 && !mChildList.canScrollVertically(dyUnconsumed)) {
                ((RecyclerView) target).stopScroll();
            }
        }
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        mAxes = ViewCompat.SCROLL_AXIS_NONE;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Until the view model delivers the child view, pre-scroll consumes nothing and the lists
        // scroll on their own.
        if (mChildView == null)
            return;
        if (target == mRootList) {
            handleParentRecyclerViewScroll(mChildView.getTop(), dy, consumed);
        }
    }

    // 处理父RecyclerView上滚的逻辑
    private void handleParentRecyclerViewScroll(int childTop, int dy, int[] consumed) {
        if (childTop != 0) {
            if (dy > 0) {
                // Example: with childTop 30 and dy 50, all 50 is consumed, the root scrolls 30 to
                // dock the child view and the child list scrolls 20; with childTop 80 and dy 50
                // nothing is consumed and the root scrolls the 50 itself.
                if (childTop <= dy) {
                    consumed[1] = dy;
                    mRootList.scrollBy(0, childTop);
                    mChildList.scrollBy(0, dy - childTop);
                }
            } else {
                // A downward drag while the child view is not docked consumes nothing, so the root
                // list scrolls normally.
                Log.d(TAG, "parentScrolledY : " + mRootList.computeVerticalScrollOffset());
            }
        } else {
            if (dy > 0) {
                mChildList.scrollBy(0, dy);
                consumed[1] = dy;
            } else {//上滑
                int offSet = mChildList.computeVerticalScrollOffset();
                // Example: with offset 40 and dy -100, the child list scrolls -40 back to its
                // start and consumed is -40, leaving -60 for the root; with offset 200 and dy -50,
                // the child list takes all of it.
                if (offSet > Math.abs(dy)) {
                    mChildList.scrollBy(0, dy);
                    consumed[1] = dy;
                } else {
                    mChildList.scrollBy(0, -offSet);
                    consumed[1] = -offSet;
                }
            }

        }
    }

    @Override
    public int getNestedScrollAxes() {
        // Returns the axes recorded when the scroll was accepted, which onStopNestedScroll resets
        // to none.
        return mAxes;
    }
}
