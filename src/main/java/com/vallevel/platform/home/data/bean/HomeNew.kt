/*
 * Gson model of a news item: its id and title.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

data class HomeNew(@SerializedName(value = "news_id") var newsId: Int, @SerializedName(value = "news_title") var newsTitle: String)
