/*
 * Abstract RecyclerView adapter over item type M, with holders bounded by VH<M>.
 */
package com.vallevel.platform.v2.ui.common

import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewAdapter<M, ViewHolder: VH<M>>: RecyclerView.Adapter<ViewHolder>() {

}
