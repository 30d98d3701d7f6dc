/*
 * Holds one product's image URL, which coverToShareData collects into the share image list.
 */
package com.vallevel.platform.v2.repo.entity.videolive

data class ProductInfo(
    var product_img_url: String
)
