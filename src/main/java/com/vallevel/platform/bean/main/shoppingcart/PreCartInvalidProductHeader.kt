/*
 * Wraps a non-null list of invalid products; it always reports item type 6 and level 0.
 */
package com.vallevel.platform.bean.main.shoppingcart

class PreCartInvalidProductHeader(val invalidProducts: List<PreCartInvalidProduct>) : BaseReserveProductBean() {
    override fun getItemType(): Int = 6

    override fun getLevel(): Int = 0
}
