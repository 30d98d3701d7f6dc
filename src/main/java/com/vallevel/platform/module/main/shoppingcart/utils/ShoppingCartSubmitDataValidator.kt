/*
 * Runs checks on shopping cart data through ShoppingCartDataChecker before it is submitted. Each
 * public check returns true when nothing is wrong. When the checker reports an offending index,
 * the check returns false, usually after showing a dialog. Most checks first map the raw item
 * index to a product index with findProductIndex. They then wire the caller's callbacks to the
 * dialog buttons, so those callbacks run later, after the check has already returned. Callers can
 * run the checks one after another and stop at the first false.
 */
package com.vallevel.platform.module.main.shoppingcart.utils

import android.content.Context
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.bean.main.shoppingcart.CommonProductBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductItemBean
import com.vallevel.platform.module.main.shoppingcart.dialog.AlertHasInvalidProductDialog
import com.vallevel.platform.module.main.shoppingcart.dialog.AlertHasInvalidProductDialog02

class ShoppingCartSubmitDataValidator(
    private val context: Context,
    private val dataChecker: ShoppingCartDataChecker
) {
    /**
     * 提交数据前，检查是否含有失效商品
     */
    fun checkHasInvalidProduct(
        positiveAction: Runnable,
        negativeAction: (firstInvalidItemIndex: Int) -> Unit
    ): Boolean {
        // The checker gives a non-negative index for the first invalid item and a negative one
        // when there is none. Unlike the other checks, this index reaches the caller without going
        // through findProductIndex.
        val firstInvalidIndex = dataChecker.checkHasInvalidProduct()
        if (firstInvalidIndex >= 0) {
            alertHasInvalidProduct(
                Runnable {
                    negativeAction(firstInvalidIndex)
                },
                positiveAction
            )
            return false
        }
        return true
    }

    /**
     * [scrollAction] 滚动到指定角标回调
     * [submitAction] 继续提交数据回调
     */
    private fun alertHasInvalidProduct(
        scrollAction: Runnable,
        submitAction: Runnable
    ) {
        val dialog = AlertHasInvalidProductDialog02(context)
        // The buttons map crosswise: the negative button continues the submission and the positive
        // button scrolls to the item. That is why callers pass the scroll action first.
        dialog.onNegativeCallback = {
            submitAction.run()
        }
        dialog.onPositiveCallback = {
            scrollAction.run()
        }
        dialog.show()
    }


    /**
     *  根据数据角标查找对应的商品数据角标，排除不是属于商品的数据
     */
    private fun findProductIndex(itemIndex: Int): Int {
        return dataChecker.findProductIndex(itemIndex)
    }

    /**
     * 提交数据前，检查是否含有失效SKU
     */
    fun checkHasInvalidSku(
        positiveAction: (position: Int) -> Unit,
        negativeAction: Runnable
    ): Boolean {
        val firstInvalidItemIndex = dataChecker.checkHasInvalidSku()
        if (firstInvalidItemIndex >= 0) {
            // If no product index is found, no dialog appears, but the check still returns false.
            val productIndex = findProductIndex(firstInvalidItemIndex)
            if (productIndex >= 0) {
                alertHasInvalidProduct(
                    Runnable {
                        positiveAction(productIndex)
                    },
                    negativeAction
                )
            }
            return false
        }

        return true
    }

    /**
     *  检查是否含有库存不足的产品
     */
    fun checkHasNoStorageProduct(scrollAction: (position: Int) -> Unit): Boolean {
        val itemIndex = dataChecker.checkHasStorageLessProduct()
        if (itemIndex >= 0) {
            val productIndex = findProductIndex(itemIndex)
            alertStorageLimit(productIndex, scrollAction)
            return false
        }
        return true
    }

    private fun alertStorageLimit(invalidIndex: Int, scrollAction: (position: Int) -> Unit) {
        // findProductIndex can return a negative index, and in that case nothing is shown.
        if (invalidIndex < 0) {
            return
        }
        val item = dataChecker.getDataItem(invalidIndex)
        // This is an unchecked cast, so the item at this index must be a CommonProductBean or a
        // ClassCastException is thrown.
        item as CommonProductBean

        val content: String =
            "${item.warehouse.warehouse_name} - ${item.itemNumber} - 库存不足，无法结算"

        val dialog = AlertHasInvalidProductDialog(context, content)
        dialog.onNegativeCallback = {
            scrollAction(invalidIndex)
        }
        dialog.show()
    }

    /**
     *  检测购买数量是否满足起批量限制
     */
    fun checkPurchaseCountLimit(
        scrollAction: (position: Int) -> Unit
    ): Boolean {
        val itemIndex = dataChecker.checkCountLimit()
        if (itemIndex >= 0) {
            val productIndex = findProductIndex(itemIndex)
            alertPurchaseCountLimit(productIndex, scrollAction)
            return false
        }

        return true
    }

    private fun alertPurchaseCountLimit(invalidIndex: Int, scrollAction: (position: Int) -> Unit) {
        if (invalidIndex < 0) {
            return
        }
        val bean: MultiItemEntity? = dataChecker.getDataItem(invalidIndex)
        // Unlike the storage check, this accepts both product bean types. Any other item falls
        // back to an empty item number, so the dialog still shows.
        val itemNumber = when (bean) {
            is CommonProductBean -> {
                bean.itemNumber
            }
            is ReserveProductItemBean -> {
                bean.itemNumber
            }
            else -> {
                ""
            }
        }
        val content: String = "商品【${itemNumber}】不满足起批要求"

        val dialog = AlertHasInvalidProductDialog(context, content)
        // Dismissing the dialog scrolls to the product index, not to the raw item index from the
        // checker.
        dialog.onNegativeCallback = {
            scrollAction(invalidIndex)
        }
        dialog.show()
    }
}
