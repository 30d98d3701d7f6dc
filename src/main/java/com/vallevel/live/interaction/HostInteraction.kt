/*
 * Declares what a host must supply: sharing a live stream, checking the user's state, and opening
 * a product's SKU or detail view.
 */
package com.vallevel.live.interaction

import com.vallevel.live.model.SaleProduct
import com.vallevel.live.model.ShareInfo

interface HostInteraction {
    fun shareLive(shareInfo: ShareInfo)
    fun checkUserState(): Boolean
    fun isNormalUser(): Boolean
    fun openSku(product: SaleProduct, liveId: String)
    fun showProductDetail(sale_product_id: String, liveId: String)
}
