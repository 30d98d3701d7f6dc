/*
 * Binds each undelivered address to a row showing name and phone, the address, and a background
 * that marks whether it is checked.
 */
package com.vallevel.platform.v2.ui.statisticsundelivered

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.v2.repo.entity.UndeliveredInfo

class UndeliveredAddressAdapter(mDataList: List<UndeliveredInfo.UndeliveredAddress>) :
    BaseQuickAdapter<UndeliveredInfo.UndeliveredAddress, BaseViewHolder>(
        R.layout.tk_recycler_undelivered_address_item, mDataList
    ) {

    override fun convert(helper: BaseViewHolder, item: UndeliveredInfo.UndeliveredAddress) {
        helper.setText(R.id.tv_name_phone, "${item.name} ${item.phoneNumber}")
            .setText(R.id.tv_address_detail, item.address)
        // The flag is true unless both name and phone are empty, so the line hides only when
        // neither exists.
        helper.setGone(R.id.tv_name_phone, !(item.name.isEmpty() && item.phoneNumber.isEmpty()))
        // Both branches set a background on every bind, so a recycled row never keeps a stale
        // highlight.
        if (item.isChecked) {
            helper.setBackgroundRes(
                R.id.ll_un_address,
                R.drawable.tk_undelivered_address_selector
            )
        } else {
            helper.setBackgroundRes(
                R.id.ll_un_address,
                R.drawable.tk_undelivered_address_selector_normal
            )
        }
    }
}
