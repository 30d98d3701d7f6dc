/*
 * Routes between the live screens and other app activities. The first two methods navigate through
 * a NavController to an activity destination with clear-top and single-top flags, popping the
 * whole back stack, and then finish the calling activity. The remaining helpers build explicit
 * intents from class name strings and start them directly.
 */
package com.vallevel.live.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.ActivityNavigatorExtras
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.vallevel.live.R

object NavHelper {

    fun navToMainActivity(navController: NavController, context: Context) {
        // Popping up to the start destination, inclusive, clears the graph's back stack before the
        // target activity is launched.
        val startDestination = navController.graph.startDestination
        val options = NavOptions.Builder()
            .setPopUpTo(startDestination, true)
            .build()
        val extras = ActivityNavigatorExtras(flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        navController.navigate(R.id.mainActivity, null, options, extras)
        navController.navigateUp()

        finishLiveActivity(context)
    }

    fun navToVideoLiveMain(navController: NavController, context: Context) {
        val startDestination = navController.graph.startDestination
        val options = NavOptions.Builder()
            .setPopUpTo(startDestination, true)
            .build()
        val extras = ActivityNavigatorExtras(flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        navController.navigate(R.id.videoLiveActivity, null, options, extras)

        finishLiveActivity(context)
    }

    private fun productDetailIntent(
        context: Context,
        sale_product_id: String,
        imageUrl: String,
        liveId: String? = null
    ): Intent {
        val bundle = Bundle()
        bundle.putString("item_number", sale_product_id)
        // A null liveId is still put under live_id, as a null value.
        bundle.putString("live_id", liveId)

        val intent = Intent().apply {
            // The target is given as a class name string, so a renamed or moved activity fails
            // only when it is launched.
            component =
                ComponentName(context, "com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity")
            putExtras(bundle)
            putExtra("goods_image_url_key", imageUrl)
        }

        return intent
    }

    fun navToProductDetail(
        fragment: Fragment,
        sale_product_id: String,
        imageUrl: String,
        liveId: String? = null
    ) {
        val context = fragment.requireContext()
        val intent = productDetailIntent(context, sale_product_id, imageUrl, liveId)
        fragment.startActivity(intent)
    }

    fun navToShoppingCart(context: Context?) {
        // A null context makes this call do nothing.
        if (context == null) {
            return
        }

        val intent = Intent().apply {
            component = ComponentName(
                context,
                "com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity"
            )
        }
        context.startActivity(intent)
    }


    /**
     * Only an Activity context is finished; with any other context the current screen stays open.
     */
    private fun finishLiveActivity(context: Context) {
        if (context is Activity) {
            context.finish()
        }
    }

    internal fun navToLiveActivity(context: Context) {
        val intent = Intent().apply {
            component = ComponentName(context, "com.vallevel.platform.v2.ui.live.LiveActivity")
            // CLEAR_TOP removes any activities above an existing LiveActivity in the task.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        context.startActivity(intent)
    }
}
