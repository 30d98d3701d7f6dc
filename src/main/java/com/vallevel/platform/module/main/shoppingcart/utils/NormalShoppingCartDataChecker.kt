/*
 * Checks the normal cart's flat adapter list before checkout, returning the index of the first
 * failing product row or -1. It groups subtotal rows by item number to enforce the minimum start
 * count. It checks stock on checked sizes and on sku rows, and checks whether invalid products or
 * invalid skus are present. findProductIndex turns a row of type 1 to 4 into the index of its
 * owning product row. Every check reads dataList only.
 */
package com.vallevel.platform.module.main.shoppingcart.utils

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean
import com.vallevel.platform.bean.main.shoppingcart.CommonProductBean
import com.vallevel.platform.bean.main.shoppingcart.InvalidProduct
import com.vallevel.platform.bean.main.shoppingcart.InvalidProductHeader
import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean
import com.vallevel.platform.bean.main.shoppingcart.ProductSubtotalBean

class NormalShoppingCartDataChecker(dataList: List<MultiItemEntity>) : ShoppingCartDataChecker(dataList) {
    override fun checkCountLimit(): Int {
        // Adds up subtotal counts by item number. For example, rows with counts 1 and 2 give 3.
        val map = HashMap<String, Int>()
        dataList.forEach { multiItemEntity ->
            if (multiItemEntity is ProductSubtotalBean) {
                val key = multiItemEntity.product.itemNumber
                map[key] = (map[key] ?: 0) + multiItemEntity.count
            }
        }
        for (multiItemEntity in dataList) {
            if (multiItemEntity is ProductSubtotalBean) {
                val product = multiItemEntity.product
                val startCount = multiItemEntity.startCount
                val key = product.itemNumber
                val countSum = (map[key] ?: 0)
                // A total of zero passes. A total of 3 with startCount 6 fails, but only if the
                // product has a checked size.
                if (countSum > 0 && countSum < startCount) {
                    for (sku in product.product_size_list) {
                        if (sku.isChecked) {
                            return dataList.indexOf(product)
                        }
                    }
                }
            }
        }
        return -1
    }

    override fun checkHasStorageLessProduct(): Int {
        dataList.forEach { multiItemEntity ->
            if (multiItemEntity.itemType == 1) {
                val product = multiItemEntity as CommonProductBean
                // Only products with order_quantity_type 1 check their size list here. Other
                // product rows are not checked at this point.
                if (product.order_quantity_type == 1) {
                    product.product_size_list.forEach { sizeBean ->
                        if (sizeBean.isChecked &&
                                (sizeBean.count > sizeBean.product_total_count &&
                                sizeBean.is_outstock == 0 &&
                                sizeBean.valid_flag == 1 ||
                                sizeBean.count == 0)
                        ) {
                            return dataList.indexOf(multiItemEntity)
                        }
                    }
                }
            } else if (multiItemEntity.itemType == 2) {
                // A sku row is checked on its own and has no zero-count case.
                val product = multiItemEntity as CartProductSkuBean
                if (product.isChecked &&
                        product.count > product.product_total_count &&
                        product.is_outstock == 0 &&
                        product.valid_flag == 1
                ) {
                    return dataList.indexOf(product.product)
                }
            }
        }
        return -1
    }

    override fun findProductIndex(itemIndex: Int): Int {
        val n = dataList[itemIndex]
        // Product rows (1) map to themselves. Sku (2), subtotal (3) and hand-sku (4) rows resolve
        // through their product reference. Other types give -1.
        return when (n.itemType) {
            1 -> {
                itemIndex
            }
            2 -> {
                dataList.indexOf((n as CartProductSkuBean).product)
            }
            3 -> {
                dataList.indexOf((n as ProductSubtotalBean).product)
            }
            4 -> {
                dataList.indexOf((n as NormalCartHandSkuBean).product)
            }
            else -> {
                -1
            }
        }
    }

    // 在无效品中查找商品
    private fun findInvalidProducts(): List<InvalidProduct> {
        // The search runs backwards, so the last type-6 header is the one used.
        for (i in dataList.size - 1 downTo 0) {
            val n = dataList[i]
            if (n.itemType == 6) {
                return (n as InvalidProductHeader).invalidProducts
            }
        }
        return ArrayList(0)
    }

    override fun checkHasInvalidProduct(): Int {
        val invalidProducts = findInvalidProducts()
        // 存在无效品
        return if (invalidProducts.isEmpty()) {
            -1
        } else {
            // Returns the list's last index instead of a product row whenever any invalid product
            // exists, checked or not.
            dataList.size - 1 // 无效品位于末尾
        }
    }

    override fun checkHasInvalidSku(): Int {
        // Returns the product row of the first checked sku (type 2) or hand-sku (type 4) row whose
        // valid_flag is 0.
        dataList.forEach { multiItemEntity ->
            if (multiItemEntity.itemType == 2) {
                val sku = multiItemEntity as CartProductSkuBean
                if (sku.isChecked && sku.valid_flag == 0) { // 选择的， 失效
                    return dataList.indexOf(sku.product)
                }
            } else if (multiItemEntity.itemType == 4) {
                val sizeBean = multiItemEntity as NormalCartHandSkuBean
                if (sizeBean.isChecked && sizeBean.valid_flag == 0) {
                    return dataList.indexOf(sizeBean.product)
                }
            }
        }
        return -1
    }
}
