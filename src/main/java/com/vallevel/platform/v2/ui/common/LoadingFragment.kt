package com.vallevel.platform.v2.ui.common

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.vallevel.platform.R

/**
 * A loading cover shown over a fragment while its first data loads. show(host, containerId) puts
 * it into that container of the host's view; with a containerId of 0 or less it covers the whole
 * window instead. It lives in the host's child fragment manager, so one host has at most one.
 */
class LoadingFragment : DialogFragment() {

    companion object {
        private const val TAG = "com.vallevel.platform:LoadingFragment"

        fun show(host: Fragment, containerId: Int) {
            if (!host.isAdded || hasShowInstance(host)) {
                return
            }
            val fragmentManager = host.childFragmentManager
            val fragment = LoadingFragment()
            if (containerId > 0) {
                val transaction = fragmentManager.beginTransaction().add(containerId, fragment, TAG)
                try {
                    transaction.commitNowAllowingStateLoss()
                } catch (e: IllegalStateException) {
                    // The manager is busy executing another transaction: queue it instead.
                    fragmentManager.beginTransaction().add(containerId, LoadingFragment(), TAG).commitAllowingStateLoss()
                }
            } else {
                try {
                    fragment.showNow(fragmentManager, TAG)
                } catch (e: IllegalStateException) {
                    fragmentManager.beginTransaction().add(LoadingFragment(), TAG).commitAllowingStateLoss()
                }
            }
        }

        fun hide(host: Fragment) {
            if (!host.isAdded) {
                return
            }
            val fragment = host.childFragmentManager.findFragmentByTag(TAG) as? LoadingFragment ?: return
            fragment.dismissAllowingStateLoss()
        }

        fun hasShowInstance(host: Fragment): Boolean {
            return host.isAdded && host.childFragmentManager.findFragmentByTag(TAG) != null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TkFullScreenLoading)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_loading_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
