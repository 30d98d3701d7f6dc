/*
 * Holds ad image and jump settings as strings, with showRule defaulting to "1" and jumpType to
 * "0".
 */
package com.vallevel.platform.v2.repo.entity

data class MainADInfo(
    var showRule: String = "1",
    var imageUrl: String = "", // 广告图片地址
    var jumpType: String = "0", // 跳转类型
    var jumpParams: String = "" // 跳转参数
)
