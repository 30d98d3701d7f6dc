package com.vallevel.live.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.vallevel.common.fragment.BottomWebViewFragment
import com.vallevel.live.model.LiveInfo

/**
 * 直播介绍
 */
internal class LiveDescriptionOverlayFragment : Fragment() {

    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(LiveViewModel::class.java)
    }

    /**
     * Runs on every resume, so the sheet is shown again each time the fragment returns to the
     * foreground, unless it is still showing.
     */
    override fun onResume() {
        super.onResume()
        showDescriptionOverlay()
    }

    private fun showDescriptionOverlay() {
        // Reads the current value only; if live info has not arrived yet, nothing is shown and no
        // retry follows.
        val description = (viewModel.liveInfoLiveData.value as LiveInfo?)?.description
        if (description != null && description.isNotEmpty() &&
                childFragmentManager.findFragmentByTag("live_description") == null) {
            BottomWebViewFragment.Builder()
                    .setTitle("直播简介")
                    .setData(description)
                    .build()
                    .show(childFragmentManager, "live_description")
        }
    }
}
