/*
 * Holds one product's sale id, image URL and price, all as strings.
 */
package com.vallevel.platform.bean.main.home.social

data class TopProductBean(var sale_product_id: String, var product_img_url: String, var sale_price: String)
