/*
 * Holds a countdown's remaining time value and a finished flag.
 */
package com.vallevel.platform.bean

data class CountDownTimerData(
    var lastTime: Long,
    var isFinish: Boolean,
)
