package com.vallevel.platform.module.sku

import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.viewmodel.SkuViewModel

/*
 * The SKU sheet uses SkuViewModel in bean style: setOutVisible(...) for its isOutVisible flag and
 * skuBasicInfo for getSkuBasicInfo().
 */

fun SkuViewModel.setOutVisible(visible: Boolean) {
    isOutVisible = visible
}

val SkuViewModel.skuBasicInfo: SkuProductBasicBean?
    get() = getSkuBasicInfo()

/** Bean-style setter of SkuProductFragment.onImageViewWatchListener that the SKU dialog calls. */
fun SkuProductFragment.setOnImageViewWatchListener(listener: SkuProductFragment.OnImageViewWatchListener?) {
    onImageViewWatchListener = listener
}
