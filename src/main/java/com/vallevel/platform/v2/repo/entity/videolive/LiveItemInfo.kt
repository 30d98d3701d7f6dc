/*
 * Gson-mapped base for entries in a live-stream list. Each subclass answers getItemType from
 * MultiItemEntity, so a multi-type list adapter can pick a layout per entry, while this class
 * holds the fields all entries share.
 */
package com.vallevel.platform.v2.repo.entity.videolive

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * Abstract because getItemType is left to subclasses. totalProductCount is read separately from
 * productList, so it need not match the list's size.
 */
abstract class LiveItemInfo(

    @SerializedName("watch_count")
    var watchCount: Int = 0,

    @SerializedName("live_id")
    var liveId: String = "",

    @SerializedName("live_title")
    var liveTitle: String = "",

    @SerializedName("anchor_head_imgurl")
    var anchorHeadImgUrl: String = "",

    @SerializedName("anchor_name")
    var anchorName: String = "",

    @SerializedName("product")
    var productList: List<LiveProductInfo> = mutableListOf(),

    @SerializedName("live_cover_transverse")
    var liveCoverTransverse: String = "",

    @SerializedName("live_cover_vertical")
    var liveCoverVertical: String = "",

    @SerializedName("total_product_count")
    var totalProductCount: Int = 0
) : MultiItemEntity
