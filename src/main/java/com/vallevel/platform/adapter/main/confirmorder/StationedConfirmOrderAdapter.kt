/*
 * Binds a confirm-order list with three row kinds: per-seller rows, lack-option rows and an order
 * summary row. Each layout is registered against an item-type constant, but convert picks the
 * binding by the item's runtime class. A seller row fills a nested product list, freight tags, fee
 * lines and a combined total. Taps on the listed child views go to the adapter's child-click
 * callback. Because row views are recycled, each bind resets dynamic content such as tags,
 * visibility and text instead of relying on earlier state.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.flexbox.FlexboxLayout
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmLackInfo
import com.vallevel.platform.bean.confirmorder.ConfirmOrderTotalInfoBean
import com.vallevel.platform.bean.confirmorder.FreightType
import com.vallevel.platform.bean.confirmorder.LackType
import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.utils.FlexibleToast
import com.dorletec.util.formatter.PriceFormatter
import java.math.BigDecimal

class StationedConfirmOrderAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(emptyList()) {
    private var mAddressBean: AddressBean? = null

    /**
     * These values map item types to the layouts registered in init; each entity's item type has
     * to equal one of them for its row to inflate.
     */
    companion object {
        const val STATIONED_ITEM_TYPE = 10
        const val STATIONED_LACK_ITEM = 11
        const val STATIONED_TOTAL_ITEM = 12
    }

    init {
        addItemType(STATIONED_ITEM_TYPE, R.layout.recycler_confirm_stationed_user_item)
        addItemType(STATIONED_LACK_ITEM, R.layout.tk_recycler_confirm_stationed_lack_item)
        addItemType(STATIONED_TOTAL_ITEM, R.layout.tk_recycle_item_confirm_order_total_info)
    }

    /**
     * Items of any other class match no branch and their row is left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when {
            item is StationedUserItemData -> {
                convertStationedItemData(helper, item)
            }
            item is ConfirmOrderTotalInfoBean -> {
                convertTotalInfo(helper, item)
            }
            item is ConfirmLackInfo -> {
                when {
                    // LackType.NULL is drawn grey and every other lack type is drawn black, with
                    // the type's own msg as the label.
                    item.lackType == LackType.NULL -> {
                        helper.setTextColor(R.id.tv_confirm_order_lack_name, Color.parseColor("#bbbbbb"))
                    }
                    else -> {
                        helper.setTextColor(R.id.tv_confirm_order_lack_name, Color.parseColor("#000000"))
                    }
                }
                helper.setText(R.id.tv_confirm_order_lack_name, item.lackType.msg)
                        .addOnClickListener(R.id.card_view_lack)
            }
        }
    }

    private fun convertStationedItemData(helper: BaseViewHolder, item: StationedUserItemData) {
        // These ids are reported through the adapter's child-click listener, so the screen can
        // react to the freight picker, the product detail and the remark field.
        helper.addOnClickListener(R.id.view_express_parent)
                .addOnClickListener(R.id.cl_confirm_product_detail)
                .addOnClickListener(R.id.edt_remark)

        val extView = helper.getView<View>(R.id.cl_confirm_product_detail)
        // Sets the height to 22% of the screen width, truncated. For example, 1080 × 0.22 = 237.6
        // becomes 237 px.
        extView.layoutParams.height = (ScreenUtils.getScreenWidth() * 0.22).toInt()
        val recyclerExt = helper.getView<RecyclerView>(R.id.product_recycler)

        val list = mutableListOf<ProductTypeData>()

        // showProductData is a map, and only its values are listed, in the map's iteration order.
        item.showProductData.forEach {
            list.add(it.value)
        }

        val stationedProductAdapter = StationedProductAdapter(list)
        // A tap on a nested product row is forwarded as a click on the detail container, so it
        // reaches the same child-click callback registered above.
        stationedProductAdapter.onItemClickListener = object : StationedProductAdapter.OnItemClickListener {
            override fun onClick(view: View) {
                helper.getView<View>(R.id.cl_confirm_product_detail).performClick()
            }
        }
        recyclerExt.adapter = stationedProductAdapter
        // Recycled holders keep their decorations, so adding one on every bind would stack the
        // spacing.
        if (recyclerExt.itemDecorationCount == 0) {
            recyclerExt.addItemDecoration(com.vallevel.platform.adapter.main.productlist.ProductItemDecoration())
        }

        val flexLayout = helper.getView<FlexboxLayout>(R.id.flex_express)
        // Clears tags left from a previously bound seller before new ones are added.
        flexLayout.removeAllViews()
        when {
            item.freightType == FreightType.MULTI -> {
                val tvTitleTag = LayoutInflater.from(mContext).inflate(R.layout.tk_recycler_confirm_stationed_express_tag, null) as TextView
                flexLayout.addView(tvTitleTag)

                // The freight message is split on ASCII commas, and a full-width comma is appended
                // to every part except the last. For example, "A,B,C" shows as "A，", "B，", "C".
                val expressArrays = item.freightType.msg.split(",")
                for ((index, value) in expressArrays.withIndex()) {
                    val tvExpress = LayoutInflater.from(mContext).inflate(R.layout.tk_recycler_confirm_stationed_express_item, null) as TextView

                    var expressTagTxt = value
                    if (index != expressArrays.size - 1) {
                        expressTagTxt += "，"
                    }

                    tvExpress.text = expressTagTxt
                    flexLayout.addView(tvExpress)
                }

                // With multiple freight sources the tags carry the detail, so the single-name
                // label is set but hidden. setGone(id, false) means GONE in this library.
                helper.setText(R.id.tv_confirm_order_express_name, "多仓配送")
                        .setGone(R.id.tv_confirm_order_express_name, false)
            }
            else -> {
                helper.setText(R.id.tv_confirm_order_express_name, item.freightType.msg)
                        .setGone(R.id.tv_confirm_order_express_name, true)
            }
        }

        helper.setText(R.id.edt_remark, item.remark)

        // ADDRESS and NULL freight types get a grey label and every other type gets black,
        // whichever branch set the text above.
        if (item.freightType == FreightType.ADDRESS || item.freightType == FreightType.NULL) {
            helper.setTextColor(R.id.tv_confirm_order_express_name, Color.parseColor("#BBBBBB"))
        } else {
            helper.setTextColor(R.id.tv_confirm_order_express_name, Color.parseColor("#000000"))
        }

        // The error block is visible only when errorMessage is non-empty.
        helper.setGone(R.id.ll_error_view, item.errorMessage.isNotEmpty())
                .setText(R.id.tv_stationed_error_msg, item.errorMessage)

        // The listener is replaced on every bind, so a recycled row keeps only one.
        helper.getView<View>(R.id.tv_df_mask).setOnClickListener {
            FlexibleToast.showCustomToast(AppApplication.getInstance(), "在此店铺购买商品不足5件时，需增加代发费")
        }

        val tvProductTypeCount = helper.getView<TextView>(R.id.tv_product_type_count)
        val tvProductCount = helper.getView<TextView>(R.id.tv_product_count)
        val tvTotalFree = helper.getView<TextView>(R.id.tv_total_free)

        val tvCompanyName = helper.getView<TextView>(R.id.tv_company_name)

        val ivProductThumbOne = helper.getView<ImageView>(R.id.iv_product_thumb_one)
        val ivProductThumbTwo = helper.getView<ImageView>(R.id.iv_product_thumb_two)
        val ivProductThumbThree = helper.getView<ImageView>(R.id.iv_product_thumb_three)

        val oneProductCount = helper.getView<TextView>(R.id.tv_one_product_count)
        val twoProductCount = helper.getView<TextView>(R.id.tv_two_product_count)
        val threeProductCount = helper.getView<TextView>(R.id.tv_three_product_count)

        val dfParentView = helper.getView<View>(R.id.view_df_parent)
        val dfPriceTv = helper.getView<TextView>(R.id.tv_confirm_order_df)
        val expressTextView = helper.getView<TextView>(R.id.tv_confirm_order_express_price)

        expressTextView.text = mContext.getString(R.string.money_string, PriceFormatter.forDecimal(item.freightMoney.toString()))
        tvProductTypeCount.text = mContext.getString(R.string.tk_confirm_order_product_type_count, item.showProductData.size.toString())
        tvProductCount.text = mContext.getString(R.string.tk_confirm_order_product_count, item.productCount.toString())
        // The total adds product, df and freight money as BigDecimal, so no floating rounding
        // occurs. For example, 100.00 + 5.00 + 12.00 = 117.00.
        tvTotalFree.text = mContext.getString(R.string.money_string, PriceFormatter.forDecimal(item.productMoney.add(item.dfMoney).add(item.freightMoney).toString()))

        dfPriceTv.text = mContext.getString(R.string.money_string, PriceFormatter.forDecimal(item.dfMoney.toString()))

        // compareTo is used rather than equals, so 0 and 0.00 both count as zero and hide the df
        // line.
        if (item.dfMoney.compareTo(BigDecimal.ZERO) == 0) {
            dfParentView.visibility = View.GONE
        } else {
            dfParentView.visibility = View.VISIBLE
        }

        tvCompanyName.text = item.stationedUserName

        // Thumbnails stay INVISIBLE and keep their space, while the count labels are GONE and take
        // none.
        ivProductThumbOne.visibility = View.INVISIBLE
        ivProductThumbTwo.visibility = View.INVISIBLE
        ivProductThumbThree.visibility = View.INVISIBLE
        oneProductCount.visibility = View.GONE
        twoProductCount.visibility = View.GONE
        threeProductCount.visibility = View.GONE
    }

    private fun convertTotalInfo(helper: BaseViewHolder, mTotalInfoBean: ConfirmOrderTotalInfoBean) {
        // setText returns the same holder, so tvProductPrice and tvExpressPrice are the helper
        // itself, used for chaining.
        val tvProductPrice = helper.setText(R.id.tv_item_confirm_total_price, mContext.getString(R.string.money_string, PriceFormatter.forDecimal(mTotalInfoBean.totalProductPrice.toString())))
        val tvExpressPrice = tvProductPrice.setText(R.id.tv_item_confirm_total_express, mContext.getString(R.string.money_string, PriceFormatter.forDecimal(mTotalInfoBean.expressPrice.toString())))
        tvExpressPrice.setText(R.id.tv_item_confirm_total_df, mContext.getString(R.string.money_string, PriceFormatter.forDecimal(mTotalInfoBean.dfPrice.toString())))
        // The df section is shown only when dfPrice is non-zero by value, regardless of scale.
        if (mTotalInfoBean.dfPrice.compareTo(BigDecimal.ZERO) == 0) {
            helper.setGone(R.id.clDfView, false)
        } else {
            helper.setGone(R.id.clDfView, true)
        }

        // A non-zero earnestMoney shows the tail section and prints that same earnestMoney amount
        // in it.
        if (mTotalInfoBean.earnestMoney.compareTo(BigDecimal.ZERO) == 0) {
            helper.setGone(R.id.clTailView, false)
        } else {
            helper.setGone(R.id.clTailView, true)
                    .setText(R.id.tv_item_confirm_tail_price, mContext.getString(R.string.money_string, PriceFormatter.forDecimal(mTotalInfoBean.earnestMoney.toString())))
        }

        // With no subsidy the text is cleared, so a recycled summary row does not keep an old
        // discount.
        if (mTotalInfoBean.platformSubsidy.compareTo(BigDecimal.ZERO) != 0) {
            helper.setText(R.id.tvDiscount, mContext.getString(R.string.tk_discount_msg, PriceFormatter.forDecimal(mTotalInfoBean.platformSubsidy.toString())))
        } else {
            helper.setText(R.id.tvDiscount, "")
        }
    }

}
