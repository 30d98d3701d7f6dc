/*
 * Pairs each home module kind with its string key, returned by getValue.
 */
package com.vallevel.platform.home.data.bean

enum class HomeModule(private val value: String) {
    BANNER("banner"),
    CELL_ICON("cell_icon"),
    ROLL_ICON("roll_icon"),
    IMAGE_AD("img_advert"),
    LIVE("live"),
    PICTURE("picture"),
    PRODUCT("product"),
    CHANNEL("channel"),
    /**
     * The key here is waterfall_flow, not the constant's own spelling.
     */
    WATERFALL_FOLLOW("waterfall_flow"),
    SEPARATOR("separator"),
    WEBVIEW("webview");

    fun getValue(): String {
        return this.value
    }
}
