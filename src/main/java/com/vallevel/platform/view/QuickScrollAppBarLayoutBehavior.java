/*
 * Hooks the default app bar behaviour only at the start of a fling. onNestedPreFling opens the bar
 * with animation when the fling heads toward the top and isNearTop finds the scrolling child close
 * to its start. The fling is then passed on to the default handling.
 */
package com.vallevel.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An app bar behaviour that follows a quick fling of the list below it: flinging back towards the
 * top while the list is already near its start opens the collapsed bar at once, instead of only
 * after the list has stopped at its first item.
 */
public class QuickScrollAppBarLayoutBehavior extends AppBarLayout.Behavior {
    /** How close (in items) to the start the list must be for a downward fling to open the bar. */
    private static final int NEAR_TOP_ITEMS = 3;

    public QuickScrollAppBarLayoutBehavior() {
        super();
    }

    public QuickScrollAppBarLayoutBehavior(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                                    @NonNull View target, float velocityX, float velocityY) {
        // A negative vertical velocity is a fling toward the start of the list.
        if (velocityY < 0 && isNearTop(target)) {
            child.setExpanded(true, true);
        }
        // The default handling still runs, and its result is what is returned.
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    /**
     * With NEAR_TOP_ITEMS at 3, a first visible position of 2 counts as near the top and 3 does
     * not; an empty list (NO_POSITION) never does. Any view other than a RecyclerView with a
     * LinearLayoutManager counts only when it cannot scroll up any further.
     */
    private static boolean isNearTop(View target) {
        if (!(target instanceof RecyclerView)) {
            return !target.canScrollVertically(-1);
        }
        RecyclerView.LayoutManager lm = ((RecyclerView) target).getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            return first != RecyclerView.NO_POSITION && first < NEAR_TOP_ITEMS;
        }
        return !target.canScrollVertically(-1);
    }
}
