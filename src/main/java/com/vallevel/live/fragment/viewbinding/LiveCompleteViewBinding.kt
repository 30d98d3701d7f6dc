/*
 * Fills the leave/complete screen for an ended live; after the base binds the avatar and name, it
 * shows the view count, hides the sub message and sets the completion text.
 */
package com.vallevel.live.fragment.viewbinding

import android.view.View
import com.vallevel.live.R

class LiveCompleteViewBinding(
        view: View,
        username: String,
        headUrl: String,
        private val liveLength: String,
        private val viewCount: Int
) : LeaveOrCompleteViewBinding(view, username, headUrl) {


    override fun bindData() {
        super.bindData()
        val context = tvViewCount.context
        val res = context.resources
        tvViewCount.text = viewCount.toString()
        tvSubMessage.visibility = View.GONE
        tvMessage.text = res.getString(R.string.text_live_complete)
    }

}
