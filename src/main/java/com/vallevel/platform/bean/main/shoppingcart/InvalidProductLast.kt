/*
 * A field-less cart row with item type 9. It is the only invalid-product row at level 1.
 */
package com.vallevel.platform.bean.main.shoppingcart

/**
 * Class: [InvalidProductLast]
 * @description 失效商品最后一个分割数据
 */
class InvalidProductLast : BaseNormalProductBean() {
    override fun getItemType(): Int = 9

    override fun getLevel(): Int = 1
}
