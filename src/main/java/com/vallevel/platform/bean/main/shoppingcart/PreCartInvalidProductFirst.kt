/*
 * Field-free object that always reports item type 7 and level 0.
 */
package com.vallevel.platform.bean.main.shoppingcart

class PreCartInvalidProductFirst : BaseReserveProductBean() {
    override fun getItemType(): Int = 7

    override fun getLevel(): Int = 0
}
