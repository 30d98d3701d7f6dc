/*
 * Implements TalkingProduct as a Gson-mapped item whose overrides return the matching parsed
 * properties.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

data class TalkingProductItem(
        @SerializedName("live_sort") var index:Int = 0,
        @SerializedName("sale_product_id") var saleId:String = "",
        @SerializedName("product_itemnumber") var itemNumber:String = "",
        @SerializedName("product_video_url") var replayVideoUrl:String = "",
        @SerializedName("product_img_url") var picUrl:String = ""):TalkingProduct{

    /**
     * Returns the live_sort position, 0 when that key is absent.
     */
    override fun index() = index

    override fun imageUrl() = picUrl

    override fun itemNumber() = itemNumber

    override fun replayVideoUrl() = replayVideoUrl

    override fun saleId() = saleId

    /**
     * No JSON key feeds a name, so this always returns an empty string.
     */
    override fun name() = ""
}
