/*
 * Checks a booking cart's flat adapter list before checkout. Each check scans the rows and returns
 * the index of the product row that fails, or -1 when nothing fails. The rows are
 * ReservePriceBean, ReserveProductItemBean, ReserveSkuBean and ReserveProductSpecsBean entries,
 * plus a PreCartInvalidProductHeader entry. Callers can pass the result to findProductIndex to
 * turn a child row's index into the index of its product row. The stock check has nothing to test
 * here, so it always returns -1.
 */
package com.vallevel.platform.module.main.shoppingcart.utils

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProduct
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductHeader
import com.vallevel.platform.bean.main.shoppingcart.ReservePriceBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductItemBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean

class BookingShoppingCartDataChecker(dataList: List<MultiItemEntity>) : ShoppingCartDataChecker(dataList) {
    override fun checkCountLimit(): Int {
        // Maps each item number to its total count over all price rows. For example, two rows for
        // the same item with counts 2 and 3 add up to 5.
        val map = HashMap<String, Int>()
        dataList.forEach { multiItemEntity ->
            if (multiItemEntity is ReservePriceBean) {
                val key = multiItemEntity.productBean.itemNumber
                map[key] = (map[key] ?: 0) + multiItemEntity.count
            }
        }
        for (multiItemEntity in dataList) {
            if (multiItemEntity is ReservePriceBean) {
                val startCount = multiItemEntity.startCount
                val key = multiItemEntity.productBean.itemNumber
                val countSum = (map[key] ?: 0)
                // A total of zero is skipped, so an item with nothing ordered passes. With a total
                // of 5 and startCount 10, the test fails and the product row's index is returned.
                if (countSum > 0 && countSum < startCount) {
                    // indexOf searches by equality and returns -1 if the product is not in the
                    // list.
                    return dataList.indexOf(multiItemEntity.productBean)
                }
            }
        }
        return -1
    }


    // 查找商品行对应的位置
    override fun findProductIndex(itemIndex: Int): Int {
        val n = dataList[itemIndex]
        // Types 1 and 4 are already the product row. Sku rows (3) and specs rows (5) are resolved
        // through their product reference. Any other type gives -1.
        return when (n.itemType) {
            1 -> {
                itemIndex
            }
            3 -> {
                dataList.indexOf((n as ReserveSkuBean).product)
            }
            4 -> {
                itemIndex
            }
            5 -> {
                dataList.indexOf((n as ReserveProductSpecsBean).product)
            }
            else -> {
                -1
            }
        }
    }
    override fun checkHasStorageLessProduct(): Int {
        return -1
    }

    // 在无效品中查找商品
    private fun findInvalidProducts(): List<PreCartInvalidProduct> {
        // The search runs backwards, so the last type-6 header in the list is the one used.
        for (i in dataList.size - 1 downTo 0) {
            val n = dataList[i]
            if (n.itemType == 6) {
                return (n as PreCartInvalidProductHeader).invalidProducts
            }
        }
        return ArrayList(0)
    }

    override fun checkHasInvalidProduct(): Int {
        val invalidProducts = findInvalidProducts()
        if (invalidProducts.isEmpty()) {
            return -1
        }
        dataList.forEach { multiItemEntity ->
            if (multiItemEntity.itemType == 1) {
                val product = multiItemEntity as ReserveProductItemBean
                if (!product.isChecked) {
                    // This return@forEach only skips the unchecked product, so it works like
                    // continue.
                    return@forEach
                }
                invalidProducts.forEach { v ->
                    val itemNumber = v.number ?: "-1"
                    if (itemNumber == product.itemNumber) {
                        // Returns the first checked product row whose item number appears in the
                        // invalid list.
                        return dataList.indexOf(multiItemEntity)
                    }
                }
            }
        }
        return -1
    }

    override fun checkHasInvalidSku(): Int {
        dataList.forEach { multiItemEntity ->
            if (multiItemEntity.itemType == 3) {
                val sku = multiItemEntity as ReserveSkuBean
                if (sku.isChecked && sku.valid_flag == 0) { // 选择的， 失效
                    return dataList.indexOf(sku.product)
                }
            } else if (multiItemEntity.itemType == 5) {
                val sizeBean = multiItemEntity as ReserveProductSpecsBean
                // One invalid size in a checked specs row flags the whole product.
                if (sizeBean.isChecked) { // 从sizelist判断是否失效
                    sizeBean.sizeList.forEach {
                        if (it.valid_flag == 0) {
                            return dataList.indexOf(sizeBean.product)
                        }
                    }
                }
            }
        }
        return -1
    }
}
