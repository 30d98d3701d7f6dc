/*
 * Binds each SKU row with its tip texts, its price, and a stock line that shows a shortfall when
 * the entered count exceeds stock. It also binds an AmountView stepper whose limit is
 * local_add_max_value. Stepper changes go out through onSkuCountChangeListener with the row's bean
 * and the new amount. Taps on the non-focusable amount field go out through
 * onSkuEdiTexttClickListener with the row position and the EditText. Both listeners are optional
 * and are read when the event fires, so they may be set after binding.
 */
package com.vallevel.platform.module.sku.adapter

import android.view.View
import android.widget.EditText
import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.sku.bean.SkuNewBean
import com.vallevel.platform.widgets.AmountView

class SkuNewSkuAdapter(data: List<SkuNewBean>) : BaseQuickAdapter<SkuNewBean, BaseViewHolder>(R.layout.tk_recycle_item_sku_new_sku, data) {
    var onSkuCountChangeListener: OnSkuCountChangeListener? = null
    var onSkuEdiTexttClickListener: OnSkuEdiTexttClickListener? = null

    override fun convert(helper: BaseViewHolder, item: SkuNewBean) {
        helper.setText(R.id.tvSkuNumber, item.product_group_member_tip)
                .setText(R.id.tvSkuInLongTip, item.product_inlong_tip)
                .setText(R.id.tvSkuPrice, mContext.getString(R.string.money_string, item.local_show_price))
        // The stock line uses add_max_value, while the stepper uses local_add_max_value. For
        // example, local_count 5 with add_max_value 3 shows stock 3 followed by a slash and a
        // shortage of 2; at 3 or less the shortage view is hidden.
        if (item.local_count > item.add_max_value) {
            helper.setText(R.id.tvMaxValue, "库存:" + item.add_max_value + "/")
                    .setText(R.id.tvOutValue, "缺" + (item.local_count - item.add_max_value))
                    .setGone(R.id.tvOutValue, true)
        } else {
            helper.setText(R.id.tvMaxValue, "库存:" + item.add_max_value)
                    .setText(R.id.tvOutValue, "")
                    .setGone(R.id.tvOutValue, false)
        }
        // The stock line is visible only for non-custom items (is_custom 0) whose activityType is
        // neither 2 nor 6.
        if (item.is_custom == 0 && item.activityType != 2 && item.activityType != 6) {
            helper.setVisible(R.id.llStockView, true)
        } else {
            helper.setVisible(R.id.llStockView, false)
        }

        val amountView = helper.getView<View>(R.id.amountView) as AmountView
        amountView.setGoods_storage(item.local_add_max_value)
        //先清空监听器，再赋值,避免错误的监听回调
        amountView.setOnAmountChangeListener(null)
        // Rows are recycled, so the previous listener still captures the previous bean; clearing
        // it first keeps this count from being reported against that item.
        amountView.setAmountEdtCount(item.local_count)
        //如果不是集约商品允许输入
        val group_quantity_canBeEdited = item.order_quantity_type != 1
        //允许输入
        amountView.setAmountEdtEnable(group_quantity_canBeEdited)
        // A count of 0 disables only minus. Otherwise minus is on, and plus stays on only while
        // the count is below local_add_max_value: 4 of 5 keeps it on, 5 of 5 turns it off.
        if (item.local_count == 0) {
            amountView.setSubtractButtonEnable(false)
            amountView.setAddButtonEnable(true)
        } else {
            amountView.setSubtractButtonEnable(true)
            //已经有加好的数量
            if (item.local_count < item.local_add_max_value) { //本地已添加数量< 最大添加数量
                amountView.setAddButtonEnable(true)
            } else {
                amountView.setAddButtonEnable(false)
            }
        }
        //  首先判断服务器返回的数量是否为0，为0时，不允许添加
        if (item.local_add_max_value == 0) {
            // This check runs last, so a zero limit overrides the branch above and disables plus
            // even when the count is 0.
            amountView.setAddButtonEnable(false)
        }
        //不可输入状态
        amountView.getAmoutEdt().setCursorVisible(false)
        // The field cannot take focus, so typing does not start there; edits are routed through
        // the click callback instead.
        amountView.getAmoutEdt().isFocusable = false
        amountView.getAmoutEdt().isFocusableInTouchMode = false
        amountView.getAmoutEdt().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                LogUtils.d("amoutEdt:click")
                if (onSkuEdiTexttClickListener != null) {
                    // layoutPosition is read at click time, so it reflects the row's current
                    // position rather than its position at bind time.
                    onSkuEdiTexttClickListener!!.onEditClick(helper.layoutPosition,
                            item,
                            amountView.amoutEdt)
                }
            }
        })
        // The new listener captures this bind's item, so later amount changes are reported for the
        // bean now shown.
        amountView.setOnAmountChangeListener(object : AmountView.OnAmountChangeListener {
            override fun onAmountChange(view: View, amount: Int) {
                if (onSkuCountChangeListener != null) {
                    onSkuCountChangeListener!!.onCountChange(item, amount)
                }
            }
        })
    }

    interface OnSkuEdiTexttClickListener {
        fun onEditClick(position: Int, item: SkuNewBean, editView: EditText)
    }
}
