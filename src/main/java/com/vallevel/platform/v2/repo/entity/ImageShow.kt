/*
 * Carries image URLs with width and height, both defaulting to 200, as list items of view type 3.
 */
package com.vallevel.platform.v2.repo.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ImageShow(
    var suit_img_width: Int = 200,
    var suit_img_height: Int = 200,
    var suitImgUrl: MutableList<String> = mutableListOf()
) : MultiItemEntity {
    override fun getItemType() = 3
}
