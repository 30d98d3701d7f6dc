/*
 * Base binding for the screens shown when a live ends or its anchor leaves. It looks up the shared
 * views once during construction and connects the live-list button to NavHelper. Its bindData
 * loads the avatar and the name, and subclasses call super.bindData before filling the public text
 * views.
 */
package com.vallevel.live.fragment.viewbinding

import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import com.vallevel.common.utils.ImageLoader
import com.vallevel.live.R
import com.vallevel.live.utils.NavHelper

abstract class LeaveOrCompleteViewBinding(view: View, val username: String?, val headPicUrl: String?)
    : ViewBinding(view) {

    companion object {
        private const val HEAD_IMAGE_SIZE = 64f
    }

    private val headImage: ImageView = view.findViewById(R.id.image)
    private val tvUsername: TextView = view.findViewById(R.id.tv_username)
    val tvMessage: TextView = view.findViewById(R.id.tv_message)
    val tvSubMessage: TextView = view.findViewById(R.id.tv_sub_message)
    val tvViewCount: TextView = view.findViewById(R.id.tv_view_count)
    val btnNavToLiveList: Button = view.findViewById(R.id.btn_nav_to_live_list)
    /**
     * 64 dp is converted to pixels with the screen density and truncated; for example, density
     * 2.75 gives 176 px.
     */
    private val headSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            HEAD_IMAGE_SIZE,
            view.resources.displayMetrics).toInt()

    init {
        btnNavToLiveList.setOnClickListener {
            val nav = it.findNavController()
            val context = it.context
            NavHelper.navToVideoLiveMain(nav, context)
        }
    }

    override fun bindData() {
        ImageLoader.loadImage(headPicUrl, headImage, headSize)
        tvUsername.text = username
    }


}
