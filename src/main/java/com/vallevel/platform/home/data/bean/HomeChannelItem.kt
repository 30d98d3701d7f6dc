/*
 * Gson-mapped channel entry split into a left half and a right half, each with an image, title
 * text, colour, title image, and JSON links for the image and the title.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * isMultiple defaults to 0. Every link stays a nullable raw JsonObject, so callers must parse it
 * and handle null.
 */
data class HomeChannelItem(
    @SerializedName("is_multiple")
    var isMultiple: Int = 0,

    @SerializedName("left_img")
    var leftImg: String,

    @SerializedName("right_img")
    var rightImg: String,

    @SerializedName("left_link_url")
    var left_link_url: JsonObject?,

    @SerializedName("left_title_link")
    var leftTitleLink: JsonObject?,

    @SerializedName("left_title_color")
    var left_title_color: String = "",

    @SerializedName("left_title_img")
    var left_title_img: String = "",

    @SerializedName("left_title_text")
    var left_title_text: String = "",

    @SerializedName("right_link_url")
    var right_link_url: JsonObject?,

    @SerializedName("right_title_color")
    var right_title_color: String = "",

    @SerializedName("right_title_img")
    var right_title_img: String = "",

    @SerializedName("right_title_text")
    var right_title_text: String = "",

    @SerializedName("right_title_link")
    var rightTitleLink: JsonObject?,

)
