/*
 * Renders the order confirmation list as one flat list that mixes four row kinds: warehouse
 * groups, products, SKUs and a total price line. convert dispatches on the row's view type to a
 * binder for that kind. Warehouse and product rows expand and collapse through the base adapter at
 * the holder's layout position, which inserts their child rows into the list or removes them. A
 * checkbox on each of these rows is checked while the row is collapsed. SKU rows work out their
 * shortage and error text from the requested count, the available count, the stock flag, the
 * validity flag and a price comparison.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmOrderProductBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderProductTotalInfo
import com.vallevel.platform.bean.confirmorder.ConfirmOrderSkuBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderWarehouseBean
import com.vallevel.platform.utils.GlideUtil
import com.dorletec.util.formatter.PriceFormatter

class ConfirmOrderAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(TYPE_WARE_HOUSE, R.layout.tk_recycle_item_confirm_order_warehouse)
        addItemType(TYPE_PRODUCT_NUMBER, R.layout.tk_recycle_item_confirm_order_product)
        addItemType(TYPE_SKU, R.layout.tk_recycle_item_confirm_order_product_sku)
        addItemType(TYPE_PRODUCT_PRICE, R.layout.tk_recycle_item_confirm_order_product_total)
    }

    companion object {
        const val TYPE_WARE_HOUSE = 0
        const val TYPE_PRODUCT_NUMBER = 1
        const val TYPE_SKU = 2
        /**
         * These ids must match the item type that each entity reports, because only these four are
         * mapped to a layout in init.
         */
        const val TYPE_PRODUCT_PRICE = 5
        /**
         * Computed once when the companion object loads, and used as the pixel size for every
         * product thumbnail.
         */
        val IMAGE_SIZE = ConvertUtils.dp2px(60f)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            TYPE_WARE_HOUSE -> {
                convertWarehouse(helper, item)
            }
            TYPE_PRODUCT_NUMBER -> {
                convertProduct(helper, item)
            }
            TYPE_SKU -> {
                convertSku(helper, item)
            }
            TYPE_PRODUCT_PRICE -> {
                // The total row is bound only when the item really is a
                // ConfirmOrderProductTotalInfo; otherwise its views keep whatever they showed
                // before.
                if (item is ConfirmOrderProductTotalInfo) {
                    helper.setText(R.id.tv_product_price,
                            mContext.getString(R.string.tk_confirm_order_product_total_money,
                                    PriceFormatter.forDecimal(item.productTotalMonet.toString())))

                }
            }

        }
    }

    private fun convertWarehouse(helper: BaseViewHolder, item: MultiItemEntity?) {
        // The cast throws if the item is null or of another type, so items of this view type must
        // be warehouse beans.
        val itemWarehouseBean = item as ConfirmOrderWarehouseBean
        helper.setText(R.id.tv_confirm_order_warehouse_name, mContext.getString(R.string.confirm_warehouse_item,
                itemWarehouseBean.warehouse_name, itemWarehouseBean.product_count.toString()))
        val checkBox = helper.getView<View>(R.id.iv_arrow) as CheckBox
        // Checked means collapsed, e.g. an expanded warehouse shows an unchecked arrow.
        checkBox.isChecked = !itemWarehouseBean.isExpanded
        // The preview of the first product is shown only while the group is collapsed, so it does
        // not repeat the child rows when they are visible.
        if (itemWarehouseBean.isExpanded) {
            helper.setGone(R.id.llWarehouseProductView, false)
        } else {
            helper.setGone(R.id.llWarehouseProductView, true)
        }
        // The more-view, the arrow and the product preview all run the same toggle.
        helper.getView<View>(R.id.rl_more_view).setOnClickListener {
            expandWareHouseItem(itemWarehouseBean, helper)
        }
        checkBox.setOnClickListener {
            expandWareHouseItem(itemWarehouseBean, helper)
        }
        val firstProductBean: ConfirmOrderProductBean = itemWarehouseBean.firstProductBean
        helper.setText(R.id.tv_product_itemnumber, firstProductBean.itemNumber)
                .setText(R.id.tv_product_name, firstProductBean.product_name)
                .setText(R.id.tv_product_count, String.format("%s件", firstProductBean.product_count.toString()))
        val view = helper.getView<View>(R.id.iv_image) as ImageView
        GlideUtil.loadRectImage(mContext, firstProductBean.product_img_url, view, IMAGE_SIZE)
        (helper.getView<View>(R.id.ll_confirm_product_click) as View).setOnClickListener { listener ->
            expandWareHouseItem(itemWarehouseBean, helper)
        }

    }

    /**
     * The two false arguments turn off the base adapter's animation and its own change
     * notification, so the full refresh below redraws the list, including this row's arrow and
     * preview.
     */
    private fun expandWareHouseItem(itemWareHouseBean: ConfirmOrderWarehouseBean, helper: BaseViewHolder) {
        //点击展开/关闭要展开或关闭的项目
        //如果当前条目状态为展开，折叠子条目
        if (itemWareHouseBean.isExpanded) {
            //折叠（收起）当前选中条目下面的所有子条目
            collapse(helper.layoutPosition, false, false)
        } else {
            //向后展开（展开）当前选中条目下面的所有子条目
            expand(helper.layoutPosition, false, false)
        }
        notifyDataSetChanged()
    }

    private fun convertProduct(helper: BaseViewHolder, item: MultiItemEntity?) {
        val productBean = item as ConfirmOrderProductBean
        helper.setText(R.id.tv_product_itemnumber, productBean.itemNumber)
                .setText(R.id.tv_product_name, productBean.product_name)
                .setText(R.id.tv_product_count, String.format("%s件", productBean.product_count.toString()))
        val imageView = helper.getView<View>(R.id.iv_image) as ImageView
        GlideUtil.loadRectImage(mContext, productBean.product_img_url, imageView, IMAGE_SIZE)
        val view = helper.getView<View>(R.id.ll_confirm_product_click) as View
        val chkBox = helper.getView<CheckBox>(R.id.chkCartProduct)
        view.setOnClickListener {
            //点击展开/关闭要展开或关闭的项目
            //如果当前条目状态为展开，折叠子条目
            if (productBean.isExpanded) {
                collapse(helper.layoutPosition)
            } else {
                //向后展开（展开）当前选中条目下面的所有子条目
                expand(helper.layoutPosition)
            }
            // Re-syncs the checkbox after a tap on the row, because only a tap on the checkbox
            // flips it by itself.
            chkBox.isChecked = !productBean.isExpanded
        }
        // Sets the initial state on bind: checked while the product's SKU rows are collapsed.
        chkBox.isChecked = !productBean.isExpanded
        // A CheckBox flips its own checked state on click, so this handler only expands or
        // collapses.
        chkBox.setOnClickListener(View.OnClickListener {
            //点击展开/关闭要展开或关闭的项目
            //如果当前条目状态为展开，折叠子条目
            if (productBean.isExpanded) {
                collapse(helper.layoutPosition)
            } else {
                //向后展开（展开）当前选中条目下面的所有子条目
                expand(helper.layoutPosition)
            }
        })
    }

    private fun convertSku(helper: BaseViewHolder, item: MultiItemEntity?) {
        val itemSku = item as ConfirmOrderSkuBean
        val buyCount = itemSku.count
        val currentCount = itemSku.product_total_count
        // Shows the shortage only for out-of-stock-flagged SKUs, e.g. buying 5 with 3 available
        // shows 缺 followed by 2.
        if (itemSku.is_outstock == 1 && buyCount > currentCount) {
            helper.setText(R.id.tv_item_confirm_lack_count, "缺" + (buyCount - currentCount))
                    .setGone(R.id.tv_item_confirm_lack_count, true)
        } else {
            helper.setGone(R.id.tv_item_confirm_lack_count, false)
        }
        // The error view is made visible first; the chain below either fills its text or hides it,
        // and only the first matching error is shown: invalid, then too few items without the
        // flag, then a price mismatch.
        helper.setText(R.id.tv_item_confirm_sku_count, String.format("× %s", buyCount.toString()))
                .setGone(R.id.tv_item_confirm_sku_error, true)
        if (itemSku.valid_flag == 0) {
            helper.setText(R.id.tv_item_confirm_sku_error, mContext.getString(R.string.confirm_order_error_invalid))
        } else if (buyCount > currentCount && itemSku.is_outstock == 0) {
            // Hit when the stock flag is 0 but the count requested is above the count available;
            // the message includes the available count.
            helper.setText(R.id.tv_item_confirm_sku_error, mContext.getString(R.string.confirm_order_error_not_out, currentCount.toString()))
        } else if (itemSku.page_product_prize_sale.compareTo(itemSku.product_prize_sale) != 0) {
            helper.setText(R.id.tv_item_confirm_sku_error, mContext.getString(R.string.confirm_order_error_price))
        } else {
            helper.setGone(R.id.tv_item_confirm_sku_error, false)
        }
        helper.setText(R.id.tv_item_confirm_sku_size, String.format("%1s/%2s", itemSku.product_color, itemSku.product_size))
        // The flag form of Html.fromHtml exists only from API 24; older devices use the
        // one-argument form to parse the same formatted unit-price string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            helper.setText(R.id.tv_item_confirm_sku_price_unite,
                    Html.fromHtml(mContext.getString(R.string.confirm_order_single_price, PriceFormatter.forDecimal(itemSku.product_prize_sale.toString())),
                            Html.FROM_HTML_MODE_LEGACY))
        } else {
            helper.setText(R.id.tv_item_confirm_sku_price_unite,
                    Html.fromHtml(mContext.getString(R.string.confirm_order_single_price, PriceFormatter.forDecimal(itemSku.product_prize_sale.toString()))))
        }
    }

}
