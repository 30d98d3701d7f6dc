/*
 * Gson maps the JSON "invalidList" and "validList" arrays onto two product lists, each left null
 * when its key is absent.
 */
package com.vallevel.platform.bean.main.shoppingcart

import com.google.gson.annotations.SerializedName

data class PreCartDataResult (
        @SerializedName("invalidList")
        val invalidProducts: List<PreCartInvalidProduct>? = null,

        @SerializedName("validList")
        val validProducts: List<ReserveCartWareHouseBean>? = null
)
