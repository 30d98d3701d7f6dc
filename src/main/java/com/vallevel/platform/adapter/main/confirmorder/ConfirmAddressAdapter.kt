/*
 * Shows the delivery address as one fixed header row on the order confirmation screen, and opens
 * the address screen when that row is tapped. setNewData stores the address and redraws the list.
 * onBindViewHolder hands that stored address to the holder and attaches the click handler. The
 * holder resets the row height, then shows either the empty-address label or the address block,
 * depending on whether an address exists and whether its joined text is non-empty.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.main.my.setting.AddressActivity

class ConfirmAddressAdapter : RecyclerView.Adapter<ConfirmAddressAdapter.HeaderAddressViewHolder>() {
    /**
     * Null means no address is chosen; the header row is still shown, with the empty label.
     */
    private var mAddressInfo: AddressBean? = null

    fun setNewData(addressInfo: AddressBean?) {
        mAddressInfo = addressInfo
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderAddressViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.tk_confirm_order_address_header_view, parent, false)
        return HeaderAddressViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeaderAddressViewHolder, position: Int) {
        holder.bindData(mAddressInfo)
        holder.itemView.setOnClickListener {
            // With no address the id passed on is 0; the screen is launched only when the view's
            // context is an Activity, otherwise the tap does nothing.
            val id: Int = mAddressInfo?.id ?: 0
            if (holder.itemView.context is Activity) {
                AddressActivity.lunch(holder.itemView.context as Activity, true, 0, id)
            }
        }
    }

    override fun getItemCount(): Int {
        // Always exactly one row, even when the address is null, so the empty-address prompt stays
        // visible.
        return 1
    }

    class HeaderAddressViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {
        val tvEmptyAddress: TextView = headerView.findViewById(R.id.tvEmptyAddress)
        val tvAddressName: TextView = headerView.findViewById(R.id.tvAddressName)
        val tvAddressMobilePhone: TextView = headerView.findViewById(R.id.tvAddressMobilePhone)
        val tvConfirmOrderAddress: TextView = headerView.findViewById(R.id.tvConfirmOrderAddress)
        val tvDf: View = headerView.findViewById(R.id.tv_df)
        val parentAddressView: View = headerView.findViewById(R.id.parentAddressView)
        val mParent: RelativeLayout = headerView.findViewById(R.id.rl_address_header)

        fun bindData(addressInfo: AddressBean?) {
            // The height is forced to 90 dp, converted to pixels, on every bind, whatever the
            // layout file declares.
            mParent.layoutParams.height = ConvertUtils.dp2px(90f)
            if (addressInfo == null) {
                tvEmptyAddress.visibility = View.VISIBLE
                parentAddressView.visibility = View.GONE
                return
            } else {
                parentAddressView.visibility = View.VISIBLE
                tvEmptyAddress.visibility = View.GONE
            }
            tvAddressName.text = addressInfo.receiving_name
            tvAddressMobilePhone.text = addressInfo.receiving_phone
            // The parts are joined with no separators, e.g. province "A", city "B", county "C" and
            // details "D" give "ABCD".
            val fullAddress = addressInfo.province_name + addressInfo.city_name + addressInfo.county_name +
                    addressInfo.receiving_address_details
            // This is empty only when all four parts are empty; the row then falls back to the
            // empty label, and the name and phone just set stay hidden.
            if (fullAddress.isEmpty()) {
                tvEmptyAddress.visibility = View.VISIBLE
                parentAddressView.visibility = View.GONE
                return
            }
            tvConfirmOrderAddress.text = fullAddress
            // The tv_df view is shown only when address_type is 2 and hidden for every other
            // value.
            tvDf.visibility = if (addressInfo.address_type == 2) View.VISIBLE else View.GONE
        }
    }
}
