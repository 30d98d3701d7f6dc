/*
 * Shows a shop block on the product detail page by lazily inflating a ViewStub and filling it from
 * a ProductDetailShopInfo. bindViewStub must run first, and only once, because it stores the stub
 * and registers the inflate listener. bindData then inflates the stub on its first call and fills
 * in the shop name, logo and optional tag. It also wires the new-goods entry to the shop page and
 * shows the shop's products in a horizontal list whose items open their own product detail. The
 * listener flips isInflated, so later bindData calls reuse rootView instead of inflating again.
 */
package com.vallevel.platform.module.productdatails

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.adapter.main.product.ProductDetailShopProductAdapter
import com.vallevel.platform.bean.main.shop.ProductDetailShopInfo
import com.vallevel.platform.bean.main.shop.ShopProduct
import com.vallevel.platform.module.main.shop.ShopActivity
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.IntentUtil
import com.syvador.platform.R

class ShopStoreHelper {

    var shopStoreViewStub: ViewStub? = null



    /**
     * Guards bindViewStub so the stub and its listener are set exactly once.
     */
    private var isBind = false

    /**
     * Set only by the inflate listener; bindData checks it because a ViewStub can be inflated a
     * single time, after which rootView holds the inflated layout.
     */
    private var isInflated: Boolean = false

    private val mContext: Context

    private lateinit var mShopInfo: ProductDetailShopInfo

    private lateinit var rootView: View

    constructor(context: Context) {
        mContext = context
    }

    fun bindViewStub(viewStub: ViewStub) {
        // A second call throws rather than silently swapping the stub reference and listener.
        if (isBind) throw RuntimeException("shop viewStub can only be bind once")
        else {
            isBind = true
            shopStoreViewStub = viewStub
            shopStoreViewStub?.setOnInflateListener(object : ViewStub.OnInflateListener {
                override fun onInflate(stub: ViewStub?, inflated: View?) {
                    isInflated = true
                }
            })
        }
    }

    fun bindData(shopInfo: ProductDetailShopInfo) {
        if (!isInflated) {
            // If bindViewStub was never called the stub is null and the !! throws a
            // NullPointerException.
            rootView = shopStoreViewStub?.inflate()!!
        }
        val paramsInfo = rootView.layoutParams
        mShopInfo = shopInfo
        val logo = rootView.findViewById<ImageView>(R.id.ivShopLogo)
        val name = rootView.findViewById<TextView>(com.vallevel.platform.R.id.tvShopName)
        name.text = mShopInfo.getMallName()
        GlideUtil.load(mContext, mShopInfo.getMallLogo(), logo)
        val tvTag = rootView.findViewById<TextView>(com.vallevel.platform.R.id.tvShopTag)
        // An empty tag text hides the label instead of showing a blank one.
        if (mShopInfo.getTagText().isEmpty()) {
            tvTag.visibility = View.GONE
        } else {
            tvTag.visibility = View.VISIBLE
            tvTag.text = shopInfo.getTagText()
        }
        val tvNewGoods = rootView.findViewById<View>(com.vallevel.platform.R.id.tv_new_goods)
        tvNewGoods.setOnClickListener { _ ->
            ShopActivity.lunch(mContext, mShopInfo.getMallId())
        }
        val recyclerProduct = rootView.findViewById<RecyclerView>(com.vallevel.platform.R.id.recyclerShopProduct)
        recyclerProduct.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // Each bindData call creates a fresh adapter, replacing whatever list was shown before.
        val adapter = ProductDetailShopProductAdapter(shopInfo.getProductList())
        recyclerProduct.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            if(AntiShakeUtils.isInvalidClick(view)){ return@setOnItemClickListener }
            val produuct = adapter.getItem(position)
            // Items that are not a ShopProduct are ignored.
            if (produuct is ShopProduct) {
                IntentUtil.lunchProductDetail(mContext, produuct.getSaleProductId())
            }
        }
    }
}
