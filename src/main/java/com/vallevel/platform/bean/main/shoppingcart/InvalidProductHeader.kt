/*
 * A cart row that carries the list of invalid products, with item type 6 and level 0.
 */
package com.vallevel.platform.bean.main.shoppingcart

/**
 * Class: [InvalidProductHeader]
 */
class InvalidProductHeader constructor(val invalidProducts: List<InvalidProduct>) : BaseNormalProductBean() {

    override fun getItemType(): Int = 6

    override fun getLevel(): Int = 0
}
