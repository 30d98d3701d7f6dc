/*
 * Shows a list of menu entries as plain text rows and reports the tapped entry to a listener. Each
 * holder receives a callback when it is created, and that callback turns the holder's adapter
 * position into the matching MenuItem. Because of this, menuItems must keep the same order and
 * size while the list is on screen. OrderActionHelper.ActionItem implements MenuItem, so its
 * actions can fill this menu.
 */
package com.vallevel.platform.adapter.order

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * 订单更多action分类的Adapter
 */
class ContextMenuAdapter(
        private val menuItems: List<MenuItem>,
        private val listener: OnMenuItemSelectedListener
) : RecyclerView.Adapter<ContextMenuAdapter.MerchantItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MerchantItemViewHolder =
            MerchantItemViewHolder(parent) {
                listener.onMenuItemSelected(menuItems[it])
            }

    override fun getItemCount(): Int = menuItems.size

    override fun onBindViewHolder(holder: MerchantItemViewHolder, position: Int) {
        holder.bindData(menuItems[position])
    }

    interface MenuItem {
        fun menuId(): Int
        fun menuTitle(): String
    }

    interface OnMenuItemSelectedListener {
        fun onMenuItemSelected(menuItem: MenuItem)
    }

    class MerchantItemViewHolder(
            parent: ViewGroup,
            private val onItemClicked: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {

        /**
         * The root view of simple_list_item_1 is a TextView, which is what makes this cast hold.
         */
        private val tvMerchantName: TextView = itemView as TextView

        init {
            itemView.setOnClickListener {
                // The position is read at click time rather than at bind time, so a recycled
                // holder reports the entry it currently shows.
                onItemClicked(absoluteAdapterPosition)
            }
        }

        fun bindData(menuItem: MenuItem?) {
            // The fixed title color replaces the text color that the platform layout takes from
            // the theme, and it is set again on every bind.
            tvMerchantName.setTextColor(MENU_TITLE_COLOR)
            tvMerchantName.text = menuItem?.menuTitle()
        }

        companion object {
            private val MENU_TITLE_COLOR = Color.parseColor("#333333")
        }
    }

}
