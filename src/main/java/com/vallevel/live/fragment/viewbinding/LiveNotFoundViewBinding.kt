/*
 * Not-found screen with two buttons; by default they use the clicked view's NavController and
 * NavHelper to go to the live list and to the main activity.
 */
package com.vallevel.live.fragment.viewbinding

import android.view.View
import android.widget.Button
import androidx.navigation.findNavController
import com.vallevel.live.R
import com.vallevel.live.utils.NavHelper

class LiveNotFoundViewBinding(view: View) : ViewBinding(view) {

    val btnNavToLiveList: Button = view.findViewById(R.id.btn_nav_to_live_list)
    val btnNavToHome: Button = view.findViewById(R.id.btn_nav_to_home)

    init {
        btnNavToLiveList.setOnClickListener { NavHelper.navToVideoLiveMain(it.findNavController(), it.context) }
        btnNavToHome.setOnClickListener { NavHelper.navToMainActivity(it.findNavController(), it.context) }
    }

    /**
     * Replaces the default navigation, because a view keeps only one click listener; the home
     * setter below works the same way.
     */
    fun setOnNavToLiveListListener(listener: View.OnClickListener) {
        btnNavToLiveList.setOnClickListener(listener)
    }

    fun setOnNavToHomeListener(listener: View.OnClickListener) {
        btnNavToHome.setOnClickListener(listener)
    }

    override fun bindData() {
    }

}
