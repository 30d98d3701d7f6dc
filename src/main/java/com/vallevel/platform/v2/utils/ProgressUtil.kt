/*
 * Keeps one LoadingDialog per LifecycleOwner in a shared map. showProgressDialog creates the
 * dialog on first use and registers an observer that removes and dismisses it on ON_DESTROY.
 * hideProgress only dismisses, leaving the entry for the next show.
 */
package com.vallevel.platform.v2.utils

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.vallevel.library.wigets.LoadingDialog
import com.vallevel.library.wigets.ProgressCancelListener

/**
 * One loading dialog per screen (activity or fragment, as its LifecycleOwner): showing again while
 * it is up does nothing, hideProgress closes it, and it is closed and forgotten when the screen is
 * destroyed. Cancelling it with the back key tells the listener. Main thread only.
 */
class ProgressUtil {

    companion object {

        private val sDialogs = HashMap<LifecycleOwner, LoadingDialog>()

        fun showProgressDialog(context: Context, owner: LifecycleOwner, listener: ProgressCancelListener?) {
            // A destroyed lifecycle would never send ON_DESTROY to a newly added observer, so the
            // map entry would never be removed.
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            var dialog = sDialogs[owner]
            if (dialog == null) {
                // context and listener are only used here. Later calls for the same owner reuse
                // the first dialog and its listener.
                dialog = LoadingDialog(context, true, listener)
                sDialogs[owner] = dialog
                owner.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.lifecycle.removeObserver(this)
                            sDialogs.remove(source)?.let { if (it.isShowing) it.dismiss() }
                        }
                    }
                })
            }
            if (!dialog.isShowing) {
                dialog.show()
            }
        }

        fun hideProgress(owner: LifecycleOwner) {
            val dialog = sDialogs[owner] ?: return
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }
}
