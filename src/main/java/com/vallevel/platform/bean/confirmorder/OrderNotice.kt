/*
 * Wraps a notice's plain text and HTML together with a numeric show flag.
 */
package com.vallevel.platform.bean.confirmorder

import com.google.gson.annotations.SerializedName

data class OrderNotice(
    @SerializedName("is_show_notice")
    private val is_show_notice: Int = 0,
    var notice_content: String,
    var notice_html: String
) {
    /**
     * Only exactly 1 counts as shown; the default 0 and any other value hide it.
     */
    fun isShowNotice() = is_show_notice == 1
}
