/*
 * Lays out a page's components in one scrolling list. A single header row holds a nested vertical
 * RecyclerView of the leading components, and after it comes a single tab-bound content item. A
 * ConcatAdapter joins the header adapter and the tab-bound adapter. One
 * ComponentViewHolderFactory, built from the host RecyclerView, creates holders for both the
 * nested and the top-level lists. summit routes the whole list by code, and componentDataChanged
 * sends later data updates either to the tab-bound item or into the header's stored components.
 */
package com.vallevel.components.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.R
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.components.viewholder.ComponentViewHolderFactory
import com.vallevel.components.viewholder.CustomComponentViewHolder

class ComponentAdapterHelper(recyclerView: RecyclerView) {

    /**
     * It always reports one item, even when it holds no components, so the header row exists and
     * hands its whole list to the nested adapter.
     */
    private class ComponentHeaderAdapter(private val factory: ComponentViewHolderFactory) :
        RecyclerView.Adapter<HeaderViewHolder>() {

        private val mComponents = ArrayList<PageComponent>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
            return HeaderViewHolder(parent, factory)
        }

        override fun getItemCount(): Int {
            return 1
        }

        override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
            holder.bindData(mComponents)
        }

        /**
         * Keeps components in order up to and including the first paged one, and skips invalid
         * ones. A new component with null data takes the data of the stored component that has the
         * same code and controlId, so a refresh without data keeps the loaded content. For
         * example, [A, B (paged), C] keeps A and B if they are valid and drops C.
         */
        fun summit(components: List<PageComponent>) {
            val headerComponents = ArrayList<PageComponent>()
            for (component in components) {
                val oldData = findComponent(component)
                if (oldData != null && component.data == null) component.data = oldData.data
                if (component.isValidComponent) headerComponents.add(component)
                // 前面的组件全部视为不可滑动的
                if (component.isPagedComponent) break
            }
            mComponents.clear()
            mComponents.addAll(headerComponents)
            notifyDataSetChanged()
        }

        /**
         * Changes the stored component's data in place, then rebinds the whole header, because the
         * single row carries every header component. Nothing happens when no stored component
         * matches.
         */
        fun componentDataChanged(component: PageComponent) {
            findComponent(component)?.also {
                it.data = component.data
                notifyDataSetChanged()
            }
        }

        // 根据类型寻找组件
        private fun findComponent(component: PageComponent): PageComponent? {
            // Matching needs both code and controlId, and the first hit wins, so components that
            // share a code are told apart by controlId.
            for (each in mComponents) {
                if (each.code == component.code && each.controlId == component.controlId) return each
            }
            return null
        }
    }

    private class HeaderViewHolder(parent: ViewGroup, private val factory: ComponentViewHolderFactory) :
        AutoInflateViewHolder(R.layout.component_page_header, parent) {

        /**
         * The root view of component_page_header is cast here, so that layout's root must be a
         * RecyclerView or construction throws ClassCastException.
         */
        private val mRecyclerView = itemView as RecyclerView
        private val mAdapter = ComponentAdapter(factory)

        init {
            val context = itemView.context
            mRecyclerView.layoutManager = LinearLayoutManager(context)
            mRecyclerView.adapter = mAdapter
            // With the animator removed, the full rebinds caused by summit take effect without
            // item animations.
            mRecyclerView.itemAnimator = null
        }

        fun bindData(components: List<PageComponent>) {
            mAdapter.summit(components)
        }
    }

    private class ComponentAdapter(private val factory: ComponentViewHolderFactory) :
        RecyclerView.Adapter<CustomComponentViewHolder>() {
        private val mComponents = ArrayList<PageComponent>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomComponentViewHolder {
            return factory.create(viewType, parent)
        }

        override fun getItemCount(): Int {
            return mComponents.size
        }

        override fun onBindViewHolder(holder: CustomComponentViewHolder, position: Int) {
            holder.bindData(mComponents[position])
        }

        override fun getItemViewType(position: Int): Int {
            // The view type is the hash of the component code, and the factory receives it in
            // create. Components with the same code share a view type and recycled holders, and so
            // do distinct codes whose hashes collide.
            return mComponents[position].code.hashCode()
        }

        fun summit(components: List<PageComponent>) {
            mComponents.clear()
            mComponents.addAll(components)
            notifyDataSetChanged()
        }
    }

    private class TabBoundComponentAdapter(private val factory: ComponentViewHolderFactory) :
        RecyclerView.Adapter<CustomComponentViewHolder>() {
        /**
         * Holds at most one component. The count stays 0 until summit is first called.
         */
        private var mComponent: PageComponent? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CustomComponentViewHolder {
            return factory.create(viewType, parent)
        }

        override fun getItemCount(): Int {
            return if (mComponent == null) 0 else 1
        }

        override fun onBindViewHolder(holder: CustomComponentViewHolder, position: Int) {
            mComponent?.also { holder.bindData(it) }
        }

        override fun getItemViewType(position: Int): Int {
            // Before any summit the safe call yields null, whose hashCode is 0. RecyclerView does
            // not ask for a type then, because the count is 0.
            return mComponent?.code.hashCode()
        }

        fun summit(component: PageComponent) {
            mComponent = component
            notifyDataSetChanged()
        }
    }

    private val mFactory = ComponentViewHolderFactory(recyclerView)
    private val mHeaderAdapter = ComponentHeaderAdapter(mFactory)
    private val mTabBoundContentAdapter = TabBoundComponentAdapter(mFactory)
    /**
     * The header adapter comes first, so the header row always sits above the tab-bound content.
     */
    private val mRealAdapter = ConcatAdapter(mHeaderAdapter, mTabBoundContentAdapter)

    val adapter get(): RecyclerView.Adapter<out RecyclerView.ViewHolder> = mRealAdapter

    /**
     * Each tab-bound code replaces the previously submitted one, so only the last such component
     * in the list is shown. For example, [X, flash_sale, single_page_product] puts X in the header
     * and single_page_product in the tab slot.
     */
    fun summit(components: List<PageComponent>) {
        val headerComponents = mutableListOf<PageComponent>()
        components.forEach {
            when (it.code) {
                "multi_page_product",
                "flash_sale",
                "single_page_product" -> mTabBoundContentAdapter.summit(it)
                else -> headerComponents.add(it)
            }
        }
        mHeaderAdapter.summit(headerComponents)
    }

    fun componentDataChanged(component: PageComponent) {
        // Here routing uses isPagedComponent rather than the code strings that summit checks, so
        // any component flagged as paged replaces the tab-bound item.
        if (component.isPagedComponent) mTabBoundContentAdapter.summit(component)
        else mHeaderAdapter.componentDataChanged(component)
    }
}
