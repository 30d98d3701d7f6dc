/*
 * Shows the category group list as a single-selection column that starts with the first row
 * selected. checkPosition holds the selected index, and checkSparseArray holds the per-row flag
 * that convert reads. initCheckData resets both whenever data is set, and swapCheckPosition moves
 * the selection and redraws the two rows it affects.
 */
package com.vallevel.platform.adapter.main.category

import android.graphics.Color
import android.graphics.Typeface
import android.util.SparseBooleanArray
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.category.CategoryGroup

class CateGroupAdapter(dataList: List<CategoryGroup>) :
    BaseQuickAdapter<CategoryGroup, BaseViewHolder>(R.layout.tk_recycler_category_group, dataList) {

    companion object {
        val TAG = CateGroupAdapter::class.java.simpleName
    }

    private var checkPosition = -1
    private var checkSparseArray = SparseBooleanArray()

    init {
        initCheckData(data)
    }

    override fun setNewData(data: MutableList<CategoryGroup>?) {
        // The selection is reset to row 0 before the base adapter stores and shows the new list.
        initCheckData(data)
        super.setNewData(data)
    }


    fun swapCheckPosition(newPosition: Int) {
        val oldPosition = checkPosition
        // Does nothing when the list was empty (checkPosition is -1) or the row is already
        // selected. Otherwise it clears the old flag, sets the new one and redraws both rows.
        if (oldPosition != -1 && oldPosition != newPosition) {
            checkPosition = newPosition
            setupCheckState(oldPosition, false)
            setupCheckState(checkPosition, true)
            notifyItemChanged(oldPosition)
            notifyItemChanged(checkPosition)
        }
    }

    private fun setupCheckState(position: Int, isChecked: Boolean) {
        checkSparseArray.put(position, isChecked)
    }

    private fun initCheckData(data: MutableList<CategoryGroup>?) {
        if (data != null && data.size > 0) {
            checkPosition = 0
            checkSparseArray = SparseBooleanArray(data.size)
            checkSparseArray.put(0, true)
        } else {
            checkPosition = -1
            checkSparseArray.clear()
        }
    }

    private fun getPositionCheck(position: Int): Boolean {
        return checkSparseArray.get(position, false)
    }

    override fun convert(helper: BaseViewHolder, item: CategoryGroup) {
        var text = item.getGroupName()
        // Names longer than five characters are cut to five plus "..", so "Electronics" becomes
        // "Elect..".
        if (text.isNotEmpty() && text.length > 5) {
            text = text.substring(0, 5) + ".."
        }
        helper.setText(R.id.tv_category_group_title, text)
        // The selected row shows the indicator view, a light grey background and a bold orange
        // title. Other rows get a white background, normal weight, dark grey text and a hidden
        // indicator.
        val positionCheck = getPositionCheck(helper.layoutPosition)
        helper.setGone(R.id.tv_category_group_title_show, positionCheck)
        val textView = helper.getView<TextView>(R.id.tv_category_group_title)
        if (positionCheck) {
            helper.setBackgroundColor(R.id.tv_category_group, Color.parseColor("#f5f5f5"))
            textView.setTypeface(null, Typeface.BOLD)
            textView.setTextColor(Color.parseColor("#ff6900"))
        } else {
            helper.setBackgroundColor(R.id.tv_category_group, Color.parseColor("#ffffff"))
            textView.setTypeface(null, Typeface.NORMAL)
            textView.setTextColor(Color.parseColor("#434343"))
        }
    }

}
