/*
 * Splits the product's recommended items into pages of three LookAndSeeBean records and feeds them
 * to a ViewPager, one RecommendedPageFragment per page. bindData builds a new FragmentPagerAdapter
 * on the activity's fragment manager each time it runs; when there is no recommendation list the
 * previous adapter stays in place and the item is still made visible.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.vallevel.platform.R
import com.vallevel.platform.bean.product.LookAndSeeBean
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.vallevel.platform.v2.ui.productdetail.RecommendedPageFragment

class RecommendViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.content_recommend_selector) {
    companion object {
        private const val RECOMMENDED_PAGE_SIZE = 3
    }

    private val vpContent = itemView.findViewById<ViewPager>(R.id.vp_recommended)
    override fun bindData(info: ProductInfo) {
        itemView.visibility = View.VISIBLE
        info.ext?.recommendProducts?.let { recommendProducts ->
            val array = wrapRecommendData(recommendProducts)
            vpContent.adapter = object : FragmentPagerAdapter(activityHost.supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment {
                    return RecommendedPageFragment.create(array[position])
                }

                override fun getCount(): Int {
                    return array.size()
                }
            }
        }
    }

    /**
     * Keys run from 0 to pageCount-1 with no gaps, so the adapter can look pages up by position
     * and use size() as its count. Seven items give pages [0,1,2], [3,4,5] and [6]; an empty list
     * gives no pages.
     */
    private fun wrapRecommendData(dataList: List<ProductInfo.RecommendProduct>): SparseArray<List<LookAndSeeBean>> {
        val array = SparseArray<List<LookAndSeeBean>>()
        val size = dataList.size
        var i = 0
        while (i * RECOMMENDED_PAGE_SIZE < size) {
            val pageDatas: MutableList<LookAndSeeBean> = ArrayList()
            for (j in 0 until RECOMMENDED_PAGE_SIZE) {
                if (i * RECOMMENDED_PAGE_SIZE + j < size) {
                    val recommendProduct = dataList[i * RECOMMENDED_PAGE_SIZE + j]
                    val recommended = LookAndSeeBean()
                    recommended.sale_product_id = recommendProduct.saleProductId
                    recommended.product_name = recommendProduct.name
                    recommended.product_img_url = recommendProduct.mainPicture
                    recommended.sale_price_min = recommendProduct.price
                    pageDatas.add(recommended)
                } else {
                    break
                }
            }
            array.put(i, pageDatas)
            i++
        }
        return array
    }
}
