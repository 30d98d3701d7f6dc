/*
 * Message categories, each paired with a fixed integer code.
 */
package com.vallevel.platform.bean.main.msg

enum class MsgType(val type: Int) {
    ALL(0), ACTIVITY(1), LOGISTICS(2), SERVICE(3)
}
