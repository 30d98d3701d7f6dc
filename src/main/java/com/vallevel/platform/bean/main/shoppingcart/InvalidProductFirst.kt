package com.vallevel.platform.bean.main.shoppingcart

/**
 * Class: [InvalidProductFirst]
 */
class InvalidProductFirst : BaseNormalProductBean() {
    /**
     * View type 7 is the first row of the invalid-products section.
     */
    override val itemType: Int
        get() = 7

    override val level: Int
        get() = 0
}
