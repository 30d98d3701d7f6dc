/*
 * A refund success screen. It builds through the base Builder, which fills the arguments, and
 * overrides both action hooks to return true.
 */
package com.vallevel.platform.v2.ui.refund

import android.content.Context

import com.vallevel.platform.v2.ui.common.OperationSuccessFragment

class RefundSuccessFragment : OperationSuccessFragment() {

    override fun handleForwardAction(): Boolean {
        return true
    }

    override fun handlePopupAction(): Boolean {
        return true
    }

    class Builder(context: Context) : OperationSuccessFragment.Builder(context) {

        override fun build(): OperationSuccessFragment {
            val result = RefundSuccessFragment()
            result.arguments = buildArguments()
            return result
        }
    }
}
