package com.vallevel.platform.bean.main.shoppingcart

/**
 * Class: [PlaceholderItem]
 */
class PlaceholderItem : BaseNormalProductBean() {
    /**
     * View type 20 is a placeholder row that holds no product data.
     */
    override val itemType: Int
        get() = 20

    override val level: Int
        get() = 0
}
