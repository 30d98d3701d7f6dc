/*
 * Shows page components in a flat list, in order, up to and including the first paged one. View
 * holders come from a factory that is created when the adapter attaches to its RecyclerView. Data
 * updates notify only the changed position, not the whole list.
 */
package com.vallevel.components.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.ComponentViewHolderFactory
import com.vallevel.components.viewholder.CustomComponentViewHolder

class CustomComponentAdapter :
    RecyclerView.Adapter<CustomComponentViewHolder>() {

    /**
     * This must be set before onCreateViewHolder runs, or the access throws. Each attach to a
     * RecyclerView replaces the factory with one built for that view.
     */
    private lateinit var mFactory: ComponentViewHolderFactory
    private val mComponents = ArrayList<PageComponent>()

    /**
     * 绑定至 RecyclerView 后，创建工厂类
     * */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mFactory = ComponentViewHolderFactory(recyclerView)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CustomComponentViewHolder {
        return mFactory.create(viewType, parent)
    }

    override fun getItemCount(): Int {
        return mComponents.size
    }

    override fun onBindViewHolder(holder: CustomComponentViewHolder, position: Int) {
        holder.bindData(mComponents[position])
    }

    override fun getItemViewType(position: Int): Int {
        val component = mComponents[position]
        return component.code.hashCode()
    }

    /**
     * A component whose data is null inherits the data of the stored match with the same code and
     * controlId. Invalid components are skipped, and the loop stops after the first paged
     * component, so [A, B (paged), C] keeps at most A and B.
     */
    fun summit(components: List<PageComponent>) {
        val localComponents = ArrayList<PageComponent>()
        for (component in components) {
            val oldData = findComponent(component)
            if (oldData != null && component.data == null) component.data = oldData.data
            if (component.isValidComponent) localComponents.add(component)
            // 前面的组件全部视为不可滑动的
            if (component.isPagedComponent) break
        }
        mComponents.clear()
        mComponents.addAll(localComponents)
        notifyDataSetChanged()
    }

    fun componentDataChanged(component: PageComponent) {
        findComponent(component)?.also {
            // indexOf finds the matched instance by equality. The position guard makes a missed
            // lookup leave the data untouched and send no notification.
            val position = mComponents.indexOf(it)
            if (position > -1) {
                it.data = component.data
                notifyItemChanged(position)
            }
        }
    }

    // 根据类型寻找组件
    private fun findComponent(component: PageComponent): PageComponent? {
        // Both code and controlId must match, and the first match is returned.
        for (each in mComponents) {
            if (each.code == component.code && each.controlId == component.controlId) return each
        }
        return null
    }

}
