/*
 * Base RecyclerView holder that subclasses fill from one item, which may be null, through
 * bindData.
 */
package com.vallevel.platform.v2.ui.common

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class VH<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bindData(data: T?)
}
