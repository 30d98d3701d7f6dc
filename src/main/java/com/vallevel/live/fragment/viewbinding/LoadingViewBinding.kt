/*
 * Builds the loading overlay in code: a FrameLayout from the container's context with a
 * wrap-content ProgressBar centred in it. Nothing in the overlay depends on data, so bindData is
 * empty.
 */
package com.vallevel.live.fragment.viewbinding

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The loading overlay: a progress circle in the middle of the live container.
 */
class LoadingViewBinding(container: ViewGroup) : ViewBinding(FrameLayout(container.context)) {

    init {
        val progress = ProgressBar(container.context)
        (view as FrameLayout).addView(progress, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER))
    }

    override fun bindData() {
    }
}
