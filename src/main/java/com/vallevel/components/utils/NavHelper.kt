/*
 * Opens two screens of the host app by class name: a product detail screen, given an item number
 * and an image URL, and the shopping cart, which is reached only after a login check. Both add
 * FLAG_ACTIVITY_NEW_TASK when the caller's context is not an Activity.
 */
package com.vallevel.components.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorletec.reflect.ClassReflect

internal class NavHelper {
    companion object {

        fun navToProductDetail(context: Context, number: String, imageUrl: String) {
            val bundle = Bundle().apply {
                putString("item_number", number)
            }

            val intent = Intent().apply {
                component = ComponentName(context, "com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity")
                putExtras(bundle)
                putExtra("goods_image_url_key", imageUrl)
            }

            // Android needs a new task when an activity is started from a non-Activity context,
            // such as the application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * 跳转到购物车
         */
        fun navToShoppingCart(context: Context) {
            // Nothing opens unless the login check returns true.
            if (!ReflectCommonUtil().checkLogin(context)) {
                return
            }
            if (context !is Activity) {
                context.startActivity(Intent().apply {
                    component = ComponentName(context, "com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
                return
            }
            // From an Activity, the cart is opened by calling the static method lunch with that
            // Activity, not by sending an Intent.
            object : ClassReflect("com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity") {
                val targetActivityClassName = "com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity"
            }
                    .findMethod("lunch", Activity::class.java)
                    .invoke(null, context)
        }
    }
}
