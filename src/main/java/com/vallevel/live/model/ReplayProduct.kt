/*
 * Extends LiveProduct with a replay time window and a talking flag.
 */
package com.vallevel.live.model

interface ReplayProduct : LiveProduct {
    fun startTime(): Int
    fun endTime(): Int
    fun isTalking(): Boolean
}
