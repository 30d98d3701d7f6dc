/*
 * Fetches the refund menu for an order. queryOrderRefundMenu sends the order number to the
 * return_refunds/menus path through AppDataRepository and has the reply parsed into
 * OrderRefundMenuResult, whose menus list holds RefundMenuItem entries mapped from JSON keys by
 * SerializedName.
 */
package com.vallevel.platform.refund.repo

import androidx.lifecycle.LiveData

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource

class RefundDataRepo {
    data class OrderRefundMenuResult(
            @field:SerializedName("is_can_return") val enabled: Boolean? = false,
            @field:SerializedName("can_not_return_reason") val disabledReason: String? = null,
            @field:SerializedName("menus") val menuItems: List<RefundMenuItem>? = null)

    data class RefundMenuItem(
            @field:SerializedName("name") val title: String? = null,
            @field:SerializedName("sub_name") val subTitle: String? = null,
            @field:SerializedName("type") val navType: Int? = -1,
            @field:SerializedName("state") val state: Int? = 0,
            @field:SerializedName("link") val navParams: JsonElement? = null
    )

    fun queryOrderRefundMenu(orderNumber: String): LiveData<Resource<OrderRefundMenuResult>> {
        /**
         * The order number is the only parameter sent with the request.
         */
        val params = mapOf("order_number" to orderNumber)

        return AppDataRepository.get().requestObjectResult("return_refunds/menus",
                params, OrderRefundMenuResult::class.java)
    }
}
