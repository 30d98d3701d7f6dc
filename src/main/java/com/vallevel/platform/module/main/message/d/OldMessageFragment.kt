/*
 * Reuses all of MsgCenterFragment and only adjusts the title and toolbar after its view is set up.
 * It also refreshes when it is shown again after being hidden.
 */
package com.vallevel.platform.module.main.message.d

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.vallevel.platform.R
import com.vallevel.platform.module.main.message.MsgCenterFragment

/**
 * The message center as a page of its own: the main screen's message tab (MainActivity calls
 * refreshView when the tab is selected) and the body of OldMessageActivity. It shows the same rows
 * as MsgCenterFragment under the title "消息"; the back arrow shows only when it is not a tab.
 */
class OldMessageFragment : MsgCenterFragment() {

    companion object {
        const val ARG_SHOW_BACK = "com.vallevel.platform.message.show_back"

        @JvmStatic
        fun newInstance(showBack: Boolean = false): OldMessageFragment {
            val fragment = OldMessageFragment()
            // The flag goes in arguments so it survives recreation; the tab uses the default
            // false.
            fragment.arguments = Bundle().apply { putBoolean(ARG_SHOW_BACK, showBack) }
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(com.vallevel.library.R.id.tv_title)?.text = getString(R.string.tk_msg_title)
        val toolbar = view.findViewById<Toolbar>(com.vallevel.live.R.id.toolbar)
        // A missing argument reads as false, so no back arrow is shown.
        if (arguments?.getBoolean(ARG_SHOW_BACK, false) == true) {
            toolbar.setNavigationIcon(R.drawable.tk_ic_nav_back)
            // Back finishes the hosting activity, which is OldMessageActivity when the flag is on.
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
        } else {
            toolbar.navigationIcon = null
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only on hide and show transactions, not on first display, where onViewCreated does
        // the load.
        if (!hidden) refreshView()
    }
}
