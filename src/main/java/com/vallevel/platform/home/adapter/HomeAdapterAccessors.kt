package com.vallevel.platform.home.adapter

import com.vallevel.platform.home.data.bean.HomeItemType
import com.vallevel.platform.home.data.bean.HomeModuleType
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.home.data.bean.ProductTagInfo

/*
 * Bridges for this package's callers, which use the property form of Kotlin functions and the
 * function form of Kotlin properties; each forwards to the declared member.
 */

internal val HomeModuleType.value: Int get() = getValue()
internal val HomeItemType.itemType: HomeModuleType get() = getItemType()
internal fun HomeProductInfo.getProductName(): String = productName
internal fun HomeProductInfo.getTagList(): List<ProductTagInfo> = tagList
