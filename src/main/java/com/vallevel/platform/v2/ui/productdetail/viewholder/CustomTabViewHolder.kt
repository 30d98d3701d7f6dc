/*
 * Shows a tab row of the product's custom types and turns a tab selection into a new product
 * query: the listener reads the type back from the tab tag and passes it with the current
 * saleProductId to viewModel.queryProductInfo.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.util.Log
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

class CustomTabViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.product_detail_custom_tabs_component) {
    companion object {
        private val TAG = CustomTabViewHolder::class.java.simpleName
    }

    private val tabLayout: TabLayout = itemView.findViewById(R.id.tabs_custom)
    private val onCustomTabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab ?: return
            viewModel.queryProductInfo(viewModel.getProductInfo()?.saleProductId, tab.tag as Int)
            Log.d(TAG, "Custom tab type: ${tab.tag}")
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

    }

    override fun bindData(info: ProductInfo) {
        val controls = ArrayList<ProductInfo.CustomInfo>()
        // A fixed type-0 entry goes first, so the type-0 tab always leads even when
        // supportedCustoms is null or empty.
        controls.add(ProductInfo.CustomInfo(null, null, 0))
        controls.addAll(info.supportedCustoms ?: emptyList())

        tabLayout.removeAllTabs()
        // The listener stays detached while tabs are added and selected and is re-attached at the
        // end, so neither the first tab's automatic selection nor tab.select() triggers a query.
        tabLayout.removeOnTabSelectedListener(onCustomTabSelectedListener)

        for (data in controls) {
            val tab = tabLayout.newTab()
            val title = when (data.type) {
                0 -> {
                    val productId = viewModel.getProductInfo()?.saleProductId ?: ""
                    val cache = viewModel.getCache(productId, 0)
                    val activityInfo = cache?.activityInfo
                    // Type 0 gets one of two titles, chosen by whether the cached type-0 data for
                    // this product has activity type 2.
                    if (activityInfo?.type == 2) {
                        "订货会"
                    } else {
                        "现货"
                    }
                }
                1 -> "普通定制"
                2 -> "品牌定制"
                else -> ""
            }

            // Types other than 0, 1 and 2 get an empty title and no tab.
            if (title.isEmpty()) {
                continue
            }
            tab.text = title
            tab.tag = data.type
            tabLayout.addTab(tab)
            if (data.type == info.customType) {
                tab.select()
            }
        }
        tabLayout.addOnTabSelectedListener(onCustomTabSelectedListener)
    }
}
