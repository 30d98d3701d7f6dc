package com.vallevel.platform.module.sku.bean

/**
 *    desc   : sku满多少件发多少钱
 */
data class BaseTipBean(
    /** 满x件  */
    var count: String,
    /** 返y元  */
    var prize: String
)
