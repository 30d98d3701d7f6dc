package com.vallevel.platform.v2.ui.productdetail.adapter

import androidx.lifecycle.LiveData
import com.vallevel.platform.v2.ui.productdetail.ProductDetailPicListViewModel

/* The picture list adapter reads the download-progress flag in property form (getShowProgressLiveData()). */

val ProductDetailPicListViewModel.showProgressLiveData: LiveData<Boolean>
    get() = getShowProgressLiveData()
