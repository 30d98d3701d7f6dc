/*
 * Models one page control received as JSON: its code string selects the component kind, and
 * control_data stays a raw JsonElement for later decoding. Identity rests on code plus controlId,
 * and the companion's codes decide support and paged loading.
 */
package com.vallevel.components.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class PageComponent(@SerializedName("load_type") var loadType: String = "0",
                          @SerializedName("page_control_id")
                          var controlId: Long = 0,
                          @SerializedName("control_sort")
                          var sort: Int = 0,
                          @SerializedName("control_code")
                          var code: String? = null,
                          @SerializedName("control_data")
                          var data: JsonElement? = null) {

    /**
     * The key is code and controlId joined by a dash, e.g. code "banner" with controlId 12 gives
     * "banner-12"; a null code gives "null-12".
     */
    override fun hashCode(): Int = (code + "-" + controlId).hashCode()

    override fun equals(other: Any?): Boolean {
        // Only the hash is compared, so loadType, sort and data never affect equality.
        val hashCode = hashCode()
        return other != null && hashCode == other.hashCode()
    }

    val isPagedComponent: Boolean get() = code == PAGED_SINGLE_PRODUCT || code == PAGED_MULTI_COLUMN_PRODUCT || code == LIMITED_HOT_SALE

    /**
     * False for a null code or for any code not in the list below.
     */
    val isValidComponent get() = sSupportedComponents.contains(code)

    companion object {
        const val PLACEHOLDER = "placeholder"
        const val BANNER = "banner"
        const val CELL_ICON = "cell_icon"
        const val H_SCROLL_ICON = "roll_icon"
        const val IMAGE_AD = "img_advert"
        const val RECOMMEND_PRODUCTS = "product"
        const val AUTO_RECOMMEND_PRODUCTS = "automatic_recommend"
        const val SINGLE_COLUMN_PRODUCT = "single_product"
        const val MULTI_COLUMN_PRODUCT = "multi_product"
        const val PAGED_SINGLE_PRODUCT = "single_page_product"
        const val PAGED_MULTI_COLUMN_PRODUCT = "multi_page_product"
        const val LIMITED_HOT_SALE = "flash_sale"
        const val SPACE_SEPARATOR = "separator"

        // A new code constant needs an entry here, or isValidComponent rejects it.
        private val sSupportedComponents = listOf(
                PLACEHOLDER, BANNER, CELL_ICON, H_SCROLL_ICON, IMAGE_AD, SPACE_SEPARATOR,
                RECOMMEND_PRODUCTS, AUTO_RECOMMEND_PRODUCTS, SINGLE_COLUMN_PRODUCT, MULTI_COLUMN_PRODUCT,
                PAGED_SINGLE_PRODUCT, PAGED_MULTI_COLUMN_PRODUCT, LIMITED_HOT_SALE)
    }

}
