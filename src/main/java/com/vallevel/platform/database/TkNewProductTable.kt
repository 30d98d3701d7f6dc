package com.vallevel.platform.database

/**
 * 新品数据表
 */
data class TkNewProductTable(
    val data_key: String,//页面参数
    val data: String//返回数据
)
