package com.vallevel.platform.adapter.main.confirmorder

/**
 * StationedConfirmOrderAdapter names ProductItemDecoration from this package; the decoration is
 * the product-list one (a 1dp top gap in a linear list such as the product strip).
 */
typealias ProductItemDecoration = com.vallevel.platform.adapter.main.productlist.ProductItemDecoration
