package com.dorletec.util.formatter

import android.content.Context
import android.text.TextUtils
import java.text.DecimalFormat

object PriceFormatter {

    /**
     * 根据指定的格式将双精度数据格式化为字符串
     *
     * @param pattern
     * @param data
     * @return
     */
    @Throws(NullPointerException::class, IllegalArgumentException::class)
    fun format(pattern: String, data: Double?): String {
        // A pattern DecimalFormat cannot parse throws IllegalArgumentException here.
        val decimalFormat = DecimalFormat(pattern)
        return decimalFormat.format(data)
    }

    /* 身份证格式，保留首front末end位，中间替换为*/
    fun formatIdCard(idCardNum: String, front: Int, end: Int): String? {
        if (TextUtils.isEmpty(idCardNum)) {
            return null
        }
        // front + end equal to the length passes this check, but the middle group then needs at
        // least one character, so the regex finds no match and the input comes back unchanged.
        if (front + end > idCardNum.length) {
            return null
        }
        if (front < 0 || end < 0) {
            return null
        }
        val n = idCardNum.length - (front + end)
        val xing = StringBuffer()
        for (i in 0 until n) {
            xing.append("*")
        }
        // Example: "ABCDEFGH" with front 2 and end 2 gives n 4 and the result "AB****GH".
        val regex = "(\\w{$front})(\\w+)(\\w{$end})"
        return idCardNum.replace(Regex(regex), "$1${xing}$3")
    }


    fun formatBankNumber(bankCard: String): String {
        val sb = StringBuilder()
        for (i in bankCard.indices) {
            // Keeps the first four and last four characters and masks the rest. Every character is
            // followed by a space, and every fourth by two more. Example: "1234567890123456" gives
            // "1 2 3 4   * * * *   * * * *   3 4 5 6   ", with the trailing spaces kept.
            if (i >= 4 && i <= bankCard.length - 5) {
                sb.append("*")
            } else {
                sb.append(bankCard[i])
            }
            sb.append(" ")
            if ((i + 1) % 4 == 0) {
                sb.append("  ")
            }
        }
        return sb.toString()
    }


    /**
     * 数字格式化
     *
     * @param number
     * @return
     */
    fun forDecimal(number: Double?): String {
        // Groups thousands and always shows two decimals, e.g. 1234567.891 gives "1,234,567.89"
        // and 0 gives "0.00".
        val decimalFormat = DecimalFormat("###,###,###,##0.00")
        return decimalFormat.format(number)
    }

    fun forDecimal(stringNumber: String): String {
        val decimalFormat = DecimalFormat("###,###,###,##0.00")
        return if (!TextUtils.isEmpty(stringNumber) && stringNumber != "null") {
            decimalFormat.format(stringNumber.toDouble())
        } else decimalFormat.format(0)
    }

    /**
     * 数字格式化:
     * 逻辑：保留两位小数点，如果isVisitor true 显示 非用户可见
     *
     * @param stringNumber
     * @return
     */
    fun formatDecimal(context: Context, stringNumber: String, isVisitor: Boolean): String {
        val decimalFormat = DecimalFormat("###,###,###,##0.00")
        return if (isVisitor) {
            context.getString(R.string.product_item_price_public_user_visited)
        } else if (!TextUtils.isEmpty(stringNumber) && stringNumber != "null") {
            // Same two-decimal grouping as forDecimal, inserted into money_string.
            context.getString(R.string.money_string, decimalFormat.format(stringNumber.toDouble()))
        } else {
            context.getString(R.string.money_string, decimalFormat.format(0))
        }
    }

    /**
     * 数字格式化:
     * 逻辑： 保留全部小数点，如果isVisitor true 显示 非用户可见
     *
     * @param stringNumber
     * @return
     */
    fun formatDecimalPrice(context: Context, stringNumber: String, isVisitor: Boolean): String {
        val decimalFormat = DecimalFormat()
        return if (isVisitor) {
            context.getString(R.string.product_item_price_public_user_visited)
        } else if (!TextUtils.isEmpty(stringNumber) && stringNumber != "null") {
            // The raw string goes into money_string unformatted, then subZeroAndDot trims trailing
            // zeros from the whole result.
            subZeroAndDot(context.getString(R.string.money_string, stringNumber))
        } else {
            subZeroAndDot(context.getString(R.string.money_string, decimalFormat.format(0)))
        }
    }

    /**
     * 数字格式化:
     * 逻辑： 保留全部小数点，如果isVisitor true 显示 非用户可见
     *
     * @param stringNumber
     * @return
     */
    fun formatDecimalNotPrice(context: Context, stringNumber: String, isVisitor: Boolean): String {
        val decimalFormat = DecimalFormat()
        return if (isVisitor) {
            context.getString(R.string.product_item_price_public_user_visited)
        } else if (!TextUtils.isEmpty(stringNumber) && stringNumber != "null") {
            // Unlike formatDecimalPrice, the raw string is used as is, with no rounding or
            // trimming.
            context.getString(R.string.money_string, stringNumber)
        } else {
            context.getString(R.string.money_string, decimalFormat.format(0))
        }
    }

    /**
     * 数字格式化:
     * 逻辑：保留一位小数点，如果isVisitor true 显示 非用户可见
     *
     * @param stringNumber
     * @return
     */
    fun formatOneDecimalPrice(
        context: Context,
        stringNumber: String,
        isVisitor: Boolean,
    ): String {
        // One decimal place, e.g. 3.14159 becomes "3.1".
        val decimalFormat = DecimalFormat("###,###,###,##0.0")
        return if (isVisitor) {
            context.getString(R.string.product_item_price_public_user_visited)
        } else if (!TextUtils.isEmpty(stringNumber) && stringNumber != "null") {
            context.getString(R.string.money_string, decimalFormat.format(stringNumber.toDouble()))
        } else {
            context.getString(R.string.money_string, decimalFormat.format(0))
        }
    }

    /**
     * 百分比格式化
     *
     * @param doubleData
     * @return
     */
    fun doubleForRate(doubleData: Double?): String {
        // The % suffix multiplies by 100, so 0.1234 gives "12.34%".
        val decimalFormat = DecimalFormat("##0.00%")
        return decimalFormat.format(doubleData)
    }

    /**
     * 数字格式化(去掉小数点)
     *
     * @param number
     * @return
     */
    fun forDecimalInteger(number: Int?): String {
        val decimalFormat = DecimalFormat("###,###,###,##0")
        return decimalFormat.format(number)
    }

    /**
     * 去掉末尾多余的0和小数点
     *
     * @param s
     * @return
     */
    fun subZeroAndDot(s: String): String {
        var s = s
        // Only strings with a dot after the first character are trimmed. Trailing zeros go first,
        // then a dot left at the end, so "12.500" becomes "12.5" and "12.00" becomes "12". A
        // string that ends in anything other than zero is left as is.
        if (s.indexOf(".") > 0) {
            s = s.replace(Regex("0+?$"), "")
            s = s.replace(Regex("[.]$"), "")
        }

        return s
    }

    /**
     * 根据指定的格式将双精度数据格式化为字符串
     *
     * @param pattern 0.00 或者 0.# 不一样的保存格式
     * @param data
     * @return
     */
    fun formatDouble(pattern: String, data: Double?): String {
        val decimalFormat = DecimalFormat(pattern)
        return decimalFormat.format(data)
    }

    /**
     * 数字格式转换成以多少w等文案显示--例如 1w表示1万
     */
    fun formatNumberUnit(count: Int): String =
        if (count < 10000) {
            count.toString()
        } else if (count < 100000) {
            // Divides by 10000 and keeps two decimals, e.g. 12345 gives "1.23w"; String.format
            // uses the default locale.
            String.format("%.2fw", count / 10000f)
        } else {
            String.format("%.2fw", count / 10000f)
        }
}
