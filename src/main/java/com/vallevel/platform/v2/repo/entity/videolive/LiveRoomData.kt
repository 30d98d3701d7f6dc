/*
 * Models a live room and maps it to share info, keeping the anchor's avatar and name, each
 * product's image URL and the product count.
 */
package com.vallevel.platform.v2.repo.entity.videolive

import com.vallevel.platform.bean.share.ShareLiveRoomInfo

/**
 * 直播间信息
 */
data class LiveRoomData(
    var live_title: String,

    //直播封面（横屏）
    var live_cover_transverse: String,
    //直播封面（竖屏）
    var live_cover_vertical: String,
    //主播昵称
    var anchor_name: String,
    //头像
    var anchor_head_imgurl: String,
    //商品数量
    var total_product_count: Int,
    //直播间商品列表
    var product: List<ProductInfo>,
)

/**
 * 转化成分享信息
 */
fun coverToShareData(liveRoom: LiveRoomData): ShareLiveRoomInfo {
    /**
     * The title and both covers are not passed on, the third argument is always empty, and image
     * URLs keep the product list's order.
     */
    return ShareLiveRoomInfo(
        liveRoom.anchor_head_imgurl,
        liveRoom.anchor_name,
        "",
        liveRoom.product.map { it.product_img_url },
        liveRoom.total_product_count
    )
}
