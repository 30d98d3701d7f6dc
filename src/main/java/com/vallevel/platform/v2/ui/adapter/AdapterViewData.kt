/*
 * Holds an adapter item's view type, default 1, and a payload returned unchecked as any requested
 * type.
 */
package com.vallevel.platform.v2.ui.adapter

open class AdapterViewData(private val type: Int = 1, private val data: Any? = null) {

    fun getItemViewType(): Int {
        return type
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getItemData(): T {
        return data as T
    }
}
