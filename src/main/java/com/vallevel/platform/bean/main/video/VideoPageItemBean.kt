package com.vallevel.platform.bean.main.video

/**
 * One category tab of the product-video page ("全部" is added first with id "0").
 */
data class VideoPageItemBean(
        var id: String = "",
        var category_name: String = "")
