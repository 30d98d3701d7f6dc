/*
 * Field-free object reporting item type 9 and level 1, the only level-1 class among these.
 */
package com.vallevel.platform.bean.main.shoppingcart

class PreCartInvalidProductLast : BaseReserveProductBean() {
    override fun getItemType(): Int = 9

    override fun getLevel(): Int = 1
}
