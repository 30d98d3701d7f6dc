/*
 * Fills the product detail's collocation block with up to four cover images taken from the
 * product's match recommendations, and sends taps to the collocation page. bindData returns early
 * when there are no recommendations. Otherwise it sets one click listener on the whole item and
 * one on each filled image. Both open TKProductContentActivity hosting ProductCollocationFragment
 * for the same sale product: the whole-item click passes -1, and each image passes its own
 * collocation id.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.live.utils.ActionRecorder
import com.vallevel.platform.R
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.v2.ui.productdetail.ProductCollocationFragment
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.vallevel.platform.v2.ui.productdetail.TKProductContentActivity

/**
 * 搭配推荐
 *
 */
class MatchRecommendViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.tk_include_product_detail_collocation) {

    private val collocationImage1: ImageView = itemView.findViewById(R.id.ivCollocation1)
    private val collocationImage2: ImageView = itemView.findViewById(R.id.ivCollocation2)
    private val collocationImage3: ImageView = itemView.findViewById(R.id.ivCollocation3)
    private val collocationImage4: ImageView = itemView.findViewById(R.id.ivCollocation4)
    /**
     * Kept for the life of this holder and shared by every bind; when shouldHandleAction returns
     * false for "action-view", the whole-item click does nothing.
     */
    private val actionRecorder = ActionRecorder()

    override fun bindData(info: ProductInfo) {
        val matchList = info.ext?.matchRecommend ?: return
        val collocationViewList = ArrayList<ImageView>().apply {
            add(collocationImage1);add(collocationImage2);add(collocationImage3);add(collocationImage4)
        }
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!actionRecorder.shouldHandleAction("action-view")) {
                    return
                }
                val context = view.context
                context.startActivity(
                    TKProductContentActivity.intentFor(context, ProductCollocationFragment::class.java, ProductCollocationFragment.getCollocationArgs(info.saleProductId, -1), null, null)
                )
            }
        })

        // 56dp converted to pixels, then passed as both size arguments when GlideUtil builds the
        // resized cover URL.
        val roundImageRadius = ConvertUtils.dp2px(56f)
        val context = itemView.context

        // Walks the four image views, not the list: with six recommendations only the first four
        // are shown, and with two, the third and fourth views are left untouched by this bind.
        for (i in 0 until collocationViewList.size) {
            if (i < matchList.size) {
                // Destructures the entry's first two components: the id, later converted to Long
                // for the fragment arguments, and the cover URL.
                val (collocationId, coverUrl) = matchList[i]
                val imageView = collocationViewList[i]

                LogUtils.d(GlideUtil.getImageFillResize(coverUrl, roundImageRadius, roundImageRadius))
                GlideUtil.loadCenterCrop(context, GlideUtil.getImageFillResize(coverUrl, roundImageRadius, roundImageRadius), imageView)
                imageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (AntiShakeUtils.isInvalidClick(view)) return
                        val intent = TKProductContentActivity.intentFor(context, ProductCollocationFragment::class.java, ProductCollocationFragment.getCollocationArgs(info.saleProductId, collocationId.toLong()), null, null)
                        context.startActivity(intent)
                    }
                })
            }
        }
    }
}
