/*
 * Shows one analysis type's order breakdown as a sortable list and as a line or pie chart, which a
 * local HTML page draws inside a WebView. Data comes from an activity-scoped
 * OrderAnalysisDetailViewModel. onResume asks it to load, and the typed-detail LiveData delivers
 * the result to dataChanged. dataChanged rebuilds the list adapter, resets the sort indicators and
 * hands the totals to loadChartData. Charts are drawn through a javascript: URL, which waits in
 * pendingJsMethod until the page has finished loading. The selected chart tab is stored per type
 * in the view model, and type 1 also shows an overview block with order count and money totals.
 */
package com.vallevel.platform.v2.ui.orderanalysis

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.tabs.TabLayout
import com.vallevel.platform.R
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.api.OrderAnalysisApi
import com.vallevel.platform.v2.ui.common.AppFragment
import com.vallevel.platform.v2.ui.common.EmptyVH
import com.vallevel.platform.v2.ui.common.FixedItemsRVAdapter
import com.vallevel.platform.v2.ui.common.SimpleOnTabSelectedListener
import com.vallevel.platform.v2.ui.common.VH
import com.vallevel.platform.widgets.WebViewHelper

/**
 * Each instance serves the single type read from its arguments, and every instance hosted by the
 * same activity gets the same view model, whose per-type accessors keep the types apart.
 */
class AnalysisDetailTabFragment : AppFragment() {
    companion object {
        private val TAG = AnalysisDetailTabFragment::class.java.simpleName
        /**
         * newInstance stores the type under this key, and onCreate reads it back.
         */
        private const val KEY_TYPE = "com.vallevel.platform:type"
        private const val CHART_URL = "file:///android_asset/html/analysis/chart.html"

        fun newInstance(type: Int): AnalysisDetailTabFragment {
            val f = AnalysisDetailTabFragment()
            val args = Bundle()
            args.putInt(KEY_TYPE, type)
            f.arguments = args
            return f
        }
    }

    /**
     * Stays 1 when the fragment has no arguments, and 1 is also the variant that shows the
     * overview area.
     */
    private var type = 1
    private lateinit var viewModel: OrderAnalysisDetailViewModel
    /**
     * Set false in onPageStarted and true in onPageFinished; loadChartData runs its script at once
     * only while this is true. Only the latest queued call survives, because each loadChartData
     * overwrites pendingJsMethod.
     */
    private var mChartPageReady = false
    // JS call queued until the chart page has finished loading
    private var pendingJsMethod: String? = null
    /**
     * Each flag flips on every click of its button and keeps its value across data refreshes; true
     * puts larger values first.
     */
    private var sortByGoodsCountUp = false
    private var sortByMoneyCountUp = false
    /**
     * A true value forces a reload with forceRefresh set, and false values are ignored.
     */
    private val dataInvalidObserver = Observer<Boolean> { invalid ->
        if (invalid) {
            loadData(true)
        }
    }
    private val typedDetailDataObserver = Observer<OrderAnalysisApi.AnalysisTypedDetail?> {
        dataChanged(it)
    }
    /**
     * A null loading state is treated as not refreshing.
     */
    private val loadingStateObserver = Observer<Boolean> {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = it ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments exist but lack the key, Bundle.getInt returns 0, so the fallback to 1
        // applies only when arguments are null.
        type = arguments?.getInt(KEY_TYPE) ?: 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.ordder_analysis_tab_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A pull to refresh always forces a reload, the same as an invalidation signal.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { loadData(true) }
        val webView = requireView().findViewById<WebView>(R.id.web_view)
        // Starts loading the chart page before any data arrives, so it is usually ready by the
        // time the first script is queued.
        setupWebView(webView)
        val area = requireView().findViewById<ConstraintLayout>(R.id.overview_area)
        area.visibility = if (type == 1) View.VISIBLE else View.GONE
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_count_list)
        rv.layoutManager = LinearLayoutManager(context)
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabs)
        // Saves the new index in the view model, then redraws from the LiveData's current value.
        // Tab 0 draws a line chart and any other tab a pie chart, and a missing value draws the
        // empty state.
        tabLayout.addOnTabSelectedListener(object : SimpleOnTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewModel.setSelectedChartIndex(type, tab?.position ?: 0)
                loadChartData(viewModel.getAnalysisTypedDetailLiveData(type).value?.allTypeTotal ?: emptyList())
            }
        })
        if (type == 1) {
            requireView().findViewById<TextView>(R.id.tv_title).text = "订货概览表"
            requireView().findViewById<TextView>(R.id.tv_overview).text = "订货概览"
        } else {
            requireView().findViewById<TextView>(R.id.tv_title).text = BaseAnalysisViewModel.typeName(type)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity rather than the fragment, so loaded data and the selected chart
        // indices outlive this fragment's view.
        viewModel = ViewModelProviders.of(requireActivity()).get(OrderAnalysisDetailViewModel::class.java)
        // The owner is the fragment, not its view lifecycle, which is why onDestroyView removes
        // these observers by hand.
        viewModel.getAnalysisTypedDetailLiveData(type).observe(this, typedDetailDataObserver)
        viewModel.getDataStateLiveData().observe(this, dataInvalidObserver)
        viewModel.loadingState.observe(this, loadingStateObserver)
        // Restores a non-default tab by selecting it after a delayed post. Selecting it fires the
        // tab listener, which stores the index again and redraws the chart.
        if (viewModel.getSelectedChartIndex(type) != 0) {
            requireView().findViewById<TabLayout>(R.id.tabs).postDelayed({
                requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(viewModel.getSelectedChartIndex(type))?.select()
            }, 50)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming requests data without forcing, and the view model decides whether a request is
        // made.
        loadData()
        Log.d(TAG, "Fragment[$type] resumed, current state[${lifecycle.currentState.name}]")
    }

    /**
     * Appending hashCode tells apart the log lines of several instances of this fragment.
     */
    override fun getLogTag(): String = super.getLogTag() + "@" + hashCode()

    /**
     * Each observer calls requireView, which throws once the view is gone. Without these removals,
     * an update arriving between onDestroyView and onDestroy would crash.
     */
    override fun onDestroyView() {
        viewModel.getAnalysisTypedDetailLiveData(type).removeObserver(typedDetailDataObserver)
        viewModel.getDataStateLiveData().removeObserver(dataInvalidObserver)
        viewModel.loadingState.removeObserver(loadingStateObserver)
        super.onDestroyView()
    }

    private fun setupWebView(webView: WebView) {
        WebViewHelper.initWebViewSetting(webView)
        webView.webViewClient = object : WebViewClient() {
            // Clearing the flag on every page start makes calls made during a reload wait for
            // onPageFinished instead of running against a half-loaded page.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mChartPageReady = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mChartPageReady = true
                // The queued call runs once and is cleared even when the WebView argument is null.
                if (pendingJsMethod != null && view != null) {
                    view.loadUrl(pendingJsMethod)
                }
                pendingJsMethod = null
            }
        }

        webView.loadUrl(CHART_URL)
    }

    private fun loadData(forceRefresh: Boolean = false) {
        viewModel.getAnalysisTypedDetail(type, forceRefresh)
    }

    /**
     * Null values are skipped, so the list and chart keep whatever they last showed.
     */
    private fun dataChanged(data: OrderAnalysisApi.AnalysisTypedDetail?) {
        if (data == null) return
        Log.d(TAG, "Data refreshed[${GsonUtil.getInstance().toJson(data)}")
        requireView().findViewById<RecyclerView>(R.id.rv_count_list).adapter = CountItemAdapter(data.allTypeTotal)
        requireView().findViewById<RecyclerView>(R.id.rv_count_list).adapter?.notifyDataSetChanged()
        // Click listeners are attached on the first non-null data only, so the sort buttons do
        // nothing until data has arrived.
        if (!requireView().findViewById<TextView>(R.id.btn_goods_count).hasOnClickListeners()) {
            requireView().findViewById<TextView>(R.id.btn_goods_count).setOnClickListener {
                sortByGoodsCount()
            }
        }
        if (!requireView().findViewById<TextView>(R.id.btn_money_count).hasOnClickListeners()) {
            requireView().findViewById<TextView>(R.id.btn_money_count).setOnClickListener {
                sortByMoneyCount()
            }
        }
        // Only the icons and colours are reset; the direction flags keep their values, so the next
        // click continues from the previous direction.
        resetSortDrawableToDefault()
        loadChartData(data.allTypeTotal)
        if (type == 1) {
            requireView().findViewById<TextView>(R.id.tv_order_goods_count).text = data.overviewTotal.orderCount.toString()
            // Money is formatted to two decimals with the default locale, e.g. 12.5 becomes
            // "12.50".
            requireView().findViewById<TextView>(R.id.tv_money_count).text = String.format("%.2f", data.overviewTotal.orderTotalMoney)
            requireView().findViewById<TextView>(R.id.tv_discount_count).text = String.format("%.2f", data.overviewTotal.orderDiscountMoney)
        }
    }

    /**
     * An empty list shows the empty area and returns without touching pendingJsMethod, so an older
     * queued chart call can still run when the page finishes.
     */
    private fun loadChartData(chartData: List<OrderAnalysisApi.AllTypeTotal>) {
        if (chartData.isEmpty()) {
            requireView().findViewById<View>(R.id.empty_area).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.empty_area).setBackgroundColor(Color.WHITE)
            return
        } else {
            requireView().findViewById<View>(R.id.empty_area).visibility = View.GONE
        }
        Log.d(mTag, "loadChartData")
        // selectedTabPosition is -1 when no tab is selected, which also takes the pie branch.
        var js = if (requireView().findViewById<TabLayout>(R.id.tabs).selectedTabPosition == 0) {
            val params = viewModel.buildLineChartDataJson(chartData)
            Log.d(TAG, "Line params[$params]")
            "getChartLineCommon($params)"
        } else {
            val params = viewModel.buildPieChartDataJson(chartData)
            Log.d(TAG, "Pie params[$params]")
            "getChartPieCommon($params)"
        }
        // The result looks like javascript:getChartLineCommon(<json>), which loadUrl runs inside
        // the chart page.
        js = "javascript:${js}"
        pendingJsMethod = js
        // Runs the script at once when the page is ready; otherwise onPageFinished runs it later.
        if (mChartPageReady) {
            requireView().findViewById<WebView>(R.id.web_view).loadUrl(pendingJsMethod)
            pendingJsMethod = null
        }
    }

    /**
     * A new adapter is built for every refresh and every sort, and the empty holder comes from
     * EVH.
     */
    private class CountItemAdapter(dataList: List<OrderAnalysisApi.AllTypeTotal>) : FixedItemsRVAdapter<OrderAnalysisApi.AllTypeTotal>(dataList) {
        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH<OrderAnalysisApi.AllTypeTotal> = CountItemVH(parent)
        override fun onCreateEmptyViewHolder(parent: ViewGroup): EmptyVH<OrderAnalysisApi.AllTypeTotal> = EVH(parent)
    }

    private class CountItemVH(parent: ViewGroup) : VH<OrderAnalysisApi.AllTypeTotal>(LayoutInflater.from(parent.context).inflate(R.layout.order_analysis_detail_item, parent, false)) {
        private val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        private val tvGoodsCount = itemView.findViewById<TextView>(com.syvador.platform.R.id.tv_goods_count)
        private val tvMoneyCount = itemView.findViewById<TextView>(com.syvador.platform.R.id.tv_money_count)
        /**
         * A null item leaves the row's previous text in place. Money 3.456 shows as ￥3.46.
         */
        override fun bindData(data: OrderAnalysisApi.AllTypeTotal?) {
            data ?: return
            tvName.text = data.name
            tvGoodsCount.text = data.orderCount.toString() + "件"
            tvMoneyCount.text = String.format("￥%.2f", data.orderMoney)
        }
    }

    /**
     * Both sort buttons get the normal icon and grey text. The clicked button then gets its own
     * icon and highlight.
     */
    private fun resetSortDrawableToDefault() {
        setSortDrawable(requireView().findViewById<TextView>(R.id.btn_goods_count), R.drawable.ic_sort_normal_18dp)
        setSortDrawable(requireView().findViewById<TextView>(R.id.btn_money_count), R.drawable.ic_sort_normal_18dp)
        requireView().findViewById<TextView>(R.id.btn_goods_count).setTextColor(Color.parseColor("#666666"))
        requireView().findViewById<TextView>(R.id.btn_money_count).setTextColor(Color.parseColor("#666666"))
    }

    private fun setSortDrawable(textView: TextView, @DrawableRes sortDrawable: Int) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortDrawable, 0)
    }

    /**
     * Sorts a copy of the current totals, so the LiveData value keeps its order. With the flag
     * true, counts 3, 7, 5 become 7, 5, 3; the next click gives 3, 5, 7.
     */
    private fun sortByGoodsCount() {
        val dataList = getCurrentDataList()
        resetSortDrawableToDefault()
        sortByGoodsCountUp = !sortByGoodsCountUp
        val drawableRes = if (sortByGoodsCountUp) R.drawable.ic_sort_down_18dp else R.drawable.ic_sort_up_18dp
        setSortDrawable(requireView().findViewById<TextView>(R.id.btn_goods_count), drawableRes)
        requireView().findViewById<TextView>(R.id.btn_goods_count).setTextColor(Color.parseColor("#FF6900"))
        dataList.sortWith(Comparator { o1, o2 ->
            if (sortByGoodsCountUp) {
                o2.orderCount - o1.orderCount
            } else {
                o1.orderCount - o2.orderCount
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_count_list).adapter = CountItemAdapter(dataList)
    }

    /**
     * Equal amounts compare as 0, so the stable sort keeps their existing order. With the flag
     * true, larger amounts come first, e.g. 2.5, 9.0, 4.1 become 9.0, 4.1, 2.5.
     */
    private fun sortByMoneyCount() {
        val dataList = getCurrentDataList()
        resetSortDrawableToDefault()
        sortByMoneyCountUp = !sortByMoneyCountUp
        val drawableRes = if (sortByMoneyCountUp) R.drawable.ic_sort_down_18dp else R.drawable.ic_sort_up_18dp
        setSortDrawable(requireView().findViewById<TextView>(R.id.btn_money_count), drawableRes)
        requireView().findViewById<TextView>(R.id.btn_money_count).setTextColor(Color.parseColor("#FF6900"))
        dataList.sortWith(Comparator { o1, o2 ->
            if (o1.orderMoney == o2.orderMoney) {
                0
            } else {
                val result = if (sortByMoneyCountUp) {
                    o1.orderMoney > o2.orderMoney
                } else {
                    o2.orderMoney > o1.orderMoney
                }
                if (result) -1 else 1
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_count_list).adapter = CountItemAdapter(dataList)
    }

    /**
     * Returns a fresh mutable copy, empty when no data has loaded yet, so sorting never reorders
     * the list held by the view model.
     */
    private fun getCurrentDataList(): MutableList<OrderAnalysisApi.AllTypeTotal> {
        val dataList = mutableListOf<OrderAnalysisApi.AllTypeTotal>()
        dataList.addAll(viewModel.getAnalysisTypedDetailLiveData(type).value?.allTypeTotal ?: emptyList())
        return dataList
    }

    /**
     * Supplies the image and text that FixedItemsRVAdapter shows when the list has no items.
     */
    private class EVH(parent: ViewGroup) : EmptyVH<OrderAnalysisApi.AllTypeTotal>(parent) {
        override fun emptyImageResource(): Int = R.drawable.empty_data_set
        override fun emptyText(): String = "暂无数据"
    }
}
