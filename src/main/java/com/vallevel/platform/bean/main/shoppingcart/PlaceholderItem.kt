/*
 * A field-less cart row with fixed item type 20 and level 0.
 */
package com.vallevel.platform.bean.main.shoppingcart

/**
 * Class: [PlaceholderItem]
 */
class PlaceholderItem : BaseNormalProductBean() {
    override fun getItemType(): Int = 20

    override fun getLevel(): Int = 0
}
