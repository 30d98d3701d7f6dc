/*
 * Callback for a checkbox toggled in a list row; it passes the box and the row's position.
 */
package com.vallevel.platform.adapter.order

import android.widget.CheckBox

/**
 * 批量合并回调接口
 */
interface OnMergeCheckListener{
    fun onItemCheckChangeClick(checkBox: CheckBox, position: Int)
}
