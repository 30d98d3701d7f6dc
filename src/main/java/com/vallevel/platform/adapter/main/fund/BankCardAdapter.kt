/*
 * Lists the user's bank cards, showing number, bank name, owner type and binding state. Taps on
 * the unbind button and the tip icon go to the adapter's child-click listener. Because rows are
 * recycled, the tip icon and the unbind label are reset on every bind before the state-specific
 * branch changes them.
 */
package com.vallevel.platform.adapter.main.fund

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.fund.BankCardBean
import com.dorletec.util.formatter.PriceFormatter

class BankCardAdapter(data: List<BankCardBean>) :
    BaseQuickAdapter<BankCardBean, BaseViewHolder>(R.layout.item_bank_card, data) {
    override fun convert(helper: BaseViewHolder, item: BankCardBean) {
        val tvBankCardNumber = helper.getView<TextView>(R.id.tv_bank_card_number)
        // The typeface is loaded from assets again on every bind.
        tvBankCardNumber.typeface =
                Typeface.createFromAsset(mContext.assets, "font/farrington_7b.ttf")
        tvBankCardNumber.text = PriceFormatter.formatBankNumber(item.bank_card)

        helper.setText(R.id.tv_bank_name, item.bank_name)

        // Only bind_type "2" selects the first label; every other value, null included, selects
        // the second.
        if (item.bind_type == "2") {
            helper.setText(R.id.tv_bank_card_type, mContext.getString(R.string.bank_card_of_comanny))
        } else {
            helper.setText(R.id.tv_bank_card_type, mContext.getString(R.string.bank_card_of_user))
        }
        // Registers both child views with the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_unbind_card).addOnClickListener(R.id.ivTipContent)
        val tv_unbind_card = helper.getView<TextView>(R.id.tv_unbind_card)
        val ll_bank_card_state = helper.getView<LinearLayout>(R.id.ll_bank_card_state)
        // Hides the tip icon and resets the unbind label on every bind so that a row recycled from
        // state "3" does not keep them.
        helper.setGone(R.id.ivTipContent, false)
        helper.setText(R.id.tv_unbind_card, "解绑")
        // For values other than "1", "2" and "3", the state row's visibility is left as the
        // recycled row had it.
        if (item.bind_state == "1") {

            ll_bank_card_state.visibility = View.GONE
        } else if (item.bind_state == "2") {
            helper.setText(R.id.tv_bank_card_state,"处理中")
                .setTextColor(R.id.tv_bank_card_state,ContextCompat.getColor(mContext, R.color.tk_bank_blue))
            ll_bank_card_state.visibility = View.VISIBLE
        } else if (item.bind_state == "3") {
            // State "3" sets the state row visible, whatever visibility the recycled row had.
            ll_bank_card_state.visibility = View.VISIBLE
            // Only state "3" shows the tip icon and swaps the unbind label for the delete label.
            helper.setGone(R.id.ivTipContent, true)
            helper.setText(R.id.tv_bank_card_state,"银行卡无效")
                .setTextColor(R.id.tv_bank_card_state,ContextCompat.getColor(mContext, R.color.red))
                .setText(R.id.tv_unbind_card,"删除")
        }
    }
}
