/*
 * Holder for stationed-user rows; bindData is empty, so binding leaves the view unchanged.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class ConfirmStationedUserViewHolder internal constructor(view: View) : BaseViewHolder(view) {
    fun bindData() {
    }
}
