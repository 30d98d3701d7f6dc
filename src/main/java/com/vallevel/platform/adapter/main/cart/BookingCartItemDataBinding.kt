/*
 * Binds the booking cart's invalid-product rows. createStrategy maps item type codes to a
 * BindingStrategy. The header strategy wires a clean-all button to the booking cart fragment. The
 * item strategy fills in the name, reason and a square thumbnail, and hooks up delete and detail
 * clicks. The first and last item strategies bind nothing.
 */
package com.vallevel.platform.adapter.main.cart

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.cart.databindstrategy.BindingStrategy
import com.vallevel.platform.adapter.main.cart.databindstrategy.ViewHolderBindingStrategy
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProduct
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductHeader
import com.vallevel.platform.module.main.shoppingcart.BookingShoppingCartFragment
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartFragment
import com.vallevel.platform.utils.IntentUtil
import com.dorletec.util.android.ContextHelper
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

/**
 * 预订购物车数据绑定
 */
class BookingCartItemDataBinding(context: Context, private val adapter: BookingCartItemAdapter) : ViewHolderBindingStrategy(context) {


    /**
     * Only codes 6 to 9 get a strategy; any other code returns null.
     */
    override fun createStrategy(strategy: Int): BindingStrategy? {
        return when (strategy) {
            6 -> InvalidProductHeaderBindingStrategy()
            7 ->
                InvalidProductFirstItemBindingStrategy()
            8 -> InvalidProductItemBindingStrategy()
            9 -> InvalidProductLastItemBindingStrategy()
            else -> null
        }
    }

    /**
     * Empty bindData: this row's layout shows nothing that depends on the data.
     */
    private class InvalidProductFirstItemBindingStrategy : BindingStrategy {
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
        }
    }

    class InvalidProductLastItemBindingStrategy : BindingStrategy {
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
        }
    }

    private class InvalidProductItemBindingStrategy : BindingStrategy {
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
            val container = holder.itemView
            val context = container.context

            // The thumbnail size is worked out on first bind and kept in the companion field, so
            // every later bind skips the dp conversion.
            if (sImageSize < 0) {
                sImageSize = DisplayUtil.dp2pixel(context!!, 80f)
            }

            // Throws ClassCastException if a non-PreCartInvalidProduct item is routed to this
            // strategy.
            data as PreCartInvalidProduct
            holder.setText(R.id.tv_product_name, data.productName)
            holder.setText(com.syvador.platform.R.id.tv_message, data.reason)

            val image = holder.getView<ImageView>(R.id.image)

            // Builds an OSS resize of sImageSize×sImageSize on the image URL. A null URL is passed
            // on as an empty string.
            val composer = OssComposer()
            composer.resize(sImageSize, sImageSize)
            val s = composer.apply(data.imageUrl ?: "")
            ImageLoader.with(context).loadImage(s, image)

            // Registers the delete view as a child click with the BaseViewHolder's adapter. The
            // deletion itself is handled wherever that adapter's child-click listener is set.
            holder.addOnClickListener(R.id.tv_delete_product)
            holder.getView<View>(com.vallevel.ui.R.id.container).setOnClickListener {
                                // A null productId becomes "-1". The resized image URL goes along
                                // with it to the detail screen.
                                val productId = data.productId?.toString()?:"-1"
                                IntentUtil.lunchProductDetail(context, productId, s)
            }


        }

        companion object {

            /**
             * -1 means not computed yet. The companion field is shared by every instance of this
             * strategy.
             */
            private var sImageSize = -1

        }
    }

    private class InvalidProductHeaderBindingStrategy : BindingStrategy {
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
            val container = holder.itemView
            val context = container.context
            // Without a FragmentActivity no fragment can be found, so the row is left without a
            // click listener.
            val activity = ContextHelper(context).findFragmentActivityContext()
            if (activity == null) {
                return
            }

            data as PreCartInvalidProductHeader
            val sb = StringBuilder()
            // Takes the second component of each invalid product as its id. Ids 11 and 12 give
            // "11,12,", and trim turns that into "11,12". An empty list gives an empty string.
            for ((_, productId) in data.invalidProducts) {
                sb.append(productId)
                sb.append(",")
            }
            val invalidProducts = sb.toString().trim(',')
            val button = holder.getView<View>(R.id.btn_clean_invalid)
            // If no ShoppingCartFragment is attached, it returns before any listener is set.
            val fragment = findShoppingCartFragment(activity) ?: return
            val fs = fragment.childFragmentManager.fragments
            // Only the first BookingShoppingCartFragment among the cart fragment's children gets
            // the button.
            for (f in fs) {
                if (f !is BookingShoppingCartFragment) {
                    continue
                }
                button.setOnClickListener(buildNormalCleanListener(f, invalidProducts))
                break
            }
        }

        /**
         * Searches only the activity's top-level fragments and returns the first
         * ShoppingCartFragment.
         */
        private fun findShoppingCartFragment(activity: FragmentActivity): ShoppingCartFragment? {
            val fs = activity.supportFragmentManager.fragments
            for (f in fs) {
                if (f is ShoppingCartFragment) {
                    return f
                }
            }
            return null
        }

        private fun buildNormalCleanListener(
            frag: BookingShoppingCartFragment,
            invalidProducts: String
        ): View.OnClickListener {
            // The id string is captured at bind time, so a click sends the list as it was when the
            // row was bound.
            return View.OnClickListener { v -> frag.onCleanInvalidProducts(invalidProducts) }
        }
    }


}
