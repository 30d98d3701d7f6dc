/*
 * A two-child row that scrolls its own content left to reveal a menu placed past its right edge.
 * onMeasure sizes the content to the row width and the menu to the content height. onLayout puts
 * the menu just beyond the visible width, so opening is nothing more than scrollX moving from 0 to
 * the menu width. Touch handling tracks the finger in onInterceptTouchEvent and onTouchEvent,
 * using the shared down/last positions and the mDragging flag. On release a Scroller animates to
 * fully open or closed, stepping through computeScroll on each frame. The nested RecyclerView
 * listener closes open rows when another row is touched.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that slides left to show a menu. The first child is the row's content and fills the
 * width; the second child is the menu, laid out just right of it and revealed by the slide. On
 * release the row snaps open when more than half the menu shows, otherwise closed. Rows of a
 * RecyclerView that has an {@link OnSwipeItemTouchListener} close when another row is touched.
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * Snap animation length in milliseconds, handed to Scroller.startScroll.
     */
    private static final int SNAP_DURATION = 250;

    private final int mTouchSlop;
    private final Scroller mScroller;
    /**
     * Position of the gesture's down event. Drag detection compares against it to measure the
     * distance moved.
     */
    private float mDownX;
    private float mDownY;
    /**
     * X of the last processed move. Each move scrolls by the difference from it, not from the down
     * point.
     */
    private float mLastX;
    /**
     * True once a horizontal drag has started, so later moves scroll the row. Cleared on down and
     * when the finger lifts.
     */
    private boolean mDragging;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        // A missing or GONE menu gives 0. That blocks drag detection in onInterceptTouchEvent and
        // clamps every scroll to 0.
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            // The content gets exactly the width inside the padding. Its height follows its own
            // layout params against the parent's height spec.
            int contentWidth = width - getPaddingLeft() - getPaddingRight();
            content.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                            content.getLayoutParams().height));
            height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        View menu = getMenuView();
        if (menu != null) {
            // The menu is forced to the content's height. Its width comes from an unspecified
            // parent spec, so a fixed width is kept exactly and wrap or match widths measure to
            // the menu's own needs.
            int menuHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(menuHeight, MeasureSpec.EXACTLY));
        }
        // The row's width is always the spec size, whatever the spec mode is.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContentView();
        int right = left;
        if (content != null) {
            // The menu starts where the content ends, past the view's right edge. For example,
            // with a width of 1080, no padding and a 240px menu, it sits at 1080 to 1320 and is
            // fully visible at scrollX 240.
            right = left + content.getMeasuredWidth();
            content.layout(left, top, right, top + content.getMeasuredHeight());
        }
        View menu = getMenuView();
        if (menu != null) {
            menu.layout(right, top, right + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
        }
        // Keeps the scroll inside the range if the menu became narrower or was hidden since the
        // last layout.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only MarginLayoutParams are accepted. Other params are converted through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    private boolean isOpen() {
        // Any partial slide counts as open, including a row that is halfway through snapping.
        return getScrollX() > 0;
    }

    /** Slides the menu fully into view. */
    private void open() {
        smoothScrollTo(getMenuWidth());
    }

    /** Slides the menu out of view. */
    private void close() {
        smoothScrollTo(0);
    }

    /** Closes at once, without the slide (for rebinding a recycled row). */
    public void setClose() {
        // Aborting first stops computeScroll from moving the row back out after the jump to 0.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        scrollTo(0, 0);
    }

    /** Closes every open row of the list. */
    public void closeAllItems(RecyclerView recyclerView) {
        // Walks only the list's attached children, and this row too if it is one of them. Each
        // open row gets an animated close.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            SwipeItemLayout item = findSwipeItem(recyclerView.getChildAt(i));
            if (item != null && item.isOpen()) {
                item.close();
            }
        }
    }

    private void smoothScrollTo(int x) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Already at the target, so no animation is started.
        int dx = x - getScrollX();
        if (dx == 0) {
            return;
        }
        mScroller.startScroll(getScrollX(), 0, dx, 0, SNAP_DURATION);
        // Schedules a redraw, which calls computeScroll and keeps the animation going frame by
        // frame.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation has ended, which stops the chain of redraws.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Down is never intercepted, so children still receive it and can click. Stopping a
            // running snap lets the finger catch the row mid-animation.
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Only a move that passes the slop and is more horizontal than vertical is taken,
                // so vertical moves are left to the list. For example, dx 20 with dy 25 is not
                // intercepted. The row also needs a menu to slide to.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && getMenuWidth() > 0) {
                    mDragging = true;
                    // Resetting the last x here makes the drag start from the current point, so
                    // the row does not jump by the slop distance already travelled.
                    mLastX = ev.getX();
                    // Stops the RecyclerView from taking the gesture back as a vertical scroll
                    // while the row is being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking through.
                if (isOpen() && ev.getX() < getWidth() - getScrollX()) {
                    close();
                    // Taking the up means the child receives a cancel instead of completing a
                    // click.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Reached when no child took the down. Returning true keeps the rest of the gesture
            // coming here.
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // On this path only the horizontal distance is checked against the slop. There is
                // no vertical test.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Moving the finger left raises scrollX. For example, at scrollX 100, last x
                    // 500 and x 470 the target is 130, and it is then clamped between 0 and the
                    // menu width.
                    int target = (int) (getScrollX() + (mLastX - ev.getX()));
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), target)), 0);
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // More than half open snaps open. With a 240px menu, scrollX 121 opens and 120
                // closes.
                if (getScrollX() > getMenuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Depth-first search that returns the view itself or the first SwipeItemLayout found among its
     * descendants.
     */
    static SwipeItemLayout findSwipeItem(View view) {
        if (view instanceof SwipeItemLayout) {
            return (SwipeItemLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Add to the RecyclerView holding swipe rows: a touch on one row closes the other open rows,
     * and that touch only closes them (it doesn't click or start a drag).
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Set on a down that closed another row and kept until up or cancel. While it is set, the
         * RecyclerView keeps the whole gesture, so the touch does not click or drag anything.
         */
        private boolean mConsuming;

        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View touched = rv.findChildViewUnder(e.getX(), e.getY());
                // The touched row is left out, so touching an already open row is handled by that
                // row itself, which closes it on a tap over its content.
                SwipeItemLayout touchedItem = touched == null ? null : findSwipeItem(touched);
                boolean closedOther = false;
                for (int i = 0; i < rv.getChildCount(); i++) {
                    SwipeItemLayout item = findSwipeItem(rv.getChildAt(i));
                    if (item != null && item != touchedItem && item.isOpen()) {
                        item.close();
                        closedOther = true;
                    }
                }
                mConsuming = closedOther;
            }
            // Returned for every event of the gesture. Once it is true, the RecyclerView cancels
            // its children and sends the rest of the gesture to onTouchEvent below.
            return mConsuming;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Clearing at the gesture's end stops the next gesture from being swallowed.
                mConsuming = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
