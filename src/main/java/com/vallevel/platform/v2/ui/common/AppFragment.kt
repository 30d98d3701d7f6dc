package com.vallevel.platform.v2.ui.common

import androidx.fragment.app.Fragment
import com.umeng.analytics.MobclickAgent

/**
 * Base fragment of the v2 screens: each resumed stint is reported to analytics as a page view
 * named after the fragment class, the fragment counterpart of AppActivity's reporting.
 */
abstract class AppFragment : Fragment() {

    /**
     * The page name sent to analytics.
     */
    protected open fun pageName(): String = javaClass.simpleName

    /**
     * The tag of this fragment's log lines.
     */
    protected open fun getLogTag(): String = javaClass.simpleName

    protected val mTag: String get() = getLogTag()

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(pageName())
    }

    override fun onPause() {
        MobclickAgent.onPageEnd(pageName())
        super.onPause()
    }
}
