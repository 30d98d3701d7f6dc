/*
 * Shows a list of remark strings, one TextView row each. Tapping a row passes that row's remark to
 * the callback given to the adapter. summit replaces the whole list and redraws every row.
 */
package com.vallevel.platform.module.confirmorder.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R

class RemarkHistoryItemAdapter(private val onItemClicked: (String) -> Unit) : RecyclerView.Adapter<RemarkHistoryItemAdapter.RemarkHistoryItemViewHolder>() {

    private val remarkList = mutableListOf<String>()

    class RemarkHistoryItemViewHolder(parent: ViewGroup, onItemClicked: (String) -> Unit) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.remark_history_item, parent, false)) {

         // The root of remark_history_item must be a TextView, or this cast throws when the holder
         // is created.
         private val tvRemark = itemView as TextView

        private var bindingRemark: String? = null

        init {
            itemView.setOnClickListener {
                // A tap before any bind passes an empty string.
                onItemClicked(bindingRemark.orEmpty())
            }
        }

        fun bindData(remark: String) {
            bindingRemark = remark
            tvRemark.text = remark
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemarkHistoryItemViewHolder {
        return RemarkHistoryItemViewHolder(parent, onItemClicked)
    }

    override fun getItemCount(): Int = remarkList.size

    override fun onBindViewHolder(holder: RemarkHistoryItemViewHolder, position: Int) {
        holder.bindData(remarkList[position])
    }

    /**
     * Copies the entries into the adapter's own list. Later changes to the caller's list show only
     * after summit is called again.
     */
    fun summit(remarkList: List<String>) {
        this.remarkList.clear()
        this.remarkList.addAll(remarkList)
        notifyDataSetChanged()
    }
}
