/*
 * Read-only product fields; it is not a data class, so equality is by reference.
 */
package com.vallevel.platform.bean.product

class ServiceProductInfo(
        /**
         * 商品名称
         */
        val productName: String,
        /**
         * 商品条形码
         */
        val itemNumber: String,
        /**
         * 商品小图
         */
        val productImageUrl: String
)
