package com.vallevel.platform.module.sku.viewmodel

import com.vallevel.platform.module.sku.bean.SkuColorBean
import com.vallevel.platform.module.sku.bean.SkuSpecsBean

/*
 * The view model reads and sets the selection flag of the SKU beans as `selected` (the bean-style
 * name of their isSelected flag); these give it that name.
 */

var SkuSpecsBean.selected: Boolean
    get() = isSelected
    set(value) {
        isSelected = value
    }

var SkuColorBean.selected: Boolean
    get() = isSelected
    set(value) {
        isSelected = value
    }
