/*
 * Maps a Gson-parsed home product block. Raw JSON fields are kept nullable and mostly private, and
 * read-only getters turn them into display values with fallbacks. The link fields stay as
 * JsonElement for the caller to interpret, and the product entries are read through list.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class HomeProductControlData(
    @SerializedName("background")
    private val _background: String?,
    @SerializedName("banner_img")
    private val _bannerImg: String?,
    @SerializedName("banner_link")
    var bannerLink: JsonElement?,
    @SerializedName("show_banner")
    private val _show_banner: Int = 0,
    @SerializedName("color")
    private val _color: String?,
    @SerializedName("control_style")
    var controlStyle: ControlStyle?,
    @SerializedName("more_link")
    // 查看更多Link
    var _moreLink: JsonElement?,
    @SerializedName("more_text")
    private val _more_text: String?,
    @SerializedName("show_title")
    private val _show_title: Int?,
    @SerializedName("title_img")
    private val _title_img: String?,
    @SerializedName("title_text")
    private val _title_text: String?,
    @SerializedName("activity_start_date")
    var _startTime: String?,
    @SerializedName("activity_end_date")
    private val _endTime: String?,
    @SerializedName("product_list")
    private val _list: MutableList<HomeProductInfo>?
) {

    val bannerImg: String
        get() = _bannerImg ?: ""
    val backgroundColor: String
        get() = _background ?: "#ffffff"
    /**
     * A missing color or the value "1" selects black text; any other value, such as "2", gives
     * white text.
     */
    val textColor: String
        get() = if (_color == null || _color == "1") "#000000" else "#ffffff"

    val moreTextColor: String
        get() = if (_color == null || _color == "1") "#999999" else "#ffffff"

    /**
     * Only the exact value 1 shows the banner; 0 or any other number hides it.
     */
    val showBanner: Boolean
        get() = _show_banner == 1

    val showTitle: Boolean
        get() = _show_title == 1

    val titleImg: String
        get() = _title_img ?: ""

    val titleText: String
        get() = _title_text ?: ""

    val moreText: String
        get() = _more_text ?: ""

    val startTime: String
        get() = _startTime ?: ""

    val endTime: String
        get() = _endTime ?: ""

    /**
     * When the list is absent, each read returns a new empty list, so items added to it are not
     * kept.
     */
    val list: MutableList<HomeProductInfo>
        get() = _list ?: ArrayList()
}
