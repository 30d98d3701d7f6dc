/*
 * Inflates tk_fragment_home_sub and, whenever this page becomes the one the user sees, publishes
 * its recycler_sub RecyclerView into the activity-scoped NestedViewModel's child-list LiveData, so
 * code sharing that view model can tell which inner list is active. Three entry points trigger
 * this (visibility hint, resume, unhide), and each first passes through trackFragment.
 * trackFragment accepts the page only when the fragment's view sits directly inside a ViewPager
 * whose current item equals the "position" argument. The product list, adapter, grid layout
 * manager and item decoration are created when the fragment is constructed.
 */
package com.vallevel.platform.home.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.productlist.ProductItemDecoration
import com.vallevel.platform.home.adapter.HomeRecyclerViewProductAdapter
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.home.widget.NestedViewModel
import com.vallevel.platform.v2.ui.common.TkAppFragment

class HomeSubFragment : TkAppFragment() {
    override fun onCreateView(mainView: View) {

    }

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_home_sub
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The provider is keyed on the host activity, so every fragment in that activity that asks for
     * NestedViewModel gets the same instance and sees the same child list.
     */
    val homeNestViewModel by lazy {
        ViewModelProvider(requireActivity() as ViewModelStoreOwner).get(NestedViewModel::class.java)
    }

    val dataViewModel by lazy {
        ViewModelProvider(requireActivity() as ViewModelStoreOwner).get(NestedViewModel::class.java)
    }

    /**
     * This hint can arrive before the view exists, so trackFragment checks for a null view before
     * requireView is reached.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && trackFragment()) {
            homeNestViewModel.getChildList().value = requireView().findViewById(R.id.recycler_sub)
        }
    }

    /**
     * Resume reports the list again for the page that is current in its ViewPager, even when no
     * visibility hint arrives.
     */
    override fun onResume() {
        super.onResume()
        if (trackFragment()) {
            homeNestViewModel.getChildList().value = requireView().findViewById(R.id.recycler_sub)
        }
    }

    /**
     * Only the transition to shown reports the list; hiding leaves the last published value in
     * place.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && trackFragment()) {
            homeNestViewModel.getChildList().value = requireView().findViewById(R.id.recycler_sub)
        }
    }

    /**
     * 判断是否是当前Fragment
     */
    private fun trackFragment(): Boolean {
        if (view == null) {
            return false
        }
        // Example: with arguments holding position 2 and the ViewPager on item 2, this returns
        // true. Missing arguments or a missing key give -1, which never equals a current item
        // index, so the result is false. A parent other than a ViewPager also gives false.
        if (requireView().parent is View) {
            val parent = requireView().parent
            val view = parent as View
            if (view is ViewPager) {
                val viewPager = view as ViewPager
                return viewPager.currentItem == if (arguments != null) requireArguments().getInt(
                    "position",
                    -1
                ) else -1
            }
        }
        return false
    }

    private val mDataList: MutableList<HomeProductInfo> = ArrayList()
    private var mHomeRecyclerViewProductAdapter = HomeRecyclerViewProductAdapter(mDataList)
    /**
     * Two columns laid out top to bottom, with items placed in whichever column is shorter.
     */
    private val staggeredGridLayoutManager = StaggeredGridLayoutManager(
        2,
        StaggeredGridLayoutManager.VERTICAL)
    private val recyclerViewItemDecoration = ProductItemDecoration()
}
