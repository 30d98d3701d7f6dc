/*
 * Lets home beans report their HomeModuleType, as HomeIconInfo does with CELL_ICON.
 */
package com.vallevel.platform.home.data.bean

interface HomeItemType {
    fun getItemType(): HomeModuleType
}
