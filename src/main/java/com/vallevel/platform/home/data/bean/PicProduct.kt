/*
 * Describes a product picture parsed from JSON and hands its address to image code through
 * AutoImageData.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName
import com.vallevel.ui.utils.AutoImageData

data class PicProduct(
    @SerializedName("product_img_url")
    var imgUrl: String = "",
    @SerializedName("sale_product_id")
    var saleProductId: String = ""
) : AutoImageData {
    /**
     * Returns imgUrl as is, which stays empty when the key is absent.
     */
    override fun getImageUrl(): String {
        return imgUrl
    }
}
