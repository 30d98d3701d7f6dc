package com.vallevel.platform.bean.main.shoppingcart

/**
 * Class: [InvalidProductHeader]
 */
class InvalidProductHeader constructor(val invalidProducts: List<InvalidProduct>) : BaseNormalProductBean() {

    /**
     * View type 6 is the section header, which carries the invalid products it heads.
     */
    override val itemType: Int
        get() = 6

    override val level: Int
        get() = 0
}
