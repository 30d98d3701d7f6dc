/*
 * create copies the products into an ArrayList and stores it as a Serializable argument, so
 * onCreateView rebuilds the row from the arguments whenever the view is re-created. onCreateView
 * inflates one item view per product and adds each one with zero width and weight 1, so the items
 * share the row equally. Nothing here limits how many products a page gets; the caller splits the
 * list.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.vallevel.platform.R
import com.vallevel.platform.bean.product.LookAndSeeBean
import com.dorletec.util.imageloader.ImageLoader

/**
 * One page of the "看了又看" pager on the product page: up to three recommended products side by
 * side (picture, name, lowest price); a tap opens that product.
 */
class RecommendedPageFragment : Fragment() {
    companion object {
        private const val KEY_PRODUCTS = "recommended_products"

        fun create(products: List<LookAndSeeBean>): RecommendedPageFragment {
            return RecommendedPageFragment().apply {
                // ArrayList is Serializable, which the List interface alone does not promise; the
                // caller's list is copied, not kept.
                arguments = Bundle().apply { putSerializable(KEY_PRODUCTS, ArrayList(products)) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val page = inflater.inflate(R.layout.product_detail_recommend_page, container, false) as LinearLayout
        @Suppress("UNCHECKED_CAST")
        val products = requireArguments().getSerializable(KEY_PRODUCTS) as? List<LookAndSeeBean> ?: emptyList()
        for (product in products) {
            // Each item is inflated against the page for its layout parameters but added
            // explicitly below.
            val item = inflater.inflate(R.layout.product_detail_recommend_item, page, false)
            val ivImage = item.findViewById<ImageView>(R.id.iv_recommend_image)
            ImageLoader.with(ivImage).loadImage(product.product_img_url, ivImage)
            item.findViewById<TextView>(R.id.tv_recommend_name).text = product.product_name
            // A null lowest price shows the money format with an empty amount.
            item.findViewById<TextView>(R.id.tv_recommend_price).text = getString(R.string.money_string, product.sale_price_min ?: "")
            item.setOnClickListener {
                startActivity(
                    Intent(requireContext(), ProductDetailActivity::class.java)
                        .putExtra(ProductDetailActivity.KEY_PRODUCT_NUMBER, product.sale_product_id)
                        .putExtra(ProductDetailActivity.KEY_PRODUCT_IMAGE_URL, product.product_img_url)
                )
            }
            // Zero width with weight 1: with three products each gets a third of the row, and with
            // two each gets half.
            page.addView(item, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return page
    }
}
