/*
 * Holds compile-time string keys, each carrying the "com.vallevel.platform:" prefix so they cannot
 * collide with unprefixed keys that share the same names.
 */
package com.vallevel.platform.config

object Constants {
    const val KEY_CONTENT_FRAGMENT_NAME = "com.vallevel.platform:contentFragmentName"
    const val KEY_CONTENT_OPTIONS = "com.vallevel.platform:contentOptions"
    const val KEY_TITLE = "com.vallevel.platform:title"
    const val KEY_RETURN_TYPE = "com.vallevel.platform:returnType"
    const val KEY_PRODUCT_ID = "com.vallevel.platform:productId"
    const val KEY_ORDER_NUMBER = "com.vallevel.platform:orderNumber"
    const val KEY_FRAGMENT_TAG = "com.vallevel.platform:fragmentTag"
}
