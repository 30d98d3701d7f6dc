package com.vallevel.platform.bean.h5

/**
 *  h5 异常页面
 */
data class ErrorH5Info(
    var btns: MutableList<String>,
    var title: String
)
