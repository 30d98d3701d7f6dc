package com.vallevel.platform.adapter.main.confirmorder

import com.vallevel.platform.bean.confirmorder.ConfirmOrderProductBean

/**
 * A product row of a stationed user's order: StationedConfirmOrderAdapter gathers the values of
 * StationedUserItemData.showProductData (ConfirmOrderProductBean) under this name and hands them
 * to StationedProductAdapter, which takes ConfirmOrderProductBean.
 */
typealias ProductTypeData = ConfirmOrderProductBean
