/*
 * Pairs a name with a string value; both default to empty.
 */
package com.vallevel.platform.bean.h5

data class StorageInfo(
        var name: String = "",
        var value: String = ""
)
