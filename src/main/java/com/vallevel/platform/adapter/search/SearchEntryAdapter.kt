/*
 * Lists search-entry suggestions, highlighting the current query inside each entry and exposing
 * the insert icon and the entry text as child click targets.
 */
package com.vallevel.platform.adapter.search

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.common.utils.TextUtil
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.home.SearchEntryInfo

class SearchEntryAdapter(data: MutableList<SearchEntryInfo>) :
    BaseQuickAdapter<SearchEntryInfo, BaseViewHolder>(
        R.layout.tk_recycle_search_entry_layout, data
    ) {

    private var entryValue = ""
    /**
     * Null becomes empty. Rows already bound keep the old highlight until they are bound again.
     */
    fun setEntryValue(value: String?) {
        entryValue = value.orEmpty()
    }

    override fun convert(helper: BaseViewHolder, item: SearchEntryInfo) {
        val entry = item.entry
        // Entries with null text skip highlighting, so the view keeps whatever it showed before.
        if (entry != null) {
            TextUtil.setTextHighLight(
                helper.getView<TextView>(R.id.tvSearchEntry),
                entryValue,
                entry
            )
        }

        helper.addOnClickListener(R.id.ivInsertEntry).addOnClickListener(R.id.tvSearchEntry)
    }

}
