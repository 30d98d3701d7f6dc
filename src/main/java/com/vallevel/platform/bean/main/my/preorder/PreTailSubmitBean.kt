/*
 * Identifies a product color and spec under a sale product id.
 */
package com.vallevel.platform.bean.main.my.preorder

data class PreTailSubmitBean(
    var sale_product_id: String,
    var product_color: String,
    var product_specs: String
)
