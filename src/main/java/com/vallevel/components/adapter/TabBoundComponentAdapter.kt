/*
 * Shows one page component as a single row, or nothing when no component is set. The row's view
 * type comes from the component's code, and the factory builds the matching holder from that type.
 */
package com.vallevel.components.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.ComponentViewHolderFactory
import com.vallevel.components.viewholder.CustomComponentViewHolder

/**
 * 项目装饰类适配器
 */
internal class TabBoundComponentAdapter(val factory: ComponentViewHolderFactory) :
    RecyclerView.Adapter<CustomComponentViewHolder>() {

    private var mComponent: PageComponent? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomComponentViewHolder {
        return factory.create(viewType, parent)
    }

    override fun getItemCount(): Int {
        return if (mComponent == null) 0 else 1
    }

    override fun onBindViewHolder(holder: CustomComponentViewHolder, position: Int) {
        this.mComponent?.let(holder::bindData)
    }

    override fun getItemViewType(position: Int): Int {
        // The factory receives the hash of code, not the code itself, and a null code falls back
        // to the base type.
        return mComponent?.code?.hashCode() ?: super.getItemViewType(position)
    }

    fun summit(component: PageComponent?) {
        this.mComponent = component
        notifyDataSetChanged()
    }
}
