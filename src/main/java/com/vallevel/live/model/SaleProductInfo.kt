/*
 * Gson-mapped product row that implements both SaleProduct and ReplayProduct. It turns the JSON's
 * integer flags and string price into the typed accessors those interfaces expect, and the same
 * instance can serve both the sale and the replay lists.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

data class SaleProductInfo(
    @SerializedName("live_sort")
    var index: Int = 0,

    @SerializedName("sale_product_id")
    var saleId: String = "",

    @SerializedName("product_itemnumber")
    var itemNumber: String = "",

    @SerializedName("product_name")
    var name: String = "",

    @SerializedName("product_img_url")
    var picUrl: String = "",

    @SerializedName("product_state")
    var state: Int = -1,

    @SerializedName("is_explaining")
    var talking: Int = 0,

    @SerializedName("is_explained")
    var talked: Int = 0,

    @SerializedName("is_record")
    var recorded: Int = 0,

    @SerializedName("video_url")
    var replayUrl: String? = null,

    @SerializedName("sale_price_min")
    var price: String = "",

    @SerializedName("activity_tag_name")
    var tagName: String? = null,

    @SerializedName("activity_tag_color")
    var tagColor: String? = null,

    @SerializedName("seek_time")
    var startTime: Int = 0,

    @SerializedName("play_time")
    var length: Int = 0

) : SaleProduct, ReplayProduct {

    override fun startTime(): Int {
        return startTime
    }

    override fun endTime(): Int {
        // The end time is start plus length; for example, startTime 30 and length 15 give 45.
        return startTime + length
    }

    override fun isTalking(): Boolean {
        // Only exactly 1 counts as talking; the default 0 and any other value read as false.
        return (talking == 1)
    }

    override fun index(): Int {
        return index
    }

    override fun name(): String {
        return name
    }

    override fun isTalk(): Boolean {
        return talking == 1
    }

    override fun showSaleTag(): Boolean {
        // The tag shows when tagName is non-null and non-empty; tagColor is not consulted.
        return !tagName.isNullOrEmpty()
    }

    override fun price(): Float {
        // Parses the string on each call; the default empty string or non-numeric text makes
        // toFloat throw NumberFormatException.
        return price.toFloat()
    }

    override fun imageUrl(): String {
        return picUrl
    }

    override fun itemNumber(): String {
        return itemNumber
    }

    override fun saleId(): String {
        return saleId
    }

    /**
     * Sold out is ProductState.SOLD_OUT (0); ACTIVE (1) is on sale.
     */
    override fun isSoldOut(): Boolean {
        // The default state -1 matches neither enum value, so it reads as not sold out.
        return state == ProductState.SOLD_OUT.state
    }

    enum class ProductState(val state: Int) {
        SOLD_OUT(0),
        ACTIVE(1);
    }
}
