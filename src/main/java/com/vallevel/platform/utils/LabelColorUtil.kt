package com.vallevel.platform.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import com.vallevel.platform.R
import com.dorletec.util.formatter.PriceFormatter

object LabelColorUtil {
    /**
     * 字体加粗
     */
    class FakeBoldSpan internal constructor(style: Int) : StyleSpan(style) {
        override fun updateDrawState(ds: TextPaint?) {
            ds?.isFakeBoldText = true
            super.updateDrawState(ds)
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.isFakeBoldText = true
            super.updateMeasureState(paint)
        }
    }

    fun formatPriceTextColorSpannable(context: Context, priceString: CharSequence): SpannableString {
        // Uses 12dp for the first character and 16dp for the rest.
        return  formatPriceTextColorSpannable(context, priceString, 12 ,16)
    }
    fun formatTkProductPrice(context: Context, priceString: String, iconSize: Int, moneyStringSize: Int): SpannableString {
        val priceFormat = PriceFormatter.formatDecimalPrice(context, priceString, CommonUtil.getInstance().isVisitor())
        val priceSpannableString = SpannableString(priceFormat)
        // When the formatted text contains "拿货价", it is returned without size spans.
        if (!priceSpannableString.contains("拿货价")) {
            // The true flag makes the sizes dip. The span from 0 to 1 requires at least one
            // character, so empty formatted text would fail here.
            priceSpannableString.setSpan(AbsoluteSizeSpan(iconSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            priceSpannableString.setSpan(AbsoluteSizeSpan(moneyStringSize, true), 1, priceSpannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return priceSpannableString
    }

    fun formatPriceTextColorSpannable(context: Context, priceString: CharSequence, iconSize: Int, moneyStringSize: Int): SpannableString {
        // Example: "¥12.50" becomes "12.50" before it is placed into money_string, so the input
        // may come with or without the sign.
        val price = priceString.toString().replace("\u00a5", "")
        val priceSpannableString = SpannableString(context.getString(R.string.money_string, price))
        priceSpannableString.setSpan(AbsoluteSizeSpan(iconSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceSpannableString.setSpan(AbsoluteSizeSpan(moneyStringSize, true), 1, priceSpannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The bold covers the same range as the larger size, leaving the first character at normal
        // weight.
        priceSpannableString.setSpan(FakeBoldSpan(Typeface.NORMAL), 1, priceSpannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return priceSpannableString
    }
}
