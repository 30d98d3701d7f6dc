/*
 * Gson-mapped channel page that Android can also pass in a Parcel; the JSON fields stay private
 * and nullable, and public getters supply defaults. The Parcel constructor and writeToParcel must
 * handle the same eight fields in the same order, and CREATOR depends on that to rebuild the
 * object.
 */
package com.vallevel.platform.bean.h5

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChannelPageInfo(
    @SerializedName("background_color")
    private val _background_color: String?,
    @SerializedName("background_img")
    private val _background_img: String?,
    @SerializedName("is_default")
    private val _is_default: Int?,
    @SerializedName("menu_link")
    private val _menu_link: String?,
    @SerializedName("menu_title_type")
    private val _menu_title_type: Int?,
    @SerializedName("menu_title_value")
    private val _menu_title_value: String?,
    @SerializedName("nav_id")
    private val nav_id: Int?,
    @SerializedName("ui_theme")
    private val _ui_theme: Int?
) : Parcelable {
    /**
     * Reads fields in exactly writeToParcel's order; Int fields come back through readValue, so a
     * written null stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    val menuLink get() = _menu_link?:""
    /**
     * Falls back to a light grey hex color string when none is sent.
     */
    val backgroundColor get() = _background_color?:"#f2f2f2"
    val backgroundImg get() = _background_img?:""
    /**
     * True only for an explicit 1; null or any other value reads as false.
     */
    val isDefault get() = _is_default != null && _is_default == 1
    /**
     * A text title unless a type is given that differs from 1, for example 2 gives false.
     */
    val isTextTitle get() = _menu_title_type == null || _menu_title_type == 1
    val titleValue get() = _menu_title_value ?: ""
    val navId get() = nav_id?:-1

    /**
     * 0 浅色模式 1 深色模式
     */
    val isDarkTheme get() =  _ui_theme == null || _ui_theme == 1
    /**
     * Ints go through writeValue rather than writeInt so that null fields survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_background_color)
        parcel.writeString(_background_img)
        parcel.writeValue(_is_default)
        parcel.writeString(_menu_link)
        parcel.writeValue(_menu_title_type)
        parcel.writeString(_menu_title_value)
        parcel.writeValue(nav_id)
        parcel.writeValue(_ui_theme)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR so that Android's Parcelable mechanism can find it.
     */
    companion object CREATOR : Parcelable.Creator<ChannelPageInfo> {
        override fun createFromParcel(parcel: Parcel): ChannelPageInfo {
            return ChannelPageInfo(parcel)
        }

        override fun newArray(size: Int): Array<ChannelPageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
