/*
 * Shows a paged product list for one page component and tab, configured only through fragment
 * arguments. Subclasses supply the RecyclerView, its layout manager and the product adapter.
 * onViewCreated chains the product adapter with a state footer, optionally preceded by a top
 * placeholder. It then gets an activity-scoped view model, resets this component's data and starts
 * the first load. Results reach an observer that hands products to the adapter by page index and
 * sets the footer state; when the footer is in its loading state, its callback asks the view model
 * to load again.
 */
package com.vallevel.components.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.adapter.CustomComponentProductListAdapter
import com.vallevel.components.adapter.TopPlaceholderAdapter
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.ProductListComponentData
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource
import com.dorletec.stateadapter.StateAdapter

abstract class CustomComponentProductListFragment : Fragment() {

    private lateinit var mProductListAdapter: CustomComponentProductListAdapter
    /**
     * The callback uses mViewModel, which is assigned in onViewCreated, so the footer must not
     * report loading before that.
     */
    private val mStateAdapter = StateAdapter(object : StateAdapter.StateCallback() {
        override fun onLoading(adapter: StateAdapter) {
            super.onLoading(adapter)
            mViewModel.loadPagedComponentData(mPageConfig, mTabIndex, mPageSize)
        }
    })

    private lateinit var mViewModel: CustomPageViewModel

    abstract override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    abstract val recyclerView: RecyclerView

    /**
     * 子类提供相应的[RecyclerView.LayoutManager]
     */
    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * 子类提供相应的[CustomComponentProductListAdapter]
     */
    abstract fun createProductListAdapter(): CustomComponentProductListAdapter

    val viewModel: CustomPageViewModel
        get() {
            return mViewModel
        }

    val componentConfig: PageComponent
        get() {
            return mPageConfig
        }

    /**
     * Decodes the JSON argument again on each access. A missing argument throws
     * IllegalAccessException and an undecodable one throws IllegalArgumentException.
     */
    private val mPageConfig: PageComponent
        get() {
            val config = arguments?.getString(KEY_COMPONENT_CONFIG)
                ?: throw IllegalAccessException("Page config not apply")
            return JsonUtil.decode(config, PageComponent::class.java)
                ?: throw IllegalArgumentException("Invalid page config")
        }

    // Paged component codes load PAGE_SIZE items per page; others load everything at once
    private val mPageSize: Int
        get() {
            // For example, code "flash_sale" gives 20 per page, while any other code gives 9999,
            // which the observer treats as a non-paged list.
            return when (mPageConfig.code) {
                "single_page_product", "multi_page_product", "flash_sale" -> PAGE_SIZE
                else -> 9999
            }
        }

    private val mTabIndex: Int
        get() {
            // Bundle.getInt returns 0 for an absent key, so this throws only when arguments itself
            // is null.
            return arguments?.getInt(KEY_TAB_INDEX)
                ?: throw IllegalArgumentException("Tab index not apply")
        }

    val tabIndex: Int
        get() {
            return mTabIndex
        }

    private val mRecyclerView: RecyclerView
        get() {
            return recyclerView
        }

    /**
     * newInstance does not set this key, so a caller who wants the placeholder must add it to the
     * arguments.
     */
    val showTopPlaceHolder: Boolean
        get() {
            return arguments?.getBoolean(KEY_SHOW_TOP_PLACEHOLDER, false) ?: false
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRecyclerView.layoutManager = createLayoutManager()
        mProductListAdapter = createProductListAdapter()
        // Product rows come first and the state footer last; a placeholder added at position 0
        // sits above both.
        val adapter = ConcatAdapter(mProductListAdapter, mStateAdapter)
        if (showTopPlaceHolder) {
            adapter.addAdapter(0, TopPlaceholderAdapter())
        }
        mRecyclerView.adapter = adapter

        // Scoped to the activity, so it is shared with other fragments of that activity; each call
        // passes config and tab index to select this component's data.
        mViewModel = ViewModelProvider(
            requireActivity()
        ).get(CustomPageViewModel::class.java)

        val componentData = mViewModel.pagedComponentLiveData(mPageConfig, mTabIndex)
        // The observer is detached before the reset and re-attached only after the adapter has
        // been cleared below.
        componentData.removeObserver(mComponentDataObserver)
        mViewModel.resetComponentData(mPageConfig, mTabIndex)

        mStateAdapter.updateState(StateAdapter.State.Loading)

        view.setBackgroundColor(sPageBackgroundColor)
        // Other code can find this list by TAG_PAGED_RECYCLER_VIEW.
        mRecyclerView.tag = TAG_PAGED_RECYCLER_VIEW

        mProductListAdapter.reset(emptyList())
        componentData.observe(viewLifecycleOwner, mComponentDataObserver)

        mViewModel.loadPagedComponentData(mPageConfig, mTabIndex, mPageSize)
    }

    private val mComponentDataObserver = object : Observer<Resource<PageComponent>> {

        override fun onChanged(res: Resource<PageComponent>?) {
            if (res == null) {
                return
            }

            // Staying null leaves the footer unchanged.
            var loadCompleteState: StateAdapter.State? = null
            val componentData = res.data
            val loading = res is Resource.Loading
            // For paged lists, a non-loading result defaults the footer to Loading, which fires
            // onLoading and another load, unless a later step picks NoMore, None or Error.
            if (!loading && mPageSize == PAGE_SIZE) {
                loadCompleteState = StateAdapter.State.Loading
            }

            componentData?.let { component ->
                val listComponentData = JsonUtil.decode(
                    component.data,
                    ProductListComponentData::class.java
                )
                val productList = listComponentData?.dataList ?: emptyList()
                if (productList.isNotEmpty()) {
                    // Used only for its side effect: it copies the list-level showRank onto each
                    // product.
                    productList.map { it.showRank = listComponentData?.showRank }
                    val pageIndex = mViewModel.currentPageIndex(mPageConfig, mTabIndex)
                    mProductListAdapter.summit(pageIndex, productList)
                }

                if (!loading) {
                    // With a page size of 20, a page of 12 items gives NoMore and a page of 20
                    // gives Loading, which fetches again; a non-paged component of 30 items gives
                    // None.
                    loadCompleteState = if (productList.size < mPageSize) {
                        if (mPageSize == PAGE_SIZE) StateAdapter.State.NoMore else StateAdapter.State.None
                    } else {
                        StateAdapter.State.Loading
                    }
                }
            }

            // Error overrides any state set above, even when data came with it.
            if (res is Resource.Error) {
                loadCompleteState = StateAdapter.State.Error
            }

            loadCompleteState?.let {
                mStateAdapter.loadComplete(it)
            }
        }
    }

    companion object {
        private const val KEY_COMPONENT_CONFIG = "com.vallevel.components:pageConfig"
        private const val KEY_TAB_INDEX = "com.vallevel.components:tabIndex"
        const val TAG_PAGED_RECYCLER_VIEW = "pagedRecyclerView"

        const val KEY_SHOW_TOP_PLACEHOLDER = "com.vallevel.components:showTopPlaceholder"

        private val sPageBackgroundColor = Color.parseColor("#F5F5F5")
        private const val PAGE_SIZE = 20

        fun newInstance(
            componentConfig: PageComponent,
            tabIndex: Int,
            clazz: Class<out CustomComponentProductListFragment>
        ): CustomComponentProductListFragment {
            val bundle = Bundle().apply {
                putString(KEY_COMPONENT_CONFIG, JsonUtil.encode(componentConfig))
                putInt(KEY_TAB_INDEX, tabIndex)
            }

            // Builds the subclass reflectively, so each subclass needs a no-argument constructor;
            // the config travels as JSON in the arguments.
            return clazz.getDeclaredConstructor().newInstance().apply {
                arguments = bundle
            }
        }
    }
}
