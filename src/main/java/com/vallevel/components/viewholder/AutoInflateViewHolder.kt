/*
 * Builds a RecyclerView holder from a ready view or by inflating a layout into the parent, and
 * finds the FragmentActivity behind the item view's context.
 */
package com.vallevel.components.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.util.android.ContextHelper

/**
 * ViewHolder ,拥有自动的inflate机制.
 */
abstract class AutoInflateViewHolder : RecyclerView.ViewHolder {

    constructor(itemView: View) : super(itemView)

    /**
     * Inflates with attachToRoot false, so RecyclerView adds the view to the parent itself.
     */
    constructor(@LayoutRes layout: Int, parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    val activityHost: FragmentActivity
        get() {
            val ctx = itemView.context
            // Throws IllegalStateException when no FragmentActivity is found.
            return ContextHelper(ctx).findFragmentActivityContext() ?: throw IllegalStateException("Only support FragmentActivity Context")
        }

}
