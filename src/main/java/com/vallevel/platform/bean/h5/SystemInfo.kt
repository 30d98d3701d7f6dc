/*
 * Holds screen inset heights and a base URL, defaulting to zero or empty.
 */
package com.vallevel.platform.bean.h5

data class SystemInfo(
        // 状态栏高度
        var statusBarHeight: Int = 0,
        // 底部安全区域高度
        var safeAreaHeight: Int = 0,
        // baseUrl
        var url: String = "",
)
