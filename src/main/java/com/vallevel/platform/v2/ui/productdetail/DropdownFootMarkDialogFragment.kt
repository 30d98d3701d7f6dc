/*
 * loadFootMarks starts from onViewCreated and observes the repository LiveData for the lifetime of
 * the view. It copies each final result into the footMarks list, which the adapter reads by
 * position. The adapter and view holder are inner classes, so they read that list and call the
 * fragment's startActivity and dismiss directly. onStart pins the window to the top at full width,
 * once the dialog exists.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.annotations.SerializedName
import com.vallevel.platform.R
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource
import com.dorletec.util.imageloader.ImageLoader

/**
 * Opened by pulling the product page down: the products the user looked at lately (the footmarks
 * of user_info/product_track), newest first, in a sheet that drops from the top. A tap opens that
 * product's page.
 */
class DropdownFootMarkDialogFragment : DialogFragment() {

    /** One footmark row as user_info/product_track answers it. */
    private data class FootMark(
        @SerializedName("sale_product_id") val saleProductId: String?,
        @SerializedName("product_name") val name: String?,
        @SerializedName("product_img_url") val image: String?,
        @SerializedName("product_price") val price: String?
    )

    /**
     * The adapter's backing list; it is only changed by clearing and refilling it when a result
     * arrives.
     */
    private val footMarks = ArrayList<FootMark>()
    /**
     * lateinit: assigned in onViewCreated before loadFootMarks can deliver a result.
     */
    private lateinit var tvEmpty: TextView
    /**
     * Created with the fragment itself and attached to the RecyclerView each time onViewCreated
     * runs.
     */
    private val adapter = FootMarkAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.product_detail_footmark_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvEmpty = view.findViewById(R.id.tv_footmark_empty)
        val recycler = view.findViewById<RecyclerView>(R.id.rv_footmarks)
        // A horizontal list, so the footmarks form one scrolling row of products.
        recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recycler.adapter = adapter
        view.findViewById<View>(R.id.btn_footmark_close).setOnClickListener { dismiss() }
        loadFootMarks()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setGravity(Gravity.TOP)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun loadFootMarks() {
        // Only the first page (index 1, pageSize 20) is requested; nothing here asks for later
        // pages.
        val params = mapOf<String, Any?>("timestamp" to "", "index" to 1, "pageSize" to 20)
        AppDataRepository.get().requestListResult("user_info/product_track", params, FootMark::class.java)
            .observe(viewLifecycleOwner, Observer<Resource<List<FootMark>>> { resource ->
                if (resource is Resource.Loading) return@Observer
                footMarks.clear()
                // A result whose data is null empties the list and makes the empty text visible.
                footMarks.addAll(resource.data ?: emptyList())
                // The whole list is refreshed because its contents are replaced in one step.
                adapter.notifyDataSetChanged()
                // The empty text follows the list size after every final result, including an
                // empty success.
                tvEmpty.visibility = if (footMarks.isEmpty()) View.VISIBLE else View.GONE
            })
    }

    private inner class FootMarkAdapter : RecyclerView.Adapter<FootMarkViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FootMarkViewHolder(parent)
        /**
         * Binds by position into footMarks, so the list must not change without the notify above.
         */
        override fun onBindViewHolder(holder: FootMarkViewHolder, position: Int) = holder.bind(footMarks[position])
        override fun getItemCount() = footMarks.size
    }

    private inner class FootMarkViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.product_detail_footmark_item, parent, false)
    ) {
        private val ivImage: ImageView = itemView.findViewById(R.id.iv_footmark_image)
        private val tvName: TextView = itemView.findViewById(R.id.tv_footmark_name)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_footmark_price)

        fun bind(footMark: FootMark) {
            // The view's own loader is used, so a recycled row gets its new picture.
            ImageLoader.with(ivImage).loadImage(footMark.image, ivImage)
            tvName.text = footMark.name
            // A null price is formatted as an empty amount in the money_string format.
            tvPrice.text = itemView.context.getString(R.string.money_string, footMark.price ?: "")
            itemView.setOnClickListener {
                // A row without a product id does nothing when tapped.
                val id = footMark.saleProductId ?: return@setOnClickListener
                startActivity(
                    Intent(requireContext(), ProductDetailActivity::class.java)
                        .putExtra(ProductDetailActivity.KEY_PRODUCT_NUMBER, id)
                        .putExtra(ProductDetailActivity.KEY_PRODUCT_IMAGE_URL, footMark.image)
                )
                // The sheet closes after the product opens, so returning from that page does not
                // show it again.
                dismiss()
            }
        }
    }
}
