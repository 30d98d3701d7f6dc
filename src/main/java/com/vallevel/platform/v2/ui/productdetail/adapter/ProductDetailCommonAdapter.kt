/*
 * summit stores the product and rebuilds itemTypes, the list of view types that makes up the whole
 * layout. getItemViewType reads that list by position, and onCreateViewHolder maps each type to
 * its holder class. Every holder binds from the same ProductInfo and picks out its own part of the
 * product. Because the type list is rebuilt in full, each summit ends with notifyDataSetChanged.
 */
package com.vallevel.platform.v2.ui.productdetail.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.vallevel.platform.v2.ui.productdetail.viewholder.ActionViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.CleanSaleViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.CommonViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.CustomTabViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.CustomViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.DetailViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.LineSeparatorViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.MatchRecommendViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.PreSaleViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.PriceTagsViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.PurchaseSaleViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.RecommendViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.ShopInfoViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.SupportedColorViewHolder

/**
 * The product's own sections below the header, in page order: price and tags, the activity block
 * (pre-sale, clean-sale ladder, group purchase), custom tabs and custom info, colours, the SKU /
 * package / delivery actions, params and records, shop, collocations and recommendations. A
 * section only appears when the product has its data; separators sit between the blocks.
 */
class ProductDetailCommonAdapter : RecyclerView.Adapter<DetailViewHolder>() {
    companion object {
        /**
         * These values are the keys of itemTypes and of onCreateViewHolder. A new section needs a
         * constant here, a branch there and a place in buildItemTypes.
         */
        const val TYPE_PRICE_TAGS = 1
        const val TYPE_PRE_SALE = 2
        const val TYPE_CLEAN_SALE = 3
        const val TYPE_GROUP_PURCHASE = 4
        const val TYPE_CUSTOM_TABS = 5
        const val TYPE_CUSTOM = 6
        const val TYPE_COLORS = 7
        const val TYPE_ACTIONS = 8
        const val TYPE_COMMON = 9
        const val TYPE_SHOP = 10
        const val TYPE_MATCH = 11
        const val TYPE_RECOMMEND = 12
        const val TYPE_SEPARATOR = 13

        /** Activity types (ProductInfo.ActivityInfo.type) that have a block of their own. */
        private const val ACTIVITY_PRE_SALE = 4
        private const val ACTIVITY_CLEAN_SALE = 5
        private const val ACTIVITY_GROUP_PURCHASE = 6
    }

    /**
     * Null until the first summit; until then itemTypes is empty and nothing binds.
     */
    private var productInfo: ProductInfo? = null
    private val itemTypes = ArrayList<Int>()

    fun summit(info: ProductInfo) {
        productInfo = info
        itemTypes.clear()
        itemTypes.addAll(buildItemTypes(info))
        // notifyDataSetChanged is used because the old and new type lists may differ anywhere, not
        // just at one position.
        notifyDataSetChanged()
    }

    private fun buildItemTypes(info: ProductInfo): List<Int> {
        val types = ArrayList<Int>()
        // Price and tags always come first, whatever the product has.
        types.add(TYPE_PRICE_TAGS)
        // At most one activity block: type 4 adds pre-sale, 5 the clean-sale ladder and 6 group
        // purchase, and any other type or null adds none.
        when (info.activityInfo?.type) {
            ACTIVITY_PRE_SALE -> types.add(TYPE_PRE_SALE)
            ACTIVITY_CLEAN_SALE -> types.add(TYPE_CLEAN_SALE)
            ACTIVITY_GROUP_PURCHASE -> types.add(TYPE_GROUP_PURCHASE)
        }
        if (!info.supportedCustoms.isNullOrEmpty()) {
            types.add(TYPE_CUSTOM_TABS)
            // Custom info needs both a non-empty custom list and a customType other than 0;
            // customType alone adds nothing.
            if (info.customType != 0) types.add(TYPE_CUSTOM)
        }
        // This separator always follows the top block. A product without activity, customs,
        // colours or ext yields price tags, separator, actions, separator and common: five rows.
        types.add(TYPE_SEPARATOR)
        if (!info.colors.isNullOrEmpty()) {
            types.add(TYPE_COLORS)
            types.add(TYPE_SEPARATOR)
        }
        // Actions and common info are always present, so every product has at least those five
        // rows.
        types.add(TYPE_ACTIONS)
        types.add(TYPE_SEPARATOR)
        types.add(TYPE_COMMON)
        val ext = info.ext
        // The trailing sections put their separator before themselves because common info ends the
        // fixed part. With a shop and recommendations, the tail reads common, separator, shop,
        // separator, recommend.
        if (ext?.shopInfo != null) {
            types.add(TYPE_SEPARATOR)
            types.add(TYPE_SHOP)
        }
        // With a null ext the safe call yields null, which isNullOrEmpty treats as empty, so a
        // missing ext hides all three trailing sections.
        if (!ext?.matchRecommend.isNullOrEmpty()) {
            types.add(TYPE_SEPARATOR)
            types.add(TYPE_MATCH)
        }
        if (!ext?.recommendProducts.isNullOrEmpty()) {
            types.add(TYPE_SEPARATOR)
            types.add(TYPE_RECOMMEND)
        }
        return types
    }

    /**
     * Positions index the last built list, so this stays in step with getItemCount.
     */
    override fun getItemViewType(position: Int): Int = itemTypes[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        return when (viewType) {
            TYPE_PRICE_TAGS -> PriceTagsViewHolder(parent)
            TYPE_PRE_SALE -> PreSaleViewHolder(parent)
            TYPE_CLEAN_SALE -> CleanSaleViewHolder(parent)
            TYPE_GROUP_PURCHASE -> PurchaseSaleViewHolder(parent)
            TYPE_CUSTOM_TABS -> CustomTabViewHolder(parent)
            TYPE_CUSTOM -> CustomViewHolder(parent)
            TYPE_COLORS -> SupportedColorViewHolder(parent)
            TYPE_ACTIONS -> ActionViewHolder(parent)
            TYPE_COMMON -> CommonViewHolder(parent)
            TYPE_SHOP -> ShopInfoViewHolder(parent)
            TYPE_MATCH -> MatchRecommendViewHolder(parent)
            TYPE_RECOMMEND -> RecommendViewHolder(parent)
            else -> LineSeparatorViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        // Every row gets the whole product; while productInfo is null, a holder is left unbound.
        productInfo?.let { holder.bindData(it) }
    }

    override fun getItemCount(): Int = itemTypes.size
}
