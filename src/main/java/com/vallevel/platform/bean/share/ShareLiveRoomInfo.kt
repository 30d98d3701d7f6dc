package com.vallevel.platform.bean.share

import java.io.Serializable

/**
 * 直播间分享信息
 */
data class ShareLiveRoomInfo(
    var anchorImg: String,//头像
    var anchorName: String, //名字
    var link: String, //直播间地址
    var productImgList: List<String>, //商品图片列表
    var productTotal: Int,   //总数量
    var backgroundImg: String = "",    //背景图
    var shareDescription: String? = null,//分享文案
    var title: String = "",//标题
    var shareId: String = "",//分享id

) : Serializable
