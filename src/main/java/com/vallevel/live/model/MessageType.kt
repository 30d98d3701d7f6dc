/*
 * Maps each live room message kind to its wire number, 0 to 10 in declaration order; the ordinal
 * equals value here, but only value ties an entry to its wire number.
 */
package com.vallevel.live.model

/**
 * The msgType of a live room message; value is the number sent in the message JSON.
 */
enum class MessageType(val value: Int) {
    NORMAL(0),
    ANNOUNCEMENT(1),
    ENTER_ROOM(2),
    SYSTEM_MESSAGE(3),
    BUY_COUNT(4),
    LIKE(5),
    LIKE_RESET(6),
    VIEW_COUNT_CHANGED(7),
    PRODUCT_CHANGED(8),
    PRODUCT_MODIFIED(9),
    LIVE_COMPLETE(10)
}
