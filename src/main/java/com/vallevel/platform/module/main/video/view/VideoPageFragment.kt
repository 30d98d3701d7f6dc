/*
 * Hosts a tabbed video page: a ViewPager2 of HomeVideoListFragment pages with a SlidingTabV2Layout
 * tab strip over it. onViewCreated wires the adapter and the tab strip, then subscribes to
 * VideoViewModel through initViewModel before calling getVideoTabData, so the first tab list
 * reaches an observer that is already attached. Each tab list that arrives rebuilds the titles and
 * the fragments together, one entry per category. A string passed in the arguments through getArgs
 * goes only to the tab whose id is "0".
 */
package com.vallevel.platform.module.main.video.view

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.flyco.tablayout.SlidingTabV2Layout
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.video.SliderVideoItem
import com.vallevel.platform.home.vlayoutadapter.ViewPager2Adapter
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment

import androidx.viewpager2.widget.ViewPager2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class VideoPageFragment: TkAppFragment() {


    private lateinit var mViewPager2Adapter: ViewPager2Adapter
    /**
     * Kept the same length and order as fragmentList, so title i labels page i.
     */
    private var titleList = mutableListOf<SliderVideoItem>()//实际显示title
    private var fragmentList = mutableListOf<Fragment>()


    /**
     * Scoped to this fragment through ViewModelProvider(this), so it outlives view recreation.
     */
    val viewModel by lazy { ViewModelProvider(this).get(VideoViewModel::class.java) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewPager2Adapter = ViewPager2Adapter(childFragmentManager, lifecycle)
        var mViewPager = requireView().findViewById<ViewPager2>(R.id.vp2)
        mViewPager.adapter = mViewPager2Adapter

        requireView().findViewById<SlidingTabV2Layout>(R.id.tab_layout).setViewPager(requireView().findViewById(R.id.vp2))


        initViewModel()

        viewModel.getVideoTabData()

    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, not only when the view is first created.
        StatusBarUtil.darkMode(requireActivity(),false)

        var mToolbar: Toolbar = requireView().findViewById<Toolbar>(R.id.toolbar).also {
            setToolbarCustomTheme(it, R.color.white)

        }
    }

    private fun initViewModel(){
        viewModel.multipleStatusLiveData.observe(viewLifecycleOwner,multipleStatusObserver)

        // Retry reloads the whole tab list.
        multipleStatusView?.setOnRetryClickListener {
            viewModel.getVideoTabData()
        }

        // Read once, when the observer is set up; if there are no arguments or no key, this gives
        // an empty string.
        val jsonParams = getParams(arguments)

        viewModel.videoTabLiveData.observe(viewLifecycleOwner, Observer {

            // Cleared so that a second delivery, such as one after a retry, replaces the tabs
            // instead of adding to them.
            titleList.clear()
            fragmentList.clear()

            it.forEach {bean ->
                titleList.add(SliderVideoItem(bean.category_name))
                when {
                    // 全部的其他参数处理
                    bean.id =="0" -> {
                        // Only the tab with id "0" gets the extra parameters from the arguments.
                        fragmentList.add(HomeVideoListFragment.newInstance(bean.id,jsonParams))
                    }
                    else -> {
                        fragmentList.add(HomeVideoListFragment.newInstance(bean.id))
                    }
                }
            }


            // Setting offscreenPageLimit to the page count keeps every page alive. The check
            // avoids a limit of 0, which ViewPager2 rejects.
            if (fragmentList.isNotEmpty())
                requireView().findViewById<ViewPager2>(R.id.vp2).apply {
                    offscreenPageLimit = fragmentList.size
                }

            // VideoViewModel always puts the "0" tab first, so a size of 1 means that tab is the
            // only one and the strip is hidden.
            if (fragmentList.size == 1) {
                requireView().findViewById<SlidingTabV2Layout>(R.id.tab_layout).visibility = View.GONE
            } else {
                requireView().findViewById<SlidingTabV2Layout>(R.id.tab_layout).visibility = View.VISIBLE
            }

            // The pages are replaced before the tab strip gets its new titles and is told to
            // redraw.
            mViewPager2Adapter.setNewFragment(fragmentList)

            requireView().findViewById<SlidingTabV2Layout>(R.id.tab_layout).apply {

                // toList passes a copy, so clearing titleList on the next delivery does not change
                // the list the strip holds.
                setNewTitle(titleList.toList())
                notifyDataSetChanged()
            }

        })
    }

    companion object{

        //Bundle参数key
        const val VIDEO_PAGE_PARAMS = "VideoPageFragment.other_params"

        private fun getParams(args: Bundle?): String{
            return args?.getString(VIDEO_PAGE_PARAMS,"") ?: ""
        }

        @JvmStatic
        fun getArgs(carryParams: String):Bundle{
            val args = Bundle()
            args.putString(VIDEO_PAGE_PARAMS,carryParams)
            return args
        }

    }
    override fun onCreateView(mainView: View) {

    }

}
