/*
 * Contract for items that name their list view type as a plain Int.
 */
package com.vallevel.platform.home.data.bean

interface HomeItemEntity {
    fun getItemType(): Int
}
