/*
 * Lists the shortage-shipping choices; NULL is the state before any choice is made.
 */
package com.vallevel.platform.bean.confirmorder

enum class LackType(val msg: String) {
    NULL("请选择"),FULL("满单发货"), FIRST("有货先发")
}
