/*
 * Binds each PersonalToolsItem in a tool card's grid to a cell with a center-cropped thumbnail,
 * its title and a badge. Tapping the cell calls PersonalToolMenuHelper.personalItemSkip with the
 * fragment that PersonalToolsAdapter passes in.
 */
package com.vallevel.platform.adapter.main.my

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.PersonalToolsItem
import com.vallevel.platform.module.main.my.v2.PersonalToolMenuHelper
import com.vallevel.platform.utils.GlideUtil

internal class PersonalToolsGirdAdapter(fragment: Fragment, dataList: List<PersonalToolsItem>): BaseQuickAdapter<PersonalToolsItem, BaseViewHolder>(R.layout.tk_reccycle_personal_quick_item_layout, dataList) {

    private var mFragment: Fragment = fragment

    override fun convert(helper: BaseViewHolder, item: PersonalToolsItem) {
        GlideUtil.loadCenterCrop(mContext, item.itemThumb, helper.getView<ImageView>(R.id.ivPersonalItem), 0)
        helper.setText(R.id.tvPersonalItemName, item.itemTitle)
        helper.getView<View>(R.id.consView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                PersonalToolMenuHelper.personalItemSkip(mFragment, item)
            }
        })

        // When a badge is requested and itemBadgeName is empty, the red-dot view tvRedCircleTag is
        // shown. A non-empty name shows tvBadgeTag with that text. setGone(id, true) makes the
        // view visible.
        if (item.isShowBadge) {
            if(item.itemBadgeName.isEmpty()) {
                helper.setGone(R.id.tvRedCircleTag, true)
            } else {
                helper.setGone(R.id.tvBadgeTag, true)
                val tvBadgeTag = helper.getView<TextView>(R.id.tvBadgeTag);
                tvBadgeTag.setText(item.itemBadgeName)
            }
        }else {
            helper.setGone(R.id.tvBadgeTag, false)
                    .setGone(R.id.tvRedCircleTag, false)
        }

    }

}
