/*
 * Holds one parsed server reply; code starts at -1, so an unfilled response is never successful.
 */
package com.vallevel.platform.v2.api

data class ServerResponse<T>(
    var code: Int = -1, //返回码
    var state: Boolean = false, //是否请求成功
    var message: String = "", //消息
    var data: T? = null, //额外数据
    var total: Int = 0, //总数
    var payType: List<Int> = emptyList()
) {
    /**
     * Checks only code, not state, so a 200 reply with state false still counts as successful.
     */
    fun isSuccessFull(): Boolean {
        return this.code == 200
    }
}
