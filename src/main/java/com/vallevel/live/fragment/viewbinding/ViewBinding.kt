/*
 * Base of the live screen's overlays: a subclass supplies the root view at construction and fills
 * it in whenever bindData is called.
 */
package com.vallevel.live.fragment.viewbinding

import android.view.View

/**
 * A state overlay of the live screen (loading, not found, network error, complete, anchor left):
 * holds its view, which the fragment adds to its container, and fills it in bindData.
 */
abstract class ViewBinding(val view: View) {

    abstract fun bindData()
}
