/*
 * Declares a callback that receives a clicked item's position and object.
 */
package com.vallevel.platform.widgets.pulltoRefresh.callback;

public interface OnItemClickListener {
    void onItemClick(int position, Object item);
}
