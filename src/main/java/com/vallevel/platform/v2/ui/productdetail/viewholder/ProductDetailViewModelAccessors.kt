package com.vallevel.platform.v2.ui.productdetail.viewholder

import androidx.lifecycle.LiveData
import com.vallevel.platform.v2.ui.productdetail.ProductDetailViewModel
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

/*
 * The detail view holders read the view model's state in bean style: `productInfo` for
 * getProductInfo() and getSelectedColorImageIndex() for the selectedColorImageIndex live data.
 */

val ProductDetailViewModel.productInfo: ProductInfo?
    get() = getProductInfo()

fun ProductDetailViewModel.getSelectedColorImageIndex(): LiveData<Int> = selectedColorImageIndex

/** Property form of WithCodeGroupBean's isSelect()/setSelect() flag. */
var com.vallevel.platform.bean.purchase.WithCodeGroupBean.select: Boolean
    get() = isSelect
    set(value) {
        setSelect(value)
    }
