/*
 * Holds the key for the update-dialog flag and byte sizes, where M is 1,048,576.
 */
package com.vallevel.platform.v2.constants

object Constants {

    /**
     * 是否有更新对话框弹出
     */
    const val KEY_SHOULD_ALERT_UPDATE = "com.vallevel:shouldAlertUpdate"

    const val KB = 1024
    const val M = 1024 * 1024
}
