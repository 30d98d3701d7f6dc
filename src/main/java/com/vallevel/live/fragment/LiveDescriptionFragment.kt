/*
 * Shows the live-room description. A fixed title is set in onViewCreated, then onActivityCreated
 * observes the LiveInfo from the activity-scoped LiveViewModel and loads its description HTML into
 * the WebView. Each new LiveInfo value reloads the page.
 */
package com.vallevel.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.vallevel.live.R
import com.vallevel.live.model.LiveInfo

/**
 * 直播介绍
 */
internal class LiveDescriptionFragment : Fragment() {

    private val mTitle = "直播简介"

    /**
     * Activity scope means this reads the same LiveInfo that other fragments of the activity see.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(LiveViewModel::class.java)
    }

    private val mLiveInfoObserver = Observer<LiveInfo> {
        loadContentData(it.description)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_live_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_title).text = mTitle
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.liveInfoLiveData.observe(viewLifecycleOwner, mLiveInfoObserver)
    }

    private fun loadContentData(data: String?) {
        // A null or empty description leaves the WebView showing whatever it already had.
        if (data.isNullOrEmpty()) return
        // The string is loaded as UTF-8 HTML with no base URL.
        requireView().findViewById<WebView>(R.id.web_content).loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
    }
}
