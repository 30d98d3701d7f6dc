/*
 * Makes a vertical LinearLayoutManager behave as a pager that moves one item per swipe. Attaching
 * to a RecyclerView installs a PagerSnapHelper and a child attach listener. scrollVerticallyBy
 * records the last scroll delta, which the detach callback turns into the isNext flag of
 * onPageRelease. onScrollStateChanged reports the snapped item through onPageSelected once
 * scrolling goes idle. currentPosition starts unset, so onInitComplete fires for the first lone
 * child only.
 */
package com.vallevel.platform.module.main.video.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical layout manager that turns a RecyclerView into a pager: each swipe snaps to one item
 * and reports the page that settled and the one that left through OnViewPagerListener.
 */
class VideoPagerLinearManager(context: Context) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    private val snapHelper = PagerSnapHelper()
    private var listener: OnViewPagerListener? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Delta of the most recent scroll, read when a page detaches: zero or positive counts as
     * moving forward down the list.
     */
    private var lastDy = 0
    private var currentPosition = RecyclerView.NO_POSITION

    private val childAttachStateListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Only a child that arrives alone while no position is recorded counts as the first
            // page; attaches during later scrolling find currentPosition already set.
            if (childCount == 1 && currentPosition == RecyclerView.NO_POSITION) {
                currentPosition = getPosition(view)
                listener?.onInitComplete()
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            listener?.onPageRelease(lastDy >= 0, getPosition(view))
        }
    }

    fun setOnViewPagerListener(listener: OnViewPagerListener) {
        this.listener = listener
    }

    /**
     * Binds the pager to the RecyclerView: sets itself as its layout manager, snaps pages, and
     * listens to children coming and going. Called once by the screen, and again by RecyclerView.
     */
    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // Keeps a repeated attach to the same RecyclerView from adding the attach listener a
        // second time.
        if (recyclerView === view) return
        recyclerView = view
        if (view.layoutManager !== this) view.layoutManager = this
        // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
        // OnFlingListener, so any existing one is cleared first.
        view.onFlingListener = null
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(childAttachStateListener)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        lastDy = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Reports only once the snap has settled; with no snap view, for example when there are no
        // children, nothing is reported.
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val snapView = snapHelper.findSnapView(this) ?: return
        val position = getPosition(snapView)
        currentPosition = position
        // isBottom compares against itemCount - 1, so in a list of 5 items only position 4 is the
        // bottom.
        listener?.onPageSelected(position, position == itemCount - 1)
    }
}
