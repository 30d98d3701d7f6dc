package com.vallevel.platform.bean.confirmorder

/**
 * Bundles one order submission: warehouse, user, carrier, fees kept as strings, an editable remark
 * and the product lines.
 */
data class PostConfirmData(
    val warehouse_id: Long,
    val stationed_user_id: Long,
    val logistics_company_code: String,
    val logistics_money: String,// 运费
    val df_money: String = "0",
    val freight_payment_type: Int = 1,
    var order_remark: String,
    val product_list: List<PostConfirmProductData>// 商品列表
)
