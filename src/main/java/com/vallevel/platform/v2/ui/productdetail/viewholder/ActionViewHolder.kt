/*
 * Binds one product-detail row with coupon, size/color, package and delivery areas, hiding each
 * area whose data in ProductInfo is null or empty. The package area is filled in two stages:
 * bindData shows the control titles and asks viewModel to query package info, then
 * packageConfigObserver reacts to packageInfoLiveData by hiding the area or wiring a click that
 * opens WithCodeDetailDialog. getHostActivity finds the hosting FragmentActivity from the item
 * view's context, for both the observer registration and the dialog.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.vallevel.live.utils.ActionRecorder
import com.vallevel.platform.R
import com.vallevel.platform.bean.purchase.WithCodeGroupBean
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.vallevel.platform.widgets.dialog.product.WithCodeDetailDialog
import com.dorletec.util.android.ContextHelper

@SuppressLint("SetTextI18n")
internal class ActionViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.product_detail_action_component) {
    private val couponArea: View = itemView.findViewById(R.id.action_coupon)
    private val sizeArea: View = itemView.findViewById(R.id.action_size_color)
    private val tvSizeColor: TextView = itemView.findViewById(R.id.tv_size_color)

    val packageArea: View = itemView.findViewById(R.id.action_package_detail)
    private val tvPackageInfo: TextView = itemView.findViewById(R.id.tv_package_detail)

    private val deliverArea: View = itemView.findViewById(R.id.action_deliver)
    private val tvDeliverInfo: TextView = itemView.findViewById(R.id.tv_deliver_info)

    override fun bindData(info: ProductInfo) {

        // The coupon area is hidden on every bind, whatever the info holds.
        couponArea.visibility = View.GONE

        // A null list counts as empty; otherwise titles A and B show as A、B.
        val selectColorControl = info.selectColorControl ?: emptyList()
        if (selectColorControl.isEmpty()) {
            sizeArea.visibility = View.GONE
        } else {
            sizeArea.visibility = View.VISIBLE
            sizeArea.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    openSkuDialog()
                }
            })
            tvSizeColor.text = selectColorControl.joinToString(separator = "、") { it.title }
        }

        val packageControl = info.packageControl ?: emptyList()
        if (packageControl.isEmpty()) {
            packageArea.visibility = View.GONE
        } else {
            packageArea.visibility = View.VISIBLE
            // The click listener is cleared here and only set again once packageConfigObserver
            // receives a non-empty list.
            tvPackageInfo.text = packageControl.joinToString(separator = " ") { it.title }
            viewModel.queryPackageInfo(info.saleProductId)
            // The observer follows the host activity's lifecycle, not this holder's, and
            // getHostActivity throws if no FragmentActivity is found.
            viewModel.packageInfoLiveData.observe(getHostActivity(), packageConfigObserver)
            packageArea.setOnClickListener(null)
        }

        val deliverInfo = info.deliverInfo
        if (deliverInfo == null) {
            deliverArea.visibility = View.GONE
        } else {
            deliverArea.visibility = View.VISIBLE
            val builder = SpannableStringBuilder()
            // Any non-zero warehouseType adds a coloured prefix span.
            if (deliverInfo.warehouseType != 0) {
                builder.append("(云仓)", ForegroundColorSpan(Color.parseColor("#FF6900")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // The black multi-warehouse label needs at least two warehouses; with one, only the
            // bracketed name follows.
            if (deliverInfo.warehouses.size > 1) {
                builder.append("多仓发货", ForegroundColorSpan(Color.BLACK), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            builder.append(" [")
            builder.append(deliverInfo.warehouses.joinToString(separator = "、") { it })
            builder.append("]")

            // A comma is added only before a non-empty desc, so warehouses A and B with desc D end
            // in " [A、B],D".
            val desc = deliverInfo.desc ?: ""
            if (desc.isNotEmpty()) {
                builder.append(",")
            }
            builder.append(desc)

            tvDeliverInfo.text = builder
        }
    }

    /**
     * Null entries are dropped into a new list that the click listener captures, so the dialog
     * shows this emission's data; a null or all-null emission hides the area.
     */
    private val packageConfigObserver = Observer<List<WithCodeGroupBean?>> { list ->
        val list1 = ArrayList<WithCodeGroupBean>().apply {
            addAll(list?.filterNotNull() ?: emptyList())
        }
        if (list1.isEmpty()) {
            packageArea.visibility = View.GONE
        } else {
            packageArea.visibility = View.VISIBLE
            packageArea.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The dialog opens only when ActionRecorder.shouldHandleAction returns true
                    // for this key.
                    if (ActionRecorder.shouldHandleAction("open-package-info")) {
                        WithCodeDetailDialog.newInstance(list1).show(
                            getHostActivity().supportFragmentManager,
                            "WithCodeDetailDialog"
                        )
                    }
                }
            })
        }
    }

    /**
     * Also called by DemoWithCodeClickListener; throws IllegalStateException when the view's
     * context yields no FragmentActivity.
     */
    internal fun getHostActivity(): FragmentActivity {
        return ContextHelper(itemView.context).findFragmentActivityContext()
            ?: throw IllegalStateException("Not attached to a valid activity host")
    }
}
