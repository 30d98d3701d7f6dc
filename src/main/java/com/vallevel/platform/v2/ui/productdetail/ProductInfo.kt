/*
 * Describes a product detail response as Gson-mapped Kotlin data classes. ProductInfo holds the
 * top-level fields, and its nested classes model the spec, activity, customization, delivery, tag,
 * color, parameter, control, share, shop and recommendation objects. Each @SerializedName binds a
 * property to a JSON key, while unannotated properties such as ext and selected bind to keys with
 * their own names. The only logic is ActivityInfo.preSaleDeliverTimestamp, which reads a value out
 * of the untyped detail element each time it is accessed.
 */
package com.vallevel.platform.v2.ui.productdetail

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor and Gson
 * starts from these defaults, which stay in place for absent keys. A key sent as JSON null still
 * overwrites them, so the nullable lists can end up null rather than empty. Prices are kept as
 * strings, not numbers.
 */
data class ProductInfo(
        @SerializedName("itemnumber")
        var number: String = "",
        @SerializedName("sale_product_id")
        var saleProductId: String = "",
        @SerializedName("product_name")
        var name: String = "",
        @SerializedName("itemnumber_name")
        var showName: String? = null,
        @SerializedName("product_subtitle")
        var subTitle: String? = null,
        @SerializedName("stationed_user_id")
        var stationId: Long? = null,
        @SerializedName("product_count")
        var soldCount: Int = 0,
        @SerializedName("sale_price")
        var salePrice: String? = null,
        @SerializedName("old_price")
        var price: String? = null,
        @SerializedName("suggested_price")
        var suggestPrice: String? = null,
        @SerializedName("product_state")
        var state: Int = 0,
        @SerializedName("is_footwear")
        var type: Int = 1,
        @SerializedName("custom_type")
        var customType: Int = 0,

        @SerializedName("is_collect")
        var hasCollect: Int = 0,
        @SerializedName("img_list")
        var bannerList: List<String>? = listOf(),
        @SerializedName("spec")
        var specInfo: SpecInfo? = null,
        @SerializedName("video_url")
        var videoUrl: String? = null,
        @SerializedName("activity")
        var activityInfo: ActivityInfo? = null,
        @SerializedName("custom")
        var supportedCustoms: List<CustomInfo>? = listOf(),
        @SerializedName("deliver")
        var deliverInfo: DeliverInfo? = null,

        @SerializedName("tag_list")
        var tags: List<Tag>? = listOf(),
        @SerializedName("color_list")
        var colors: List<ColorItem>? = listOf(),
        @SerializedName("basic_list")
        var params: List<Props>? = listOf(),

        @SerializedName("product_select")
        var selectColorControl: List<ControlItem>? = listOf(),
        @SerializedName("transaction_record")
        var transactionRecordControl: List<ControlItem>? = listOf(),
        @SerializedName("service")
        var supportedService: List<ControlItem>? = listOf(),
        @SerializedName("box_code")
        var packageControl: List<ControlItem>? = listOf(),

        @SerializedName("order_quantity")
        var startCount: Int? = null,
        var ext: ProductDetailExt? = null

        ) {
    // Both fields are nullable and default to null, so a missing spec key leaves them null.
    data class SpecInfo(
            @SerializedName("desc")
            var desc: String? = null,
            @SerializedName("list")
            var specs: List<String>? = null
    )

    // This class has no no-argument constructor, so Gson builds it without running the
    // constructor. Declared defaults such as hasSubscribed = 0 are then not applied, and non-null
    // properties like state or background can still hold null when their key is missing. detail is
    // kept as a raw JsonElement and is read only through preSaleDeliverTimestamp.
    data class ActivityInfo(
            @SerializedName("activity_id")
            var id: Long,
            @SerializedName("activity_state")
            var state: String,
            @SerializedName("activity_type")
            var type: Int,
            @SerializedName("start_date")
            var startDate: Long,
            @SerializedName("end_date")
            var endDate: Long,
            @SerializedName("diff_time")
            var diffTimeSeconds: Long?,
            @SerializedName("background_img")
            var background: String,
            @SerializedName("product_subtitle")
            var subTitle: String?,
            @SerializedName("is_subscription")
            var hasSubscribed: Int = 0,
            @SerializedName("detail")
            var detail: JsonElement?
    ) {
        // 仅预售信息有的字段
        val preSaleDeliverTimestamp: Long
            get() {
                // Anything other than a JSON object, including null or an array, yields -1.
                return if (detail is JsonObject) {
                    // The explicit cast is needed because detail is a mutable property, so Kotlin
                    // cannot smart-cast it after the is check.
                    val element = (detail as JsonObject).get("plan_delivery_date")
                    // A missing key (get returns null) or an explicit JSON null both give -1. A
                    // number such as 42 returns 42, and a numeric string "42" is also parsed to
                    // 42, while a non-numeric string makes asLong throw.
                    element?.takeUnless { it.isJsonNull }?.asLong ?: -1
                } else {
                    -1
                }
            }
    }

    // type here reads custom_type, the same key that ProductInfo.customType uses.
    data class CustomInfo(
            @SerializedName("describe_text")
            var desc: String?,
            @SerializedName("tip_text")
            var tips: String?,
            @SerializedName("custom_type")
            var type: Int
    )

    // As with ActivityInfo, Gson does not apply the emptyList() default for warehouses, so
    // warehouses can be null despite its non-null type.
    data class DeliverInfo(
            @SerializedName("is_warehouse")
            var warehouseType: Int,
            @SerializedName("describe_text")
            var desc: String?,
            @SerializedName("warehouse")
            var warehouses: List<String> = emptyList()
    )

    data class Tag(
            @SerializedName("tag_name")
            var name: String,
            @SerializedName("text_color")
            var color: String,
            @SerializedName("background_color")
            var backgroundColor: String
    )

    // selected has no annotation, so Gson fills it from a "selected" key when one is present and
    // otherwise it stays false. isHot is an Int flag read from is_top.
    data class ColorItem(
            @SerializedName("product_color")
            var name: String,
            @SerializedName("product_color_imgurl")
            var image: String,
            @SerializedName("is_top")
            var isHot: Int,
            var selected: Boolean = false
    )

    data class Props(
            @SerializedName("basic_name")
            var name: String,
            @SerializedName("basic_value")
            var value: String
    )

    data class ControlItem(
            @SerializedName("describe_text")
            var title: String
    )

    // message may be null, while state has a non-null type.
    data class ShareState(
            @SerializedName("error_state")
            var state: Int,
            @SerializedName("error_message")
            var message: String?
    )


    data class MatchRecommend(
            @SerializedName("collocation_id")
            var id: Int,
            @SerializedName("suit_img_url")
            var imageUrl: String
    )

    // price comes from sale_price_min and, like the other prices, is kept as a string.
    data class RecommendProduct(
            @SerializedName("sale_product_id")
            var saleProductId: String,
            @SerializedName("product_name")
            var name: String,
            @SerializedName("product_img_url")
            var mainPicture: String,
            @SerializedName("sale_price_min")
            var price: String
    )

    // stationUserId reads the same stationed_user_id key as ProductInfo.stationId, but here it is
    // typed as a non-null Long.
    data class ShopInfo(
            @SerializedName("mall_id")
            var id: Int,
            @SerializedName("mall_name")
            var name: String,
            @SerializedName("mall_logo")
            var logo: String,
            @SerializedName("stationed_user_id")
            var stationUserId: Long,
            @SerializedName("background_img")
            var backgroundPicture: String?,
            @SerializedName("tag_text")
            var tagText: String?,
            @SerializedName("evaluate_content")
            var textContent: String?
    )

    // Reached through ProductInfo.ext, which has no @SerializedName and so is read from the "ext"
    // key. Every list here is nullable and has no default.
    data class ProductDetailExt(
            @SerializedName("mall")
            var shopInfo: ShopInfo?,
            @SerializedName("collocation_list")
            var matchRecommend: List<MatchRecommend>?,
            @SerializedName("describe_img_list")
            var detailImages: List<String>?,
            @SerializedName("recommended_list")
            var recommendProducts: List<RecommendProduct>?
    )
}
