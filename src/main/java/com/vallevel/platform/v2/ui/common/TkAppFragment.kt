/*
 * Base fragment that inflates its layout with the TKAppTheme theme, keeps the root view and finds
 * an optional MultipleStatusView inside it. Subclasses supply getLayoutId and fill the view in
 * onCreateView(mainView), then attach the provided Observer fields, which drive the progress
 * dialog, toasts, the status view's screens and its error text. Toolbar helpers set the title, up
 * arrow and icon tint, and make navigation finish the host activity.
 */
package com.vallevel.platform.v2.ui.common

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.apkfuns.logutils.LogUtils
import com.classic.common.MultipleStatusView
import com.vallevel.library.wigets.ProgressCancelListener
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BackHandlerHelper
import com.vallevel.platform.module.base.FragmentBackHandler
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.v2.utils.ProgressUtil

abstract class TkAppFragment : AppFragment(), ProgressCancelListener, FragmentBackHandler {

    lateinit var mRootView: View
    /**
     * Null when the layout has no view with the multipleStatusView id, so every use goes through
     * ?. and then does nothing.
     */
    var multipleStatusView: MultipleStatusView? = null
    var mFragmentLoadingState: Observer<Boolean> = Observer {
        LogUtils.d("isResumed: $isResumed")

        // Values must be non-null: true shows the progress dialog, false hides it, and a null
        // makes the !! throw.
        if (it!!) {
            ProgressUtil.showProgressDialog(requireContext(), this, this)
        } else {
            ProgressUtil.hideProgress(this)
        }
    }


    /**
     * requireContext throws if the fragment is detached when a message arrives.
     */
    var toastMessageObserver: Observer<String> = Observer {
        FlexibleToast.showCustomToast(requireContext(), it)

    }

    /**
     * Null states are ignored, and each known state switches the status view to the matching
     * screen.
     */
    val multipleStatusObserver = Observer<MultipleLoadState?> {
        if (it == null)
            return@Observer
        when (it) {
            MultipleLoadState.STATUS_CONTENT -> {
                multipleStatusView?.showContent()
            }

            MultipleLoadState.STATUS_LOADING -> {
                multipleStatusView?.showLoading()
            }

            MultipleLoadState.STATUS_EMPTY -> {
                multipleStatusView?.showEmpty()
            }

            MultipleLoadState.STATUS_ERROR -> {
                multipleStatusView?.showError()
            }

            MultipleLoadState.STATUS_NO_NETWORK -> {
                multipleStatusView?.showNoNetwork()
            }

            else -> {
            }
        }
    }

    @CallSuper
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // cloneInContext returns a new inflater with the app theme, and the inflate below uses it.
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(requireContext(), R.style.TKAppTheme))
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = themedInflater.inflate(getLayoutId(), container, false)
        // The subclass hook runs before multipleStatusView is looked up, so inside it that field
        // is still null or left over from an earlier view.
        onCreateView(mRootView)
        multipleStatusView = mRootView.findViewById(com.vallevel.live.R.id.multipleStatusView)
        return mRootView
    }

    abstract fun getLayoutId(): Int
    abstract fun onCreateView(mainView: View)


    override fun onCancelProgress() {
        //empty by default; subclasses may override to react to a cancelled progress dialog
    }

    override fun onBackPressed(): Boolean {
        return BackHandlerHelper.handleBackPress(this)
    }

    val multipleErrorView: Observer<String> = Observer {
        showMultipleStatusResourceError(it)
    }

    /**
     * Only replaces the text of error_view_tv; it does not switch to the error screen, and does
     * nothing if the status view or that text view is missing.
     */
    fun showMultipleStatusResourceError(message: String) {
        val tvErrorText:TextView? = multipleStatusView?.findViewById(R.id.error_view_tv)
        tvErrorText?.text =message
    }

    /**
     * Navigation then finishes the whole host activity.
     */
    protected open fun setToolbarCustomTheme(toolbar: Toolbar, colorId: Int) {
        (toolbar.navigationIcon)?.setColorFilter(
                ContextCompat.getColor(requireContext(), colorId),
                PorterDuff.Mode.SRC_ATOP)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
    }

    /**
     * Does nothing unless the host is an AppCompatActivity. When the toolbar has a tv_title view,
     * the title goes there and the activity title is cleared so it does not show twice.
     */
    @CallSuper
    fun setupFragmentActionBar(toolbar: Toolbar, homeAsUpEnabled: Boolean, title: String) {
        val parentActivity: FragmentActivity = requireActivity()

        if (parentActivity is AppCompatActivity) {
            val tvTitle = toolbar.findViewById<TextView?>(com.vallevel.library.R.id.tv_title)
            if (tvTitle != null) {
                parentActivity.title = ""
                tvTitle.text = title
            } else {
                parentActivity.title = title
            }
            parentActivity.setSupportActionBar(toolbar)

            if (parentActivity.supportActionBar != null) {

                val actionBar = parentActivity.supportActionBar
                actionBar?.setDisplayHomeAsUpEnabled(homeAsUpEnabled)

                // Without the up arrow, any listener already on the toolbar is kept.
                if (homeAsUpEnabled) {
                    toolbar.setNavigationOnClickListener { requireActivity().finish() }
                }
            }
        }
    }
}
