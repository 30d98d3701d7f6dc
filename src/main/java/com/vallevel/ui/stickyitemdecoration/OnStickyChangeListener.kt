/*
 * Listener told a sticky header's scroll offset and when it becomes invisible.
 */
package com.vallevel.ui.stickyitemdecoration

interface OnStickyChangeListener {
    fun onScrollable(offset: Int)

    fun onInVisible()

}
