/*
 * Opens screens that live elsewhere in the app by referring to them through class-name strings
 * instead of compile-time references. Customer service goes through a helper method found by
 * reflection, and one of its parameter types is also resolved by name. The refund application
 * screen is a generic host activity, told through intent extras which fragment to show and with
 * which options.
 */
package com.vallevel.platform.refund

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.dorletec.reflect.ClassReflect

class NavHelper {

    /**
     * Only supplies the class resolved from CLASS_NAME, which is used as the third parameter type
     * when looking up consultService.
     */
    private class ProductDetailsHomeBean : ClassReflect(CLASS_NAME) {
        companion object {
            private const val CLASS_NAME = "com.vallevel.platform.bean.product.ServiceProductInfo"
        }
    }

    private class HostIntentUtil : ClassReflect(CLASS_NAME) {
        companion object {
            private const val CLASS_NAME = "com.vallevel.platform.utils.IntentUtil"
        }

        fun navToCustomService(
            context: Context,
            sourceTitle: String?
        ) {
            // Looks up consultService by name and parameter types, then invokes it with a null
            // receiver, the given context and title, and a null third argument.
            findMethod(
                "consultService",
                Context::class.java,
                String::class.java,
                ProductDetailsHomeBean().getClazz()
            ).invoke(null, context, sourceTitle, null)
        }
    }

    companion object {
        private val TARGET_REFUND_APPLY_FRAGMENT_NAME =
            "com.vallevel.platform.v2.ui.returnrefund.RefundApplyFragment"
        private val COMMON_NAV_LIGHT_APP_BAR__ACTIVITY_NAME =
            "com.vallevel.platform.v2.ui.common.CommonNavLightAppBarActivity"


        @JvmStatic
        fun navToCustomService(context: Context) {
            HostIntentUtil().navToCustomService(context, "订单服务")
        }

        @JvmStatic
        fun navToApplyRefund(context: Context, orderNumber: String?, applyType: Int?) {
            val intent = Intent()
            intent.setClassName(context, COMMON_NAV_LIGHT_APP_BAR__ACTIVITY_NAME)
            intent.putExtra("com.vallevel.platform:contentFragmentName", TARGET_REFUND_APPLY_FRAGMENT_NAME)
            // A null or empty order number sends only a title from resources and no content
            // options. Otherwise the options carry the order number and a return type, which falls
            // back to 2 when applyType is null.
            if (TextUtils.isEmpty(orderNumber)) {
                intent.putExtra(
                    "com.vallevel.platform:title",
                    context.getString(R.string.text_patch_apply_remind)
                )
            } else {
                intent.putExtra("com.vallevel.platform:title", "选择退货商品")
                val options = Bundle()
                options.putString("com.vallevel.platform:orderNumber", orderNumber)
                options.putInt("com.vallevel.platform:returnType", applyType ?: 2)
                intent.putExtra("com.vallevel.platform:contentOptions", options)
            }

            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not itself an activity, such as the application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }
    }


}
