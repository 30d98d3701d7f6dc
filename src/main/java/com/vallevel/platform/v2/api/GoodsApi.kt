/*
 * Requests product data for the goods screens: the detail description lines of a sale product and
 * a user's browsing track. Each call signs its params with apiToken and decodes the reply as a
 * list.
 */
package com.vallevel.platform.v2.api

import com.vallevel.platform.bean.footmark.ProductListBean
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.ParamsUtil

import io.reactivex.Observable

class GoodsApi : RestfulApi() {


    fun getProductDetailDescribe(sale_product_id: String): Observable<List<String>> {
        // The user id comes from the shared CommonUtil instance, not a parameter, and is sent
        // under the key user_name.
        val userId = CommonUtil.getInstance().userID
        val map = ParamsUtil.getMapRequest(mapOf("user_name" to userId, "sale_product_id" to sale_product_id), apiToken)
        return postGetList("/product_detail/describe", map, String::class.java)
    }

    fun getFootMark(userId: String): Observable<List<ProductListBean>> {
        // Here the caller supplies the user id, sent as user_id.
        val map = ParamsUtil.getMapRequest(mapOf("user_id" to userId), apiToken)
        return postGetList("user_info/product_track", map, ProductListBean::class.java)
    }
}
