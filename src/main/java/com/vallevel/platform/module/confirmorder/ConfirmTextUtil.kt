/*
 * Builds styled text for the confirm-order screen: a money amount with a smaller leading
 * character, a count line that marks its shortage part in red, and a lack message with one
 * character in orange.
 */
package com.vallevel.platform.module.confirmorder

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.platform.R
import com.dorletec.util.formatter.PriceFormatter

object ConfirmTextUtil {
    fun formatMoneyTextColor(mContext: Context, moneyString: String): SpannableStringBuilder {
        val spanBuilder = SpannableStringBuilder(mContext.getString(R.string.money_string, PriceFormatter.forDecimal(moneyString)))
        // The amount is formatted by PriceFormatter.forDecimal inside the money_string resource.
        // Index 0 gets 12dp and index 1 to the end gets 18dp, so a six-character result has one
        // small and five large characters.
        spanBuilder.setSpan(AbsoluteSizeSpan(ConvertUtils.dp2px(12F)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spanBuilder.setSpan(AbsoluteSizeSpan(ConvertUtils.dp2px(18F)), 1, spanBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spanBuilder
    }

    fun formatTotalCountTextColor(mContext: Context, count: Int, lackCount: Int, isTailFlag: Boolean): SpannableStringBuilder {
        // A positive lackCount uses the text that names both counts, and isTailFlag only picks the
        // tail variant of the resource. Zero or negative falls through to plain count text with no
        // span.
        if (lackCount > 0) {
            val text: String = if (isTailFlag) {
                mContext.getString(R.string.confirm_order_total_count_lack_bottom_tail, count.toString(), lackCount.toString())
            } else {
                mContext.getString(R.string.confirm_order_total_count_lack_bottom, count.toString(), lackCount.toString())
            }
            // The red span runs from the first 缺 up to but not including the first ')'. Both must
            // be in the resource text, because a -1 index makes setSpan throw.
            val start = text.indexOf("缺")
            val end = text.indexOf(")")
            val spanBuilder = SpannableStringBuilder(text)
            spanBuilder.setSpan(ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spanBuilder
        }
        val textStr: String = if (isTailFlag) {
            mContext.getString(R.string.confirm_order_total_count_bottom_tail, count.toString())
        } else {
            mContext.getString(R.string.confirm_order_total_count_bottom, count.toString())
        }
        return SpannableStringBuilder(textStr)
    }

    fun formatLackDialogTextColor(mContext: Context): SpannableStringBuilder {
        val text = mContext.getString(R.string.confirm_order_lack_message)
        // Only the first '5' in the message is coloured, one character wide.
        val pos = text.indexOf("5")
        val builder = SpannableStringBuilder(text)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#ff6900")), pos, 1 + pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

}
