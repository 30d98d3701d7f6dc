/*
 * Holds the list of social entries read from the data_list key.
 */
package com.vallevel.platform.bean.main.home.social

import com.google.gson.annotations.SerializedName

data class SocialDecorateData(@SerializedName("data_list") private val _data_list: List<SocialData>?) {
    /**
     * A null data_list yields a new empty list on each read.
     */
    val dataList: List<SocialData> get() = _data_list ?: mutableListOf()
}
