/*
 * Shows a bind-success screen where the button and the toolbar's navigation icon do the same
 * thing: each calls FundManagerActivity.lunch with the host activity and then finishes that
 * activity. The layout comes from getLayoutId, and onCreateView adds nothing.
 */
package com.vallevel.platform.module.main.my.fund.bind

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.R
import com.vallevel.platform.module.main.my.fund.view.FundManagerActivity
import com.vallevel.platform.v2.ui.common.TkAppFragment

class BindSuccessFragment : TkAppFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.d("onViewCreated")
        view.findViewById<Button>(R.id.btnSuccess).setOnClickListener {
            FundManagerActivity.lunch(requireActivity())
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()

        (view!!.findViewById<View>(R.id.toolbar) as? Toolbar)?.run {
            setNavigationOnClickListener {
                FundManagerActivity.lunch(requireActivity())
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(mainView: View) {
    }

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_bind_success
    }
}
