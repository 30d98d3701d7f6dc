/* Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * A layout that wraps one content view and keeps the refresh / load-more state. The header (an
 * XML child implementing RefreshHeader, or the first of three children) is laid out above the top
 * edge and slid into view while refreshing; the first other child is the content; further
 * children sit below the bottom edge.
 * There is no pull gesture and no load-more trigger: autoRefresh() starts a refresh and (posted) calls the
 * listeners, finishRefresh* ends it; the load-more calls only keep the "no more data" flag.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private View content;
    private RefreshHeader header;
    /** A header-position child that does not implement RefreshHeader (first of three). */
    private View topView;

    private boolean refreshing;
    /** Set by finishLoadMoreWithNoMoreData / finishLoadMore(.., true), cleared by resetNoMoreData. */
    private boolean noMoreData;
    private boolean enableRefresh = true;
    /**
     * enableLoadMore and enableLoadMoreWhenContentNotFull are only stored here, since nothing
     * starts a load-more. In the library they decide whether pulling up at the bottom, even of
     * content that does not fill the view, triggers onLoadMore.
     */
    private boolean enableLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;

    private int reboundDuration = 300;
    private Interpolator reboundInterpolator = new SmartUtil(SmartUtil.INTERPOLATOR_DECELERATE);
    /** How far the header is slid into view, in pixels. */
    private int spinner;
    private ValueAnimator animator;

    private OnRefreshListener refreshListener;
    /**
     * Never called in this stub, unlike the library, which calls onLoadMore when the footer is
     * pulled up.
     */
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    /**
     * Kept but never asked here. The library calls canRefresh and canLoadMore on the content to
     * decide whether a pull may start.
     */
    private ScrollBoundaryDecider scrollBoundaryDecider;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipToPadding(false);
    }

    // ---------------------------------------------------------------- children and layout

    /**
     * Picks the header (a child implementing RefreshHeader, or else the first of three children)
     * and the content (the first other child).
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            }
        }
        if (header == null && getChildCount() == 3) {
            topView = getChildAt(0);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView() && child != topView) {
                content = child;
                break;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof RefreshHeader)) {
            content = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            content = null;
        }
        if (child == topView) {
            topView = null;
        }
    }

    private View headerView() {
        return header == null ? null : header.getView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (child == content) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View headerView = headerView();
        int bottomEdge = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top;
            if (child == content) {
                top = getPaddingTop() + lp.topMargin;
            } else if (child == headerView || child == topView) {
                top = getPaddingTop() - child.getMeasuredHeight() - lp.bottomMargin;
            } else {
                top = bottomEdge + lp.topMargin;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (animator == null || !animator.isRunning()) {
            spinner = refreshing ? headerHeight() : 0;
        }
        applySpinner();
    }

    /** Slides header and content down by the spinner offset. */
    private void applySpinner() {
        View headerView = headerView();
        if (headerView != null && headerView.getParent() == this) {
            headerView.setTranslationY(spinner);
        }
        if (topView != null) {
            topView.setTranslationY(spinner);
        }
        if (content != null) {
            content.setTranslationY(spinner);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---------------------------------------------------------------- header movement

    private int headerHeight() {
        View headerView = headerView();
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    /** Animates the header open (to its height) or closed, reporting each step to the listeners. */
    private void moveSpinner(final boolean open) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    moveSpinner(open);
                }
            });
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        final int from = spinner;
        final int to = open ? headerHeight() : 0;
        if (from == to) {
            notifyHeaderMoving(open ? 1f : 0f);
            return;
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(reboundDuration);
        animator.setInterpolator(reboundInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinner = (Integer) animation.getAnimatedValue();
                applySpinner();
                int height = headerHeight();
                notifyHeaderMoving(height == 0 ? (open ? 1f : 0f) : spinner / (float) height);
            }
        });
        animator.start();
    }

    private void notifyHeaderMoving(float percent) {
        int height = headerHeight();
        if (header != null) {
            // isDragging is always false and maxDragHeight is fixed at twice the header height
            // here. The library reports real drags and scales maxDragHeight by its settable header
            // max drag rate.
            header.onMoving(false, percent, spinner, height, height * 2);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderMoving(header, false, percent, spinner, height, height * 2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        spinner = refreshing ? headerHeight() : 0;
        applySpinner();
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        this.enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setReboundDuration(int duration) {
        this.reboundDuration = duration;
        return this;
    }

    @Override
    public SmartRefreshLayout setReboundInterpolator(Interpolator interpolator) {
        this.reboundInterpolator = interpolator;
        return this;
    }

    /** Replaces the header view with header.getView(). */
    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        View old = headerView();
        if (old != null && old.getParent() == this) {
            removeView(old);
        }
        this.header = header;
        View view = header.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, 0, lp);
        return this;
    }

    @Override
    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        this.scrollBoundaryDecider = boundary;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.refreshListener = listener;
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        this.multiPurposeListener = listener;
        return this;
    }

    /** Opens the header and calls onRefresh once it is open: as in the library, after the caller returns (posted). */
    @Override
    public boolean autoRefresh() {
        if (refreshing || !enableRefresh) {
            return false;
        }
        refreshing = true;
        moveSpinner(true);
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
                if (multiPurposeListener != null && multiPurposeListener != refreshListener) {
                    multiPurposeListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    /**
     * success is ignored here and the header simply slides shut. The library passes it to the
     * header's finish callback, whose returned delay can hold the header open to show a finished
     * or failed title.
     */
    private SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    refreshing = false;
                    moveSpinner(false);
                }
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, boolean success, final boolean noMoreData) {
        runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    SmartRefreshLayout.this.noMoreData = true;
                }
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        this.noMoreData = false;
        return this;
    }

    @Override
    public SmartRefreshLayout closeHeaderOrFooter() {
        if (refreshing) {
            refreshing = false;
            moveSpinner(false);
        }
        return this;
    }

    private void runAfter(int delayed, Runnable action) {
        if (delayed > 0) {
            postDelayed(action, delayed);
        } else {
            action.run();
        }
    }
}
