/*
 * Holds a cart's flat adapter list and defines the checks that a cart variant carries out. Each
 * check returns a list index or -1. getDataItem reads a row and returns null past the end.
 */
package com.vallevel.platform.module.main.shoppingcart.utils

import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class ShoppingCartDataChecker(val dataList: List<MultiItemEntity>) {
    fun getDataItem(itemIndex: Int): MultiItemEntity? {
        if (itemIndex < dataList.size) {
            return dataList[itemIndex]
        }
        return null
    }

    /**
     * Maps the index of any row to the index of its owning product row.
     */
    abstract fun findProductIndex(itemIndex: Int): Int
    abstract fun checkHasInvalidProduct(): Int
    abstract fun checkHasStorageLessProduct(): Int
    abstract fun checkHasInvalidSku(): Int
    abstract fun checkCountLimit(): Int
}
