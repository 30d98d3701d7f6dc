/*
 * Carries a Bundle across processes inside a Binder. The wrapper puts an IIPCDataHolder stub that
 * returns the original Bundle into a fresh Bundle, optionally as an Intent extra, and the reader
 * calls dataBundle on the received binder. Reading never fails outward: a missing key or any
 * exception yields an empty Bundle.
 */
package com.dorletec.util.ipc

import android.content.Intent
import android.os.Bundle

/**
 * 利用[IIPCDataHolder]通过Binder传递数据的工具类
 */
object IPCDataHelper {
    private const val KEY_BUNDLE = "com.dorletec.utils:bundle"
    private const val KEY_BINDER_HOLDER = "com.dorletec.utils:binderHolder"

    /**
     * 把Bundle数据包装成Binder传递
     */
    fun wrapToBundle(wrapped: Bundle) = Bundle().apply {
        putBinder(KEY_BINDER_HOLDER, object : IIPCDataHolder.Stub() {
            // Returns the same wrapped instance on every call, so a reader sees its contents as
            // they are at read time.
            override fun dataBundle(): Bundle? = wrapped
        })
    }

    /**
     * 把数据添加到Intent用于IPC传递
     */
    fun wrapToIntent(wrapped: Bundle, intent: Intent): Intent {
        return intent.apply {
            putExtra(KEY_BUNDLE, wrapToBundle(wrapped))
        }
    }

    /**
     *从IPCDataHelper获取对应的Bundle数据
     */
    fun readIpcDataBundle(bundle: Bundle?): Bundle {
        val binder = bundle?.getBinder(KEY_BINDER_HOLDER)
        return if (binder != null) {
            try {
                IIPCDataHolder.Stub.asInterface(binder).dataBundle()
            } catch (e: Exception) {
                Bundle()
            }
        } else {
            Bundle()
        }
    }

    /**
     *从IPCDataHelper获取对应的Bundle数据
     */
    fun readIpcDataBundle(intent: Intent): Bundle {
        return readIpcDataBundle(intent.getBundleExtra(KEY_BUNDLE))
    }
}
