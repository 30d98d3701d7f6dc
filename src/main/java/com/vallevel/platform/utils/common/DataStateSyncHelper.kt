/*
 * Stores and reads boolean flags in SharedPrefs through one shared instance, reached only through
 * the companion functions. The SharedPrefs object is created on the first call, from whatever
 * context that call passes, and is kept for all later calls.
 */
package com.vallevel.platform.utils.common

import android.content.Context
import com.vallevel.platform.v2.utils.SharedPrefs

/**
 * 通过 SharedPrefs 读写同步状态的帮助类
 */
class DataStateSyncHelper private constructor() {

    /**
     * The second null check inside the lock stops two threads that race on the first call from
     * both creating a SharedPrefs.
     */
    private fun ensurePrefs(context: Context) {
        if (mPrefs == null) {
            synchronized(this) {
                if (mPrefs == null) {
                    mPrefs = SharedPrefs(context)
                }
            }
        }
    }

    private fun getBooleanSyncData(context: Context, key: String): Boolean {
        ensurePrefs(context)
        // A missing key reads as false, and so does a null prefs object.
        return mPrefs?.getBoolean(key, false) ?: false
    }

    private fun getIntSyncData(context: Context, key: String): Int {
        ensurePrefs(context)
        return mPrefs?.getInt(key, 0) ?: 0
    }

    companion object {
        private val sInstance = DataStateSyncHelper()

        fun getBooleanSyncData(context: Context, key: String): Boolean =
            sInstance.getBooleanSyncData(context, key)

        fun syncData(context: Context, key: String, value: Boolean) {
            sInstance.syncData(context, key, value)
        }
    }
    private var mPrefs: SharedPrefs? = null

    private fun syncData(context: Context, key: String, value: Boolean) {
        ensurePrefs(context)
        mPrefs?.putBoolean(key, value)
    }
}
