/*
 * Fragment that shows six analysis pages in a ViewPager with tabs and a date button. Arguments
 * built by argsForType choose the starting page, year and month. onActivityCreated selects that
 * page and gets the activity-scoped view model. It then observes the date label to set the button
 * text and pushes the starting date into the view model. Choosing a date in the picker calls
 * updateDate again, which refreshes the button through the same observer. Tab selection changes
 * only whether the tab text is bold.
 */
package com.vallevel.platform.v2.ui.orderanalysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.tabs.TabLayout
import com.vallevel.platform.R
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.AppFragment
import com.vallevel.platform.v2.ui.common.SimpleDatePickerFragment
import com.vallevel.platform.v2.ui.common.SimpleOnTabSelectedListener
import com.vallevel.platform.v2.utils.TabLayoutCompat

import kotlinx.android.synthetic.main.order_analysis_detail.*

class OrderAnalysisDetailFragment : AppFragment() {

    companion object {
        private const val KEY_YEAR = "com.vallevel.platform:year"
        private const val KEY_MONTH = "com.vallevel.platform:month"
        private const val KEY_TYPE = "com.vallevel.platform:type"
        fun newInstance(): OrderAnalysisDetailFragment = OrderAnalysisDetailFragment()

        /**
         * The type is 1-based, matching BaseAnalysisViewModel.typeName. A month of 0 means the
         * whole year.
         */
        fun argsForType(year: Int, month: Int, type: Int): Bundle {
            return Bundle().apply {
                putInt(KEY_TYPE, type)
                putInt(KEY_YEAR, year)
                putInt(KEY_MONTH, month)
            }
        }
    }

    private lateinit var viewModel: OrderAnalysisDetailViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.order_analysis_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btn_date.setOnClickListener { pickDate() }

        vp_content.let {
            it.adapter = ViewPagerContentAdapter(childFragmentManager)
        }
        // Tabs are built from the adapter's page titles, so the adapter must be set before this
        // call.
        tabs.setupWithViewPager(vp_content)
        tabs.addOnTabSelectedListener(object : SimpleOnTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                super.onTabSelected(tab)
                setTabViewTextBold(tab?.view, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                super.onTabUnselected(tab)
                setTabViewTextBold(tab?.view, false)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarUtil.setPaddingSmart(context, app_bar)
        StatusBarUtil.darkMode(activity)

        // Bundle.getInt returns 0 for a missing key, so the defaults here apply only when no
        // arguments Bundle exists.
        val type = arguments?.getInt(KEY_TYPE)?:1
        // Pages are 0-based and types 1-based, so type 3 opens page 2.
        vp_content.currentItem = type - 1

        // The view model is scoped to the activity, so other fragments of that activity asking for
        // this class get the same instance and date.
        viewModel = ViewModelProviders.of(requireActivity())[OrderAnalysisDetailViewModel::class.java]
        viewModel.dateLabelLiveData().observe(this, Observer {
            val year = viewModel.currentYear()
            val month = viewModel.currentMonth()
            // The label "2019-7" reads back as year 2019, month 7 and shows "2019年7月". The label
            // "2019" gives month 0 and shows only "2019年".
            val label = if(month>0) "${year}年${month}月" else "${year}年"
            btn_date.text = label
        })

        val year = arguments?.getInt(KEY_YEAR)?:2019
        val month = arguments?.getInt(KEY_MONTH)?:0
        // This call runs after the observer is registered. Because the label is posted, the button
        // text updates on a later main-thread pass.
        viewModel.updateDate(year, month)
    }

    // The picker opens on the date held in the label, with month 0 when only a year is set. Its
    // result goes through updateDate like the initial date.
    private fun pickDate() {
        val listener = object : SimpleDatePickerFragment.OnDateSelectedListener{
            override fun onDateSelected(year: Int, month: Int) {
                viewModel.updateDate(year, month)
            }
        }
        val year = viewModel.currentYear()
        SimpleDatePickerFragment.newInstance(listener, year, viewModel.currentMonth())
                .show(childFragmentManager, null)
    }

    private fun setTabViewTextBold(tabView: TabLayout.TabView?, bold: Boolean) {
        TabLayoutCompat.setTabViewTextBold(tabView, bold)
    }

    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED, and the
    // other pages stay STARTED. Page p shows type p+1, so the count of 6 covers types 1 to 6, and
    // the titles come from typeName.
    private class ViewPagerContentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = AnalysisDetailTabFragment.newInstance(position+1)
        override fun getCount(): Int = 6
        override fun getPageTitle(position: Int): CharSequence? = BaseAnalysisViewModel.typeName(position + 1)
    }
}
