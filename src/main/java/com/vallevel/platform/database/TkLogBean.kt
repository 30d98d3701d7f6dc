package com.vallevel.platform.database

/**
 * Every field has a default, so a bare TkLogBean() is valid; id starts at 0 and time_on_page at 0
 * until set, strings empty.
 */
data class TkLogBean(
    var id: Long = 0,// 序列
    var session_token: String = "",// 用户唯一标识
    var source_device: String = "",// 客户端来源
    var source_device_version: String = "",// 客户端版本
    var system_version: String = "",// 客户端系统版本
    var create_date: String = "",// 时间
    var page_token: String = "",// 页面唯一标识
    var log_object_type: String = "",// 日志对象类型
    var log_content: String = "",// 日志内容
    var referrer_url: String = "",// 上一页页面标识
    var time_on_page: Int = 0// 停留时长
)
