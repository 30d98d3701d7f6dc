/*
 * Displays a dated strip of products in a horizontal list, with each cell showing a resized
 * thumbnail and a formatted price. The constructor reads the date from the XML attributes,
 * inflates the layout into itself and only then wires the list, because initView looks up views
 * that the inflation creates. Callers push products through setAdapterData, which refills the same
 * dataList that the adapter and the item-click handler read, so positions stay aligned. Tapping an
 * item opens product detail, and the more button forwards to onMoreClickListener.
 */
package com.vallevel.platform.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.home.social.TopProductBean
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.LabelColorUtil
import com.dorletec.util.formatter.PriceFormatter

class TopProductView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val mContext: Context = context
    /**
     * 6dp converted to pixels (18px at density 3), used as the gap between list items.
     */
    private val itemPadding: Int = ConvertUtils.dp2px(6f)
    private var current_time: String = ""
    /**
     * Assigned in initView during construction, so it is set before any public method can be
     * called.
     */
    private lateinit var mTopProductAdapter: TopProductAdapter
    private var dataList = mutableListOf<TopProductBean>()
    var onMoreClickListener: OnMoreClickListener? = null

    init {
        // Index 0 is the first attribute of the TopProductView styleable. A missing value leaves
        // the date empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopProductView)
        current_time = typedArray.getString(0) ?: ""
        typedArray.recycle()
        // Passing this as the parent attaches the inflated layout as a child, which the
        // findViewById calls in initView rely on.
        LayoutInflater.from(context).inflate(R.layout.tk_view_activity_top_product_layout, this)
        initView()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_top_date).text = current_time

        mTopProductAdapter = TopProductAdapter(dataList)
        findViewById<RecyclerView>(R.id.topProductRv).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mTopProductAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.topProductRv))
        findViewById<RecyclerView>(R.id.topProductRv).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                // Every item except the first gets a left offset, so gaps appear only between
                // items and never before the first one.
                if (parent.getChildLayoutPosition(view) != 0) outRect.left = itemPadding
            }
        })
        // Indexes dataList directly. This matches the adapter's positions because the adapter was
        // built on, and is refilled with, that same list.
        mTopProductAdapter.setOnItemClickListener { adapter, view, i ->
            IntentUtil.lunchProductDetail(mContext, dataList[i].sale_product_id)
        }

        findViewById<TextView>(R.id.tvImageMore).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onMoreClickListener?.clickMore()
            }
        })
    }

    interface OnMoreClickListener {
        fun clickMore()
    }

    /**
     * Keeps the field and the shown text in step after construction, since the attribute value is
     * only read once.
     */
    fun setCurrentTime(current_time: String) {
        this.current_time = current_time
        findViewById<TextView>(R.id.tv_top_date).text = current_time
        invalidate()
    }

    //设置列表数据
    fun setAdapterData(list: List<TopProductBean>) {
        // Clearing and refilling the shared list, rather than swapping in the argument, keeps the
        // item-click lookup and the adapter on the same contents.
        dataList.clear()
        dataList.addAll(list)
        mTopProductAdapter.setNewData(dataList)
    }

    inner class TopProductAdapter(data: List<TopProductBean>) : BaseQuickAdapter<TopProductBean, BaseViewHolder>(R.layout.rv_item_acitivity_top_product, data) {
        override fun convert(helper: BaseViewHolder, item: TopProductBean) {
            val imageView: ImageView = helper.getView<ImageView>(R.id.iv_thumb)
            // Asks GlideUtil for an image URL variant sized to 96dp width; that URL is logged and
            // then loaded center-cropped into the thumbnail.
            val gifResize = GlideUtil.getImageGifResizeW(item.product_img_url, ConvertUtils.dp2px(96f))
            LogUtils.d(gifResize)
            GlideUtil.loadCenterCrop(mContext, gifResize, imageView)

            val salePrice = item.sale_price
            // The visitor flag is passed to the formatter. Only output containing the ¥ sign gets
            // the coloured spannable, and any other text is set unchanged.
            var price: CharSequence = PriceFormatter.formatDecimalPrice(mContext, salePrice, CommonUtil.getInstance().isVisitor())
            if (price.contains("¥")) {
                val textSpannable = LabelColorUtil.formatPriceTextColorSpannable(mContext, price)
                helper.setText(R.id.tvPrice, textSpannable)
            } else {
                helper.setText(R.id.tvPrice, price)
            }
        }

    }

}
