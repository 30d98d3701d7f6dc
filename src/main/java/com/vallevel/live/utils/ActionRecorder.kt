/*
 * Throttles actions by name: a shared instance stores when each name was last accepted and rejects
 * repeats of that name within one second.
 */
package com.vallevel.live.utils

import java.util.concurrent.ConcurrentHashMap

class ActionRecorder {

    companion object {
        private const val HANDLE_SLOP = 1000
        private val sInstance = ActionRecorder()

        fun shouldHandleAction(actionName: String): Boolean {
            return sInstance.shouldHandleAction(actionName)
        }
    }

    private val mLastActions = ConcurrentHashMap<String, Long>()

    fun shouldHandleAction(actionName: String): Boolean {
        val lastHandleTime = mLastActions[actionName] ?: 0
        val currentTimeMillis = System.currentTimeMillis()
        // If an action was accepted at 5000 ms, a call at 5800 ms returns false, and a rejected
        // call keeps the stored time.
        if ((lastHandleTime + HANDLE_SLOP) > currentTimeMillis) {
            return false
        }
        mLastActions[actionName] = currentTimeMillis
        return true
    }
}
