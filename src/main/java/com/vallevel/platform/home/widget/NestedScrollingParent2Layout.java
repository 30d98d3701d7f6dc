/*
 * Each platform callback that lacks a type forwards to its typed twin with TYPE_TOUCH, so both
 * paths share one implementation. onStartNestedScroll decides whether to accept.
 * onNestedScrollAccepted and onStopNestedScroll keep the helper's axes current, and
 * getNestedScrollAxes reads them back. Both scroll callbacks are empty, so the child keeps the
 * whole of every scroll.
 */
package com.vallevel.platform.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

/**
 * A FrameLayout that takes part in nested scrolling as a NestedScrollingParent2: by default it
 * accepts vertical nested scrolls, consumes nothing and keeps the accepted axes in a
 * NestedScrollingParentHelper. NestedScrollParentLayoutImpl decides how the scroll is shared.
 */
public class NestedScrollingParent2Layout extends FrameLayout implements NestedScrollingParent2 {

    /**
     * Holds the axes of the accepted nested scroll from onNestedScrollAccepted until
     * onStopNestedScroll.
     */
    private final NestedScrollingParentHelper mParentHelper = new NestedScrollingParentHelper(this);

    public NestedScrollingParent2Layout(@NonNull Context context) {
        super(context);
    }

    public NestedScrollingParent2Layout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Any gesture with a vertical part is accepted, for every input type, since type is
        // ignored; for example, vertical plus horizontal still gives true. A purely horizontal
        // gesture gets false, so the child scrolls it without this parent.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        // Hands the axes to the helper so that getNestedScrollAxes reports them until the scroll
        // stops.
        mParentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        // Clears the helper's axes for this input type.
        mParentHelper.onStopNestedScroll(target, type);
    }

    /**
     * Empty, so the child's leftover scroll is never taken.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }

    /**
     * Leaves consumed at zero, so the child gets the whole dy before it scrolls.
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
    }

    // The platform (type-less) callbacks forward to the touch variants.
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return onStartNestedScroll(child, target, nestedScrollAxes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(View child) {
        onStopNestedScroll(child, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }
}
