/*
 * Shows an order-analysis screen for a chosen year or month: a summary card and a list of
 * per-category cards, both filled by observing an activity-scoped OrderAnalysisMainViewModel.
 * onViewCreated wires click and refresh handlers on the inflated layout, then onActivityCreated
 * attaches observers that look views up through requireView and write the results into them.
 * Requests go through getAnalysisOverview, which fills in the view model's current year and month
 * when none are given, or through the date picker. Tapping the summary card or a list item opens
 * OrderAnalysisDetailFragment with a type number: 1 for the card, and the adapter position plus 2
 * for list items.
 */
package com.vallevel.platform.v2.ui.orderanalysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.vallevel.platform.R
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.api.OrderAnalysisApi
import com.vallevel.platform.v2.ui.common.AppFragment
import com.vallevel.platform.v2.ui.common.FixedItemsRVAdapter
import com.vallevel.platform.v2.ui.common.LoadingFragment
import com.vallevel.platform.v2.ui.common.SimpleDatePickerFragment
import com.vallevel.platform.v2.ui.common.VH
import com.vallevel.platform.v2.utils.NavHelper

class OrderAnalysisMainFragment : AppFragment() {

    companion object {

        fun newInstance(): OrderAnalysisMainFragment {
            return OrderAnalysisMainFragment()
        }

        private const val TYPED_ITEM_COUNT = 5
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.order_analysis_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().let {
            it.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(context)
            it.findViewById<Button>(R.id.btn_date).setOnClickListener { pickDate() }

            it.findViewById<RecyclerView>(R.id.recycler_view)
                .addItemDecoration(object : RecyclerView.ItemDecoration() {})


            // 点击总览
            it.findViewById<ConstraintLayout>(R.id.card_content).setOnClickListener {
                // Type 1 is the summary card, so list items are numbered from 2 in the
                // typed-overview observer.
                navToDetail(1)
            }

            StatusBarUtil.setPaddingSmart(context, requireView().findViewById<AppBarLayout>(R.id.app_bar))

            it.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).let {
                it.setOnRefreshListener {
                    // A forced refresh with no date arguments reloads whatever year and month the
                    // view model currently holds.
                    getAnalysisOverview(true)
                }
            }
        }

    }

    private lateinit var viewModel: OrderAnalysisMainViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to the activity rather than this fragment, so its selected
        // year, month and loaded data outlive the fragment's view and can be shared with other
        // fragments of the same activity.
        viewModel =
            ViewModelProvider(requireActivity()).get(OrderAnalysisMainViewModel::class.java)

        viewModel.orderOverviewLiveData().observe(viewLifecycleOwner) {
            // A null overview is ignored, so the card keeps whatever texts it showed before.
            it?.let { totalData ->
                requireView().run {
                    findViewById<TextView>(R.id.tv_order_goods_count).text =
                        totalData.orderCount.toString()
                    // Money is formatted to two decimals, e.g. 1234.5 is shown as "1234.50".
                    findViewById<TextView>(R.id.tv_money_count).text =
                        String.format("%.2f", totalData.orderTotalMoney)
                    findViewById<TextView>(R.id.tv_discount_count).text =
                        String.format("%.2f", totalData.orderDiscountMoney)
                    findViewById<TextView>(R.id.tv_title).text = totalData.killSeller
                    findViewById<TextView>(R.id.tv_overview).text = totalData.title
                    findViewById<TextView>(R.id.tv_title_name).text = totalData.killTitle
                }
            }
        }

        viewModel.typedOverviewListLiveData().observe(
            viewLifecycleOwner,

            object : Observer<List<OrderAnalysisApi.TypedOverviewTotal>> {
                override fun onChanged(list: List<OrderAnalysisApi.TypedOverviewTotal>?) {
                    // A fresh adapter is built on every emission, and a null list is shown as an
                    // empty one.
                    val adapter = TypedOverviewAdapter(list ?: emptyList())
                    // the first detail type is the overview card, typed items start at 2
                    adapter.onItemClickListener = object : TypedOverviewAdapter.OnItemClickListener {
                        override fun onItemClicked(position: Int) {
                            // Adapter position 0 maps to detail type 2, position 1 to type 3, and
                            // so on.
                            navToDetail(position + 2)
                        }
                    }
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                }
            }
        )

        viewModel.dateLabelLiveData().observe(viewLifecycleOwner) {
            val currentYear = viewModel.currentYear()
            val currentMonth = viewModel.currentMonth()
            // A month of 0 or less gives a year-only label, while month 3 gives "<year>年3月".
            val label = if (currentMonth > 0) "${currentYear}年${currentMonth}月" else "${currentYear}年"
            requireView().findViewById<Button>(R.id.btn_date).text = label
        }


        // The swipe spinner shows only while loading and while no LoadingFragment is on screen, so
        // the two indicators never appear together.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).let { layout ->
                layout.isRefreshing =
                    it == true && !LoadingFragment.hasShowInstance(this@OrderAnalysisMainFragment)
            }

            if (it == false) {
                LoadingFragment.hide(this)
            }
            // Every loading-state change hides the error area, so an error stays visible only if
            // its message arrives after the latest loading-state change.
            toggleErrorViewVisibility(View.GONE)
        }

        viewModel.snackBarMessageLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // Only non-null messages switch the screen into its error state.
                webserviceError(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs each time the fragment starts, without forcing, so whether it reloads is left
        // to the view model.
        getAnalysisOverview(false)

        // The full-screen loader is shown after the request is issued and is hidden by the
        // loadingState observer once loading turns false.
        LoadingFragment.show(this, -1)
    }

    /**
     * A negative year means "use the current selection"; the call then repeats once with the view
     * model's year and month, while an explicit year passes its month through unchanged.
     */
    private fun getAnalysisOverview(force: Boolean, year: Int = -1, month: Int = -1) {
        if (year < 0) {
            getAnalysisOverview(force, viewModel.currentYear(), viewModel.currentMonth())
        } else {
            viewModel.getAnalysisOverview(year, month, forceRefresh = force)
        }
    }


    private fun pickDate() {
        val pickDateListener = object : SimpleDatePickerFragment.OnDateSelectedListener {
            override fun onDateSelected(year: Int, month: Int) {
                // No forceRefresh is passed here, so the view model's default for that argument
                // applies.
                viewModel.getAnalysisOverview(year, month)
            }

        }

        val pickerFragment =
            SimpleDatePickerFragment.newInstance(
                pickDateListener,
                viewModel.currentYear(),
                viewModel.currentMonth()
            )

        // The picker is hosted in the child fragment manager with no tag.
        pickerFragment.show(childFragmentManager, null)

    }

    /**
     * The retry listener is set again on each error, replacing the previous one, and the list is
     * cleared while the summary card keeps its last texts.
     */
    private fun webserviceError(message: String) {
        toggleErrorViewVisibility(View.VISIBLE)

        requireView().run {
            findViewById<Button>(R.id.btn_refresh).setOnClickListener {
                getAnalysisOverview(true)
                toggleErrorViewVisibility(View.GONE)
            }

            findViewById<RecyclerView>(R.id.recycler_view).adapter =
                TypedOverviewAdapter(emptyList())
        }
    }

    private fun toggleErrorViewVisibility(visibility: Int) {
        requireView().findViewById<View>(R.id.network_error_area).visibility = visibility
    }


    /**
     * The click listener is captured when the holder is created, so it must be set on the adapter
     * before the RecyclerView creates holders.
     */
    private class TypedOverviewItemVH(
        parent: ViewGroup,
        onItemClicked: TypedOverviewAdapter.OnItemClickListener?
    ) :
        VH<OrderAnalysisApi.TypedOverviewTotal>(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.order_overview_item, parent, false)
        ) {

        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        private val tvDetailDesc1 = itemView.findViewById<TextView>(R.id.tv_detail_line1_desc)
        private val tvDetailText1 = itemView.findViewById<TextView>(R.id.tv_detail_text1)
        private val tvDetailText2 = itemView.findViewById<TextView>(R.id.tv_detail_text2)
        private val tvCount = itemView.findViewById<TextView>(R.id.tv_count)
        private val tvMoneyCount = itemView.findViewById<TextView>(R.id.tv_money_count)

        init {

            onItemClicked?.let { listener ->
                itemView.setOnClickListener {
                    // The position is read at click time, so it reflects the item's current place
                    // in the adapter rather than the place it had when the holder was bound.
                    listener.onItemClicked(
                        adapterPosition
                    )
                }
            }
        }

        override fun bindData(data: OrderAnalysisApi.TypedOverviewTotal?) {
            val context = itemView.context
            // Holders are recycled, so titles other than the season one must clear the suffix, or
            // a reused row would keep old text.
            when (data?.title) {
                "季节分析" -> tvDetailText2.text = " 的款最受欢迎"
                else -> tvDetailText2.text = null
            }

            // The description is chosen by matching the title text, and any unknown title gets an
            // empty description.
            tvDetailDesc1.text = when (data?.title) {
                "品牌分析" -> context.getString(R.string.brand_analysis_content)
                "品类分析" -> context.getString(R.string.type_analysis_content)
                "季节分析" -> "在我这，"
                "尺码分析" -> context.getString(R.string.size_analysis_content)
                "性别分析" -> context.getString(R.string.sex_analysis_content)

                else -> ""
            }

            tvTitle.text = data?.title
            tvDetailText1.text = data?.name
            tvCount.text = data?.orderCount.toString()
            // A missing amount is shown as "0.00".
            tvMoneyCount.text = String.format("%.2f", data?.orderMoney ?: 0.0)
        }
    }

    internal class TypedOverviewAdapter(dataList: List<OrderAnalysisApi.TypedOverviewTotal>) :
        FixedItemsRVAdapter<OrderAnalysisApi.TypedOverviewTotal>(dataList) {

        /**
         * This is read only in onCreateItemViewHolder, so changing it afterwards does not affect
         * holders that already exist.
         */
        var onItemClickListener: OnItemClickListener? = null

        override fun onCreateItemViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): VH<OrderAnalysisApi.TypedOverviewTotal> {
            return TypedOverviewItemVH(parent, onItemClickListener)
        }


        internal interface OnItemClickListener {
            fun onItemClicked(position: Int)
        }

    }

    internal fun navToDetail(type: Int) {
        // Navigation is skipped until the overview has loaded at least once.
        viewModel.orderOverviewLiveData().value ?: return

        // The detail screen receives the current year and month together with the type, so it
        // shows the same period as this screen.
        NavHelper.navToFragmentDestination(
            context,
            OrderAnalysisDetailFragment::class.java,
            null,
            OrderAnalysisDetailFragment.argsForType(
                viewModel.currentYear(),
                viewModel.currentMonth(),
                type
            )
        )
    }
}
