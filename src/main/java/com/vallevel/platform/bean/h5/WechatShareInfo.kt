/*
 * Holds WeChat share fields; only desc has a default, an empty string.
 */
package com.vallevel.platform.bean.h5

data class WechatShareInfo(
        var title: String,
        var desc: String = "",
        var imgUrl: String,
        var link: String
)
