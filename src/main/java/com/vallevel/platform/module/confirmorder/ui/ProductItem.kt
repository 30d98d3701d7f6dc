/*
 * An open base type for a product row, whose count defaults to zero.
 */
package com.vallevel.platform.module.confirmorder.ui

open class ProductItem(
    val picUrl: String?,
    val count: Int = 0
)
