/* Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header view that SmartRefreshLayout shows above its content while refreshing. */
public interface RefreshHeader {
    /** The header's view (a View that implements this returns itself). */
    View getView();

    /**
     * Called while the header opens or closes: percent is offset / height (0 closed, 1 fully
     * open), maxDragHeight the farthest it may be pulled.
     */
    default void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }
}
