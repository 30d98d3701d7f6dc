/*
 * Fills the leave/complete screen for an anchor who has left; after the base binds the avatar and
 * name, it sets the view count and two messages from resources.
 */
package com.vallevel.live.fragment.viewbinding

import android.view.View
import com.vallevel.live.R

class AnchorLeaveViewBinding(
        view: View,
        username: String?,
        headUrl: String?,
        private val viewCount: Int
) : LeaveOrCompleteViewBinding(view, username, headUrl) {

    override fun bindData() {
        super.bindData()
        val res = view.resources
        tvViewCount.text = viewCount.toString()
        tvSubMessage.text = res.getString(R.string.text_back_quickly)
        tvMessage.text = res.getString(R.string.text_anchor_leave)
    }
}
