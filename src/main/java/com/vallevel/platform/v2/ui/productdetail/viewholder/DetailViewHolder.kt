/*
 * Base for the product-detail list holders: it resolves the hosting FragmentActivity, shares that
 * activity's ProductDetailViewModel with every holder, and gives subclasses an SKU-dialog opener
 * and a user-state check.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R
import com.vallevel.platform.module.sku.SkuDialogFragment
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.v2.ui.productdetail.ProductDetailViewModel
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.dorletec.util.android.ContextHelper

abstract class DetailViewHolder : RecyclerView.ViewHolder {
    protected val activityHost: FragmentActivity
    protected val viewModel: ProductDetailViewModel

    constructor(view: View) : super(view) {
        // Construction throws IllegalStateException when no FragmentActivity is found; scoping the
        // view model to the activity gives all holders one instance.
        activityHost = ContextHelper(itemView.context).findFragmentActivityContext() ?: throw IllegalStateException("Invalid context")
        viewModel = ViewModelProvider(activityHost).get(ProductDetailViewModel::class.java)
    }

    constructor(parent: ViewGroup, layout: Int) : this(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    protected fun openSkuDialog() {
        if (!CommonUtil.getInstance().checkUserState(itemView.context)) {
            return
        }

        val productInfo = viewModel.getProductInfo() ?: return

        // The live id is read as a string extra and, failing that, looked up again in the extras
        // bundle.
        var liveId: String? = activityHost.intent.getStringExtra("live_id")
        if (liveId == null) {
            val bundle = activityHost.intent.extras
            if (bundle != null) {
                liveId = bundle.getString("live_id")
            }
        }

        // 1-based position of the selected custom type, 0 when it is not in the list
        val customType = (productInfo.supportedCustoms ?: emptyList()).indexOfFirst { it.type == productInfo.customType } + 1

        val content = activityHost.findViewById<View>(android.R.id.content)
        // The dialog is cached as a tag on the activity content view, so the first call creates
        // and shows it and later calls reuse it via showT.
        val dialog = if (content.getTag(R.id.sku_area) is SkuDialogFragment) content.getTag(R.id.sku_area) as SkuDialogFragment else null
        if (dialog == null) {
            val newDialog = SkuDialogFragment.newInstance(productInfo.saleProductId, false, customType, liveId)
            content.setTag(R.id.sku_area, newDialog)
            newDialog.show(activityHost.supportFragmentManager, "sku-dialog")
            return
        }
        dialog.showT(customType)
    }

    protected fun isInvalidUser(): Boolean {
        val userInfo = CommonUtil.getInstance().userInfo
        // True when user info exists with user_state other than 1, or when a visitor is not logged
        // in; null user info with a logged-in user gives false.
        return !(userInfo == null || userInfo.user_state == 1) || (!CommonUtil.getInstance().isLogin() && CommonUtil.getInstance().isVisitor())
    }

    abstract fun bindData(info: ProductInfo)
}
