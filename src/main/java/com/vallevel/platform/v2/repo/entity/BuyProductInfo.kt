/*
 * Groups a product list with suit image URLs and their width and height, each defaulting to 200,
 * as a list item of view type 0.
 */
package com.vallevel.platform.v2.repo.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class BuyProductInfo(
    var product: MutableList<Product> = mutableListOf(),
    var suit_img_width: Int = 200,
    var suit_img_height: Int = 200,
    @SerializedName(value = "suit_img_url")
    var suitImgUrl: MutableList<String> = mutableListOf()
) : MultiItemEntity {

    /**
     * Returns 0, the same type EmptyTop reports.
     */
    override fun getItemType() = 0

}
