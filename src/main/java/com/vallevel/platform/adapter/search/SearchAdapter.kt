/*
 * Renders search-page rows of four kinds from one BaseSearch list: 1 is the history header with
 * its clear button, 2 a search value, 3 the hot-search title with no data binding, and 4 a hot
 * keyword. convert switches on the holder's view type, which the base adapter takes from each
 * item's itemType, and casts the item to the bean class that row kind carries.
 */
package com.vallevel.platform.adapter.search

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.home.BaseSearch
import com.vallevel.platform.bean.main.home.HotSearchBean
import com.vallevel.platform.bean.main.home.SearchBean

class SearchAdapter(data: List<BaseSearch>) :
    BaseMultiItemQuickAdapter<BaseSearch, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.item_search_history)
        //搜索类型和结果
        addItemType(2, R.layout.item_search)
        addItemType(3, R.layout.item_hot_title_layout)
        addItemType(4, R.layout.item_hot_item_layout)
    }

    override fun convert(helper: BaseViewHolder, item: BaseSearch) {

        when (helper.itemViewType) {
            2 -> {
                // The cast has no guard here, so a type-2 row must hold a SearchBean.
                helper.setText(R.id.tv_item_search_values, (item as SearchBean).itemValue)
            }

            1 -> {
                helper.addOnClickListener(R.id.tv_item_clean_his)//清除历史记录
            }

            4 -> {
                // A failed HotSearchBean cast lands in the catch, which only prints the stack
                // trace.
                try {
                    // Only whether color is blank matters; its value is never read. Non-blank
                    // turns on the orange text and highlight background, and blank only swaps the
                    // background.
                    if (!StringUtils.isTrimEmpty((item as HotSearchBean).color)) {
                        helper.setTextColor(
                            R.id.tv_item_home_keyword,
                            ContextCompat.getColor(mContext, R.color.orange_color)
                        )
                        helper.setBackgroundRes(
                            R.id.tv_item_home_keyword,
                            R.drawable.shape_search_hot_key_text
                        )
                    } else {
                        helper.setBackgroundRes(
                            R.id.tv_item_home_keyword,
                            R.drawable.shape_tv_hot_search
                        )
                    }

                    helper.setText(R.id.tv_item_home_keyword, item.keyword)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
