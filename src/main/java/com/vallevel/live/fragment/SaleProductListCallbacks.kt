/*
 * Routes ProductListAdapter callbacks back to the fragment held by the observer. Taps open the SKU
 * or the detail page, and detail gets the image resized to the list's picture size. playBack picks
 * a view model by live state and then dismisses the sheet.
 */
package com.vallevel.live.fragment

import androidx.lifecycle.ViewModelProvider
import com.vallevel.common.utils.OSSUtils
import com.vallevel.live.adapter.ProductListAdapter
import com.vallevel.live.model.SaleProduct
import com.vallevel.live.model.SaleProductInfo

internal class SaleProductListCallbacks(private val observer: SaleProductListObserver) : ProductListAdapter.Callbacks {

    override fun openSku(product: SaleProduct) {
        observer.fragment.openProductSku(product)
    }

    override fun navToProductDetail(product: SaleProduct) {
        observer.fragment.navToProductDetail(
            product.saleId(),
            OSSUtils.resizeImage(
                product.imageUrl(),
                ProductListAdapter.pictureSize,
                ProductListAdapter.pictureSize
            )
        )
    }

    override fun playBack(product: SaleProduct) {
        // Throws ClassCastException unless the item is a SaleProductInfo.
        product as SaleProductInfo
        val provider = ViewModelProvider(observer.fragment.requireActivity())
        if (observer.fragment.getLiveState() == 0) {
            val viewModel = provider.get(LiveViewModel::class.java)
            viewModel.viewLiveReplay(product.replayUrl)
        } else {
            // Builds a new SaleProductInfo that keeps index, sale id, item number, image, start
            // time and length, and blanks or zeroes every other field.
            val viewModel = provider.get(ReplayViewModel::class.java)
            viewModel.seekItem(
                SaleProductInfo(
                    product.index(),
                    product.saleId(),
                    product.itemNumber(),
                    "",
                    product.imageUrl(),
                    0,
                    0,
                    0,
                    0, null, "", null, null, product.startTime, product.length
                )
            )
        }

        // Runs after either branch, closing the sheet.
        observer.fragment.dismiss()
    }
}
