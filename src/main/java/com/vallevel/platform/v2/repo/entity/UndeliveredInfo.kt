/*
 * Holds undelivered-goods data that Gson fills from JSON. UndeliveredTitle and UndeliveredProduct
 * also serve as rows of a multi-type list: each reports TITLE_TYPE or PRODUCT_TYPE through
 * getItemType, and the adapter picks that row's layout from the number.
 */
package com.vallevel.platform.v2.repo.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

class UndeliveredInfo {

    data class UndeliveredBean(
        var total_count: Int = 0,
        var products: MutableList<UndeliveredProduct> = mutableListOf()
    )

    /**
     * The two values must stay distinct, since a row's layout is chosen by this number alone.
     */
    companion object {
        const val TITLE_TYPE = 0
        const val PRODUCT_TYPE = 1
    }

    data class UndeliveredTitle(
        var total_count: Int = 0,
    ) : MultiItemEntity {
        override fun getItemType(): Int = TITLE_TYPE
    }

    /**
     * The JSON key product_itemnumber fills itemNumber, and receiving_key is the same JSON key
     * that UndeliveredAddress reads into id.
     */
    data class UndeliveredProduct(
        var sale_product_id: String = "",
        @SerializedName("product_itemnumber")
        var itemNumber: String = "",
        var product_img_url: String = "",
        var product_name: String = "",
        var total_count: String = "",
        var receiving_key: String = "",
        var sku_list: MutableList<UndeliveredSku> = mutableListOf()
    ) : MultiItemEntity {
        override fun getItemType(): Int = PRODUCT_TYPE
    }

    data class UndeliveredSku(
        var product_color: String = "",
        var codenumber: String = "",
        var no_send_count: Int = 0,
        var deliver_date: String = ""
    )


    data class UndeliveredAddressList(var data_list: MutableList<UndeliveredAddress>)

    /**
     * isChecked has no SerializedName, so it reads a JSON key of that exact name and stays false
     * when the key is absent.
     */
    data class UndeliveredAddress(
        @SerializedName("receiving_key")
        var id: String = "",
        @SerializedName("receiving_name")
        var name: String = "",
        @SerializedName("receiving_address")
        var address: String = "",
        @SerializedName("receiving_phone")
        var phoneNumber: String = "",
        var isChecked: Boolean = false
    )
}
