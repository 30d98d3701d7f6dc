/*
 * Pairs the same module kinds as HomeModule, in the same order, with integer codes 1 to 11.
 */
package com.vallevel.platform.home.data.bean

enum class HomeModuleType(private val value: Int) {
    BANNER(1),
    CELL_ICON(2),
    ROLL_ICON(3),
    IMAGE_AD(4),
    LIVE(5),
    PICTURE(6),
    PRODUCT(7),
    CHANNEL(8),
    WATERFALL_FOLLOW(9),
    SEPARATOR(10),
    WEBVIEW(11);

    fun getValue(): Int {
        return this.value
    }
}
