package com.vallevel.platform.bean.main.shoppingcart

import com.google.gson.annotations.SerializedName

/**
 * Class: [NormalCartDataResult]
 */
data class NormalCartDataResult constructor(
        /**
         * 预购车信息
         */
        @SerializedName("pre_user_cart") val preCartInfo: PreCartInfo? = null,
        /***
         * 失效商品信息
         */
        @SerializedName("invalidList") val invalidProducts: List<InvalidProduct>? = null,
        /**
         * 有效商品列表
         */
        @SerializedName("validList") val validProducts: List<CommonCartWarehouseBean>? = null)
