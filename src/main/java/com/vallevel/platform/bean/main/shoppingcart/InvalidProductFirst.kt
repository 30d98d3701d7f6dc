/*
 * A field-less cart row with fixed item type 7 and level 0.
 */
package com.vallevel.platform.bean.main.shoppingcart

/**
 * Class: [InvalidProductFirst]
 */
class InvalidProductFirst : BaseNormalProductBean() {
    override fun getItemType(): Int = 7

    override fun getLevel(): Int = 0
}
