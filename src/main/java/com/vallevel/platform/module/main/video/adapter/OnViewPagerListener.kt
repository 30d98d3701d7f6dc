package com.vallevel.platform.module.main.video.adapter

/**
 * Page events of a RecyclerView laid out by VideoPagerLinearManager (one full-screen video a page).
 */
interface OnViewPagerListener {
    /** The first page has been laid out. */
    fun onInitComplete()

    /** The page at position left the screen; isNext tells it was left by scrolling forward. */
    fun onPageRelease(isNext: Boolean, position: Int)

    /** The page at position settled on screen; isBottom tells it is the last one. */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
