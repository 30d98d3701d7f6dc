/*
 * Holds a row with no bound data; the companion inflates its layout against the parent but
 * unattached, so the RecyclerView can attach it itself.
 */
package com.vallevel.platform.home.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R

class ZHomeOtherViewHolder(itemView:View):RecyclerView.ViewHolder(itemView) {

    companion object{
        fun onCreateViewHolder(parent: ViewGroup):ZHomeOtherViewHolder{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.tkui_recycler_item_home_empty_layout, parent, false)
            return ZHomeOtherViewHolder(view)
        }
    }
}
