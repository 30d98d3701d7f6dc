/*
 * On click, builds a one-item WithCodeGroupBean list with a fixed group name, selected state and
 * no sizes, and shows it in WithCodeDetailDialog through the holder's host activity.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.View
import com.vallevel.platform.bean.purchase.WithCodeGroupBean
import com.vallevel.platform.widgets.dialog.product.WithCodeDetailDialog

internal class DemoWithCodeClickListener(private val holder: ActionViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val list = ArrayList<WithCodeGroupBean>()

        var bean = WithCodeGroupBean()
        bean.group = "abcd"
        bean.setSelect(true)
        bean.sizeBeanList = emptyList()
        list.add(bean)

        WithCodeDetailDialog.newInstance(list).show(holder.getHostActivity().supportFragmentManager, "WithCodeDetailDialog")
    }
}
