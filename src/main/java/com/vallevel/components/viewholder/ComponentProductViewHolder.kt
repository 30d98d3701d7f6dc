/*
 * Serves as the base for holders that show one product. It wires the item click to open product
 * detail, builds tag chips, and formats prices with a strikethrough or a smaller currency sign.
 * The image edge and tag corner radius are computed from the first holder that needs them and kept
 * in companion fields shared by every instance. Visitor status comes from a class looked up by
 * reflection, and that class and its methods are cached after the first lookup.
 */
package com.vallevel.components.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.ProductTag
import com.vallevel.components.utils.NavHelper
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.formatter.PriceFormatter
import com.dorletec.util.oss.OssComposer
import java.lang.reflect.Method

abstract class ComponentProductViewHolder(
    @LayoutRes layout: Int,
    parent: ViewGroup
) : AutoInflateViewHolder(layout, parent) {

    /**
     * For example, 360 pixels on a 1080-pixel-wide screen; resizeMainPic uses it for both width
     * and height.
     */
    val mainPicSize: Int
        get() {
            if (sImageSize == 0) {
                sImageSize = itemView.resources.displayMetrics.widthPixels / 3
            }
            return sImageSize
        }

    init {
        // The listener reads product at click time, so it follows whatever the subclass last
        // bound; a null product makes the click do nothing.
        itemView.setOnClickListener {
            product?.let { product ->
                navToProductDetail(
                    product.id ?: "",
                    resizeMainPic(product.mainImage ?: "")
                )
            }
        }
    }

    abstract val product: ComponentProduct?

    abstract fun bindData(productData: ComponentProduct)

    fun resizeMainPic(url: String): String {
        return OssComposer().resize(mainPicSize, mainPicSize).apply(url)
    }

    fun buildTagView(tagData: ProductTag) : View {
        // 2dp in pixels, for example 6 at density 3. It also sets the padding, and a quarter of
        // it, 1 pixel at 6 after integer division, sets the stroke width.
        if (sTagCornerRadius == 0) {
            sTagCornerRadius = DisplayUtil.dp2pixel(itemView.context, 2f)
        }
        var tagTextColor = 0
        var tagBgColor = 0
        // A color that fails to parse leaves 0, which is fully transparent, so the chip still
        // builds.
        try {
            tagTextColor = Color.parseColor(tagData.color)
        } catch (e: Exception) {
        }

        try {
            tagBgColor = Color.parseColor(tagData.backgroundColor)
        } catch (e: Exception) {
        }


        val bg = GradientDrawable().apply {
            this.color = ColorStateList.valueOf(tagBgColor)
            this.setStroke(sTagCornerRadius / 4, tagTextColor)
            this.cornerRadius = sTagCornerRadius.toFloat()
        }

        val tvTag = TextView(itemView.context).apply {
            text = tagData.name
            setTextColor(tagTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            background = bg
            setPadding(sTagCornerRadius, sTagCornerRadius, sTagCornerRadius, sTagCornerRadius)
        }
        return tvTag
    }


    protected fun navToProductDetail(number: String, previewImgUrl: String) {
        // An empty product id is sent as "-1".
        NavHelper.navToProductDetail(activityHost, number.ifEmpty { "-1" }, previewImgUrl)
    }

    protected fun formatPrice(price: String): String {
        return PriceFormatter.formatDecimalPrice(itemView.context, price, isVisitor())
    }

    protected fun strikePrice(price: String): CharSequence {
        // Empty input is returned as is, without formatting.
        if (price.isNullOrEmpty()) return price
        // The strikethrough covers the whole formatted price.
        val ss = SpannableStringBuilder().append(
            formatPrice(price),
            StrikethroughSpan(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ss;
    }


    protected fun formatSymbolPrice(price: String, symbolScale: Float): CharSequence {
        if (price.isNullOrEmpty()) return price
        val origin = formatPrice(price)
        val ss = SpannableStringBuilder(origin)
        // Only the first character is scaled, and only when the formatted text starts with a
        // yuan/yen sign; symbolScale 0.8 draws "¥" at 80%.
        if (origin.startsWith("￥") || origin.startsWith("¥")) {
            val span = RelativeSizeSpan(symbolScale)
            ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }

    companion object {

        private var sImageSize = 0
        var sTagCornerRadius = 0
        private val TAG = ComponentProductViewHolder::class.java.simpleName


        private const val METHOD_getInstance = "getInstance"
        private const val METHOD_isVisitor = "isVisitor"

        private var sCommonUtilClazz: Class<*>? = null
        private val sCachedMethods = HashMap<String, Method>()

        // 获取是否为游客
        fun isVisitor(): Boolean {
            try {
                // Each reflective step reuses its cached result, so lookups run only until they
                // first succeed; getInstance is invoked with a null receiver, as a static method.
                val commonUtilClazz = sCommonUtilClazz ?: Class.forName("com.vallevel.platform.utils.CommonUtil").also { sCommonUtilClazz = it }
                val isVisitorMethod = sCachedMethods[METHOD_isVisitor] ?: commonUtilClazz.getDeclaredMethod("isVisitor").also { sCachedMethods[METHOD_isVisitor] = it }
                val getInstanceMethod = sCachedMethods[METHOD_getInstance] ?: commonUtilClazz.getMethod("getInstance").also { sCachedMethods[METHOD_getInstance] = it }
                val utilInstance = getInstanceMethod.invoke(null)

                // Only a Boolean true counts; any other result, or any exception after a logged
                // warning, yields false.
                return isVisitorMethod.invoke(utilInstance) == true
            } catch (e: Exception) {
                Log.w(TAG, "Invalid class:${e.message}")
            }
            return false
        }
    }

}
