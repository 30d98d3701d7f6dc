package com.vallevel.platform.bean.main.my.order

/**
 * Wraps the order numbers as one string under the key order_numbers.
 */
data class PostOrderParams(
        var order_numbers: String
)
