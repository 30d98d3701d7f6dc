/*
 * Lists express companies, each row showing the name. The selected row has black text and a
 * visible check mark; every other row has grey text and no check mark. Selection is read only from
 * each bean's isSelect, so callers must change that flag and refresh the adapter to move the mark.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ExpressCompanyBean

class ConfirmOrderExpressAdapter(list: List<ExpressCompanyBean>) :
        BaseQuickAdapter<ExpressCompanyBean, BaseViewHolder>(R.layout.item_confirm_order_express, list) {
    override fun convert(helper: BaseViewHolder, item: ExpressCompanyBean) {
        if (item.isSelect) {
            //选中
            helper.setText(R.id.tv_express_name, item.name)
                    .setTextColor(R.id.tv_express_name, Color.BLACK)
                    .setGone(R.id.iv_check, true)
        } else {
            helper.setText(R.id.tv_express_name, item.name)
                    .setTextColor(R.id.tv_express_name, Color.parseColor("#666666"))
                    .setGone(R.id.iv_check, false)

        }
    }
}
