package com.vallevel.platform.v2.ui.productdetail

/*
 * The product page reads the view model's current product as the property `productInfo` (the
 * property form of ProductDetailViewModel.getProductInfo(), which attaches the loaded ext first).
 */

val ProductDetailViewModel.productInfo: ProductInfo?
    get() = getProductInfo()

/** The value of a one-shot delivery the first time it is read, null afterwards (LiveDataOnceDeliver.getIfNotHandled()). */
val <T> com.vallevel.live.model.LiveDataOnceDeliver<T>.ifNotHandled: T?
    get() = getIfNotHandled()

/** Property forms of ProductDetailPicListViewModel's getters that the detail-picture list reads. */
val ProductDetailPicListViewModel.detailPicListLiveData: androidx.lifecycle.LiveData<List<String>>
    get() = getDetailPicListLiveData()

val ProductDetailPicListViewModel.showProgressLiveData: androidx.lifecycle.LiveData<Boolean>
    get() = getShowProgressLiveData()

/** Bean-style setter of ProductDetailViewModel.purchaseRole that the page calls when the purchase rule arrives. */
fun ProductDetailViewModel.setPurchaseRole(role: String?) {
    purchaseRole = role
}
