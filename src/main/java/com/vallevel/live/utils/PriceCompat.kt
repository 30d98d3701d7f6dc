package com.vallevel.live.utils

/**
 * Chooses what price text a user sees.
 */
class PriceCompat {
    companion object {
        /**
         * normal users see the price, all others see a placeholder
         */
        fun formatPrice(isNormalUser: Boolean, price: Float): String {
            // Float.toString gives no currency formatting, for example 12.5f becomes "12.5".
            return if(isNormalUser) {
                price.toString()
            } else {
                "??"
            }
        }
    }
}
