/*
 * Holds a flat product list for a RecyclerView and hands each row to subclasses through the
 * three-argument onBindViewHolder. reset swaps in one list, while summit caches pages by index and
 * rebuilds the list from them. Both call notifyDataSetChanged, so all rows rebind.
 */
package com.vallevel.components.adapter

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.viewholder.ComponentProductViewHolder

/**
 * 抽象组件商品列表适配器
 */
abstract class CustomComponentProductListAdapter : RecyclerView.Adapter<ComponentProductViewHolder>() {

    private val mDataList: MutableList<ComponentProduct> = ArrayList()
    private val mSummitCache = SparseArray<List<ComponentProduct>>()

    final override fun getItemCount() = mDataList.size

    final override fun onBindViewHolder(holder: ComponentProductViewHolder, position: Int) {
        onBindViewHolder(holder, mDataList[position], position)
    }

    abstract fun onBindViewHolder(holder: ComponentProductViewHolder, product: ComponentProduct, position: Int)

    /**
     * Leaves the cached pages alone, so the next summit brings them back.
     */
    fun reset(dataList: List<ComponentProduct> = emptyList()) {
        this.mDataList.clear()
        this.mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * 提交分页结果
     */
    fun summit(pageIndex: Int, dataList: List<ComponentProduct>) {
        mSummitCache.put(pageIndex, dataList)
        val cache = mSummitCache.size()
        val indices = ArrayList<Int>(mSummitCache.size())
        // Shows only pages up to pageIndex, in ascending order: with pages 0, 1 and 2 cached,
        // summit(1, x) shows page 0 then x, and page 2 stays cached but hidden.
        for (index in 0 until cache) {
            val key = mSummitCache.keyAt(index)
            if (key <= pageIndex) {
                indices.add(key)
            }
        }
        indices.sort()
        mDataList.clear()
        for (index in indices) {
            mDataList.addAll(mSummitCache[index])
        }
        notifyDataSetChanged()
    }

    /**
     * 查找坐标
     */
    private fun findIndex(product: ComponentProduct): Int {
        for (p in mDataList) {
            if (p.id == product.id) {
                return mDataList.indexOf(p)
            }
        }
        return -1
    }
}
