/*
 * Shows one tab of a limited-time sale as a vertical product list with a countdown line and a rule
 * button. On view creation it takes the activity-scoped LimitedSaleProductListViewModel, observes
 * the countdown keyed by this component and tabIndex, and colours the countdown by the tab's
 * started flag. Each tick is formatted into a days-and-clock string. Once the remaining time is
 * zero or less, the page's components are reloaded through CustomPageViewModel, using the
 * PageConfig found on an ancestor view.
 */
package com.vallevel.components.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.R
import com.vallevel.components.adapter.CustomComponentProductListAdapter
import com.vallevel.components.adapter.LimitedSaleProductListAdapter
import com.vallevel.components.model.PageConfig
import com.vallevel.components.model.TabDataModel
import com.vallevel.components.model.TabInfo
import com.dorletec.encode.json.JsonUtil

class LimitedSaleProductListFragment : CustomComponentProductListFragment() {

    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so fragments of the same
     * activity share one instance and its countdowns.
     */
    private lateinit var mViewModel: LimitedSaleProductListViewModel
    private lateinit var mPageViewModel: CustomPageViewModel

    override val recyclerView: RecyclerView get() {
        return view?.findViewById<RecyclerView>(R.id.recycler_view) as RecyclerView
    }

    override fun createProductListAdapter(): CustomComponentProductListAdapter {
        // The adapter gets the started flag as it is at creation time; a missing tab config counts
        // as not started.
        return LimitedSaleProductListAdapter(mTabConfig?.started == 1)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_limited_sale_product_list, container, false)
    }

    // Walks up the view hierarchy looking for a PageConfig stored as a tag
    private fun getPageConfig(): PageConfig? {
        var currentView: Any? = view
        while (currentView != null && currentView is View) {
            val tag = currentView.tag
            if (tag is PageConfig) {
                return tag
            }
            currentView = currentView.parent
        }
        return null
    }

    /**
     * Decodes the component JSON again on every read, so each use of mComponentData or mTabConfig
     * repeats the parse.
     */
    private val mComponentData: TabDataModel? get() = JsonUtil.decode(componentConfig.data, TabDataModel::class.java)

    /**
     * Returns the first tab whose index equals tabIndex, or null when no tab matches or the data
     * has no tabs.
     */
    private val mTabConfig: TabInfo? get() {
        val tabs = mComponentData?.tabs ?: emptyList()
        for (tab in tabs) {
            if (tab.index == tabIndex) {
                return tab
            }
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getPageConfig starts its walk at this view, and because this tag is a TabInfo rather
        // than a PageConfig, the walk moves on to the parents.
        view.tag = mTabConfig

        val provider = ViewModelProvider(requireActivity())
        mViewModel = provider[LimitedSaleProductListViewModel::class.java]
        mPageViewModel = provider[CustomPageViewModel::class.java]

        // This only observes, and values arrive once startCountDown is called on the same
        // ViewModel for this component and tab index.
        mViewModel.getCountDownLiveData(componentConfig, tabIndex)
            .observe(viewLifecycleOwner, mCountDownObserver)

        if (mTabConfig?.started == 1) {
            requireView().findViewById<TextView>(R.id.tv_count_down).setTextColor(sTextColorStarted)
        } else {
            requireView().findViewById<TextView>(R.id.tv_count_down).setTextColor(sTextColorNotStarted)
        }

        requireView().findViewById<Button>(R.id.btn_view_rule).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                AlertWebViewFragment.Builder()
                    .setData(mComponentData?.remark ?: "")
                    .setHeadImage(mComponentData?.image ?: "")
                    .build()
                    .show(childFragmentManager, null)
            }
        })
    }

    private val mCountDownObserver = object : Observer<Long> {
        override fun onChanged(timestamp: Long) {
            val started = mTabConfig?.started
            if (started == 1) {
                // When started is 1 the text counts down to the session's end; any other value
                // counts down to its start.
                requireView().findViewById<TextView>(R.id.tv_count_down).text = "本场将于${formatTimestamp(timestamp)}后结束"
            } else {
                requireView().findViewById<TextView>(R.id.tv_count_down).text = "本场将于${formatTimestamp(timestamp)}后开始"
            }
            // The countdown task posts one value at or below zero before cancelling itself, which
            // forces a reload of the page components; without a PageConfig on an ancestor nothing
            // is reloaded.
            if (timestamp <= 0) {
                val pageConfig = getPageConfig()
                if (pageConfig != null) {
                    mPageViewModel.loadPageComponents(pageConfig.pageId.toString(), true)
                }
            }
        }
    }

    /**
     * Splits milliseconds into parts, e.g. 90061500 gives 1 day, remainder 3661500 gives 1 hour,
     * 61500 gives 1 minute and 1500 gives "01.5", so "1天01:01:01.5"; the day prefix is left out
     * when days is 0.
     */
    private fun formatTimestamp(timestamp: Long): String {
        val days = timestamp / DAY
        val hours = timestamp % DAY / HOUR
        val minutes = timestamp % HOUR / MINUTE
        val seconds = "%04.1f".format((timestamp % MINUTE).toFloat() / 1000)

        val sb = StringBuilder()
        if (days > 0) {
            sb.append("${days}天")
            sb.append(String.format("%02d:%02d:%s", hours, minutes, seconds))
        } else {
            sb.append(String.format("%02d:%02d:%s", hours, minutes, seconds))
        }
        return sb.toString()
    }

    companion object {
        private const val DAY = 86400 * 1000
        private const val HOUR = 3600 * 1000
        private const val MINUTE = 60 * 1000
        private const val SECONDS = 1000

        private val sTextColorStarted = Color.parseColor("#9A9A9A")
        private val sTextColorNotStarted = Color.parseColor("#04C470")
    }
}
