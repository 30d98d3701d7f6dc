/*
 * Base dialog fragment that inflates a subclass layout under the TKAppTheme theme, binds it with
 * ButterKnife, and then runs initViews followed by getData once the view exists. A retry tap on an
 * optional MultipleStatusView calls getData again.
 */
package com.vallevel.platform.module.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment

import butterknife.ButterKnife

import com.classic.common.MultipleStatusView
import com.vallevel.platform.R

abstract class TkBaseDialogFragment : DialogFragment() {


    var mRootView: View? = null
    private var multipleStatusView: MultipleStatusView? = null


    protected abstract fun attachLayoutRes(): Int

    /**
     * 初始化视图
     */
    protected abstract fun initViews()


    protected abstract fun getData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // A root view kept from an earlier pass is detached from its old parent and returned
        // instead of being inflated again, so it can be attached to the new container.
        if (mRootView != null) {

            val parent = mRootView!!.parent

            (parent as ViewGroup).removeView(mRootView)
            return mRootView
        }

        val wrappedContext = ContextThemeWrapper(requireContext(),R.style.TKAppTheme)
        val localInflater = inflater.cloneInContext(wrappedContext)
        mRootView = localInflater.inflate(attachLayoutRes(), container, false)
        ButterKnife.bind(this, mRootView!!)
        multipleStatusView =
            mRootView!!.findViewById(com.vallevel.live.R.id.multipleStatusView)
        multipleStatusView?.setOnRetryClickListener(mRetryClickListener)

        return mRootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        getData()

    }

    /**
     * A retry reloads through the same getData that runs on first display.
     */
    private val mRetryClickListener = View.OnClickListener {
        this.getData()
    }
}
