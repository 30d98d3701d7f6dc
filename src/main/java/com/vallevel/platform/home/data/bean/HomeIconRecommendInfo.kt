/*
 * One recommended icon, with an image URL, a title and a raw JSON link object.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject

data class HomeIconRecommendInfo(
    var img_url: String,
    var link: JsonObject?,
    var title: String
)
