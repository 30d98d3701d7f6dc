/*
 * Shows one page of components in a RecyclerView, driven by a JSON-encoded PageConfig and a header
 * height that newInstance stores in the arguments. When the view is created, the fragment attaches
 * the adapter, observes the page's live data in an activity-scoped view model and then asks it to
 * load. Pull-to-refresh reloads the page with a true flag. Each delivered list goes to the
 * adapter, and components with load type "1" get their own live data observers, which are replaced
 * on every delivery. Scrolling shifts the background image up with the list and can reset a
 * visible nested tab pager.
 */
package com.vallevel.components.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.vallevel.components.R
import com.vallevel.components.adapter.CustomComponentAdapter
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.PageConfig
import com.vallevel.components.utils.RecyclerViewHelper
import com.vallevel.components.utils.ReflectRefreshHeader
import com.vallevel.components.viewholder.NestedTabWithViewPager2VH
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

class CustomPageFragment: Fragment(){

    private val componentAdapter = CustomComponentAdapter()

    /**
     * Running sum of every vertical scroll delta; the scroll listener uses it to translate the
     * background image.
     */
    private var mBackgroundImageOffset = 0

    /**
     * Looked up on every access, and the cast fails when the view is null, so this may only be
     * read while the fragment's view exists.
     */
    private val mRecyclerView: RecyclerView
        get() = view?.findViewById<RecyclerView>(R.id.recycler_view) as RecyclerView

    private val mBackgroundImageView: ImageView
        get() = view?.findViewById<ImageView>(R.id.iv_page_background) as ImageView

    /**
     * Decoded from the arguments again on every access. Throws IllegalArgumentException when
     * decoding yields null and IllegalAccessException when the argument is missing.
     */
    private val mPageConfig: PageConfig
        get() {
            arguments?.getString(KEY_PAGE_CONFIG)?.also {
                return JsonUtil.decode(it, PageConfig::class.java) ?: throw  IllegalArgumentException("Invalid page config")
            }
            throw  IllegalAccessException("Page config not apply")
        }

    /**
     * Resolved from the hosting activity's layout, not from this fragment's view.
     */
    private val mHeaderImageView:ImageView
    get() = requireActivity().findViewById(R.id.iv_toolbar_background)

    private lateinit var mViewModel: CustomPageViewModel

    /**
     * Falls back to #F5F5F5 whenever the configured color string fails to parse.
     */
    private val mBackgroundColor: Int
        get() {
            return try {
                Color.parseColor(mPageConfig.backgroundColor)
            } catch (e: Exception) {
                Color.parseColor("#F5F5F5")
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_custom_component_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Puts the decoded config on the root view's tag.
        view.tag = mPageConfig
        mRecyclerView.adapter = componentAdapter
        mRecyclerView.addOnScrollListener(mOnScrollListener)
        // With no item animator, updates from componentDataChanged are applied without change
        // animations.
        mRecyclerView.itemAnimator = null
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Scoped to the activity, so fragments of the same activity share one view model, and data
        // is keyed by page id.
        mViewModel = ViewModelProvider(requireActivity()).get(CustomPageViewModel::class.java)
        // The observer is registered before the load request, so the first result reaches it.
        mViewModel.liveDataForPage(mPageConfig.pageId.toString()).observe(viewLifecycleOwner, mPageConfigObserver)
        mViewModel.loadPageComponents(mPageConfig.pageId.toString())
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(createRefreshHeader())
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            mViewModel.loadPageComponents(mPageConfig.pageId.toString(), true)
        }
        (mPageConfig.background ?: "").also {
            if (it.isEmpty()) {
                mBackgroundImageView.setImageDrawable(ColorDrawable(Color.parseColor("#ff6900")))
                return@also
            }
            val cropHeight = requireArguments().getInt(KEY_USED_HEADER_HEIGHT)
            val width = resources.displayMetrics.widthPixels
            OssComposer().crop(width, height = cropHeight).quality(80).apply(it).also {
                ImageLoader.with(requireActivity()).loadImage(it, mBackgroundImageView)
            }
        }
        view.setBackgroundColor(mBackgroundColor)
    }

    /**
     * Runs on every page delivery. The refresh animation only finishes when the page's state flag
     * reads false.
     */
    private val mPageConfigObserver = Observer<Resource<List<PageComponent>>> {
        it.data?.also {
            componentAdapter.summit(it)
            observeComponentData(it)
        }
        if (mViewModel.stateForPage(mPageConfig.pageId.toString()).get().not()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
    }

    /**
     * Parallel to the list below. Both lists are rebuilt on each delivery by observeComponentData.
     */
    private val mComponentDataObserver = mutableListOf<Observer<Resource<PageComponent>>>()

    private val mObservedComponentLiveData = mutableListOf<LiveData<Resource<PageComponent>>>()

    private fun createRefreshHeader(): RefreshHeader {
        return ReflectRefreshHeader().newInstance(requireContext())
    }

    /**
     * Drops the observers from the previous delivery before registering new ones. Each component's
     * live data is looked up by its hashCode rendered as a string.
     */
    private fun observeComponentData(components: List<PageComponent>) {
        mObservedComponentLiveData.forEach { it.removeObservers(viewLifecycleOwner) }
        mObservedComponentLiveData.clear()
        mComponentDataObserver.clear()
        components.forEach {
            val componentID = it.hashCode().toString()
            when (it.loadType) {
                // Components of load type "1" get their data through a separate live data
                "1" -> {
                    // Copies the nested data into the component, which becomes null when the
                    // resource carries none, then tells the adapter that this component changed.
                    val observer = Observer<Resource<PageComponent>> { resource ->
                        it.data = resource.data?.data
                        componentAdapter.componentDataChanged(it)
                    }
                    // Observers from the previous delivery are removed before these are added;
                    // registrations are bounded by the view lifecycle.
                    mComponentDataObserver.add(observer)
                    val liveData = mViewModel.componentLiveData(componentID)
                    mObservedComponentLiveData.add(liveData)
                    liveData.observe(viewLifecycleOwner, observer)
                }
            }
        }
    }

    private val mOnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // For example, scrolling down 120 and then up 30 leaves the offset at 90. That gives
            // ty = -90, and the translation is clamped to at most 0 so the image never moves below
            // its origin.
            mBackgroundImageOffset += dy
            var ty = (-(mBackgroundImageOffset.toFloat()))
            mBackgroundImageView.translationY = if (ty > 0) 0f else ty
            val nestedItem = RecyclerViewHelper(recyclerView).findFirstVisibleViewHolder()
            // The reset is skipped when the first visible holder is itself the nested pager.
            if (nestedItem !is NestedTabWithViewPager2VH) {
                resetPagedComponentPositionIfNeeded(recyclerView)
            }
            Log.d(TAG, "onScrolled(dx: $dx, dy: ${mBackgroundImageOffset})")
        }

        private fun resetPagedComponentPositionIfNeeded(recyclerView: RecyclerView) {
            if (recyclerView.layoutManager !is LinearLayoutManager) return
            (recyclerView.layoutManager as LinearLayoutManager).also { manager ->
                val start = manager.findFirstVisibleItemPosition()
                val end = manager.findLastVisibleItemPosition()
                // An inverted range means there are no visible items to scan.
                if (start > end) {
                    return
                }
                for (i in start..end) {
                    (recyclerView.findViewHolderForAdapterPosition(i) as? NestedTabWithViewPager2VH)?.also {
                        it.resetPageScrollPosition()
                        // Only the first nested pager found in the visible range is reset.
                        return
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = CustomPageFragment::class.java.simpleName

        private const val KEY_PAGE_CONFIG = "com.vallevel.components:pageConfig"

        private const val KEY_USED_HEADER_HEIGHT = "com.vallevel.components:usedHeight"

        /**
         * Encodes the config as JSON, and the header height becomes the crop height for the
         * background image.
         */
        fun newInstance(pageConfig: PageConfig, usedHeaderHeight: Int): CustomPageFragment {
            val args = Bundle()
            args.putString(KEY_PAGE_CONFIG, JsonUtil.encode(pageConfig))
            args.putInt(KEY_USED_HEADER_HEIGHT, usedHeaderHeight)
            val fragment = CustomPageFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
