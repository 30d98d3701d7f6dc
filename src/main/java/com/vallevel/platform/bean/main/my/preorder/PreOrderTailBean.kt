/*
 * Holds one pre-ordered main product with its spec list and local selection state, and serves as a
 * top-level expandable list item whose children are its specs.
 */
package com.vallevel.platform.bean.main.my.preorder

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 *尾款
 */
data class PreOrderTailBean(
    var sale_product_id :String, //主商品ID
    @SerializedName("product_itemnumber")
    var itemNumber :String, //主商品编码
    var product_name :String, //主商品名称
    var preorder_num :Int, //预购数量
    var product_img_url :String, //主图
    var  unordered_num :Int, //预购未下订数量
    var specsList: List<PreOrderTailSpecsBean>, //主商品下的【规格列表】
    var isChecked: Boolean = false, //商品是否被选中
    var localCount: Int = 0//商品选中的数量
) : AbstractExpandableItem<PreOrderTailSpecsBean>(), MultiItemEntity {
    /**
     * A fixed type 0 gives every main-product row the same view type in a multi-type list.
     */
    override fun getItemType(): Int {
        return 0
    }

    /**
     * Level 0 places this item at the top of the expandable hierarchy, above the spec children it
     * holds.
     */
    override fun getLevel(): Int {
        return 0
    }

}
