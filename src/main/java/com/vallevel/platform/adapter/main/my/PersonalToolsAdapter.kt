/*
 * Binds each PersonalToolsCard to a row with its title, an optional tappable subtitle and a nested
 * four-column grid of the card's tool items. Subtitle taps go to
 * PersonalToolMenuHelper.personalCardSkip with the card, and item taps are handled by
 * PersonalToolsGirdAdapter, which gets the same fragment.
 */
package com.vallevel.platform.adapter.main.my

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.PersonalToolsCard
import com.vallevel.platform.module.main.my.v2.PersonalToolMenuHelper

class PersonalToolsAdapter(fragment: Fragment, dataList: List<PersonalToolsCard>): BaseQuickAdapter<PersonalToolsCard, BaseViewHolder>(R.layout.tk_reccycle_personal_tools_item_layout, dataList) {

    private var mFragment: Fragment = fragment

    override fun convert(helper: BaseViewHolder, item: PersonalToolsCard) {

        helper.setText(R.id.tvTitle, item.title)
        // BaseViewHolder.setGone shows the view when passed true and hides it when passed false.
        // An empty subtitle is also cleared so a recycled row keeps no old text.
        if (item.subTitle.isNotEmpty()) {
            helper.getView<View>(R.id.tvSubTitle).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    PersonalToolMenuHelper.personalCardSkip(mFragment, item)
                }
            })
            helper.setText(R.id.tvSubTitle, item.subTitle)
                    .setGone(R.id.tvSubTitle, true)
        }else {
            helper.setText(R.id.tvSubTitle, "")
                    .setGone(R.id.tvSubTitle, false)
        }
        val quickRecycler = helper.getView<RecyclerView>(R.id.quickRecycler)
        // A new layout manager and grid adapter are built on every bind, so the inner grid shows
        // the current card's item list.
        quickRecycler.layoutManager = GridLayoutManager(mContext, 4)
        val quickAdapter = PersonalToolsGirdAdapter(mFragment, item.item)
        quickRecycler.adapter = quickAdapter
    }

}
