/*
 * Drives the category tab's two columns from one view model: the group list feeds the left
 * adapter, and the selected group fills the right column's advert image and child list. Both
 * adapters are built over lists owned by the fragment, which are cleared and refilled in place; a
 * new group list always resets the right column to its first group.
 */
package com.vallevel.platform.module.main.category

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.util.imageloader.ImageLoader
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.category.CateChildAdapter
import com.vallevel.platform.adapter.main.category.CateGroupAdapter
import com.vallevel.platform.bean.main.category.CategoryChildren
import com.vallevel.platform.bean.main.category.CategoryGroup
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.module.main.home.search.SearchActivity
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment

/**
 * 分类 tab：左侧为分类分组（/product/group_list，经 CategoryViewModel），右侧为选中分组的广告图与子分类；
 * 点子分类、"更多"或广告图按其跳转参数经 TkNavHelper 打开（通常是商品列表）。
 */
class CategoryFragment : TkAppFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = CategoryFragment()
    }

    /**
     * Scoped to this fragment and created on first use, which is in onViewCreated.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(CategoryViewModel::class.java) }

    /**
     * The adapters hold these same list objects, so they are refilled rather than reassigned.
     */
    private val groupList = mutableListOf<CategoryGroup>()
    private val childList = mutableListOf<CategoryChildren>()
    private lateinit var groupAdapter: CateGroupAdapter
    private lateinit var childAdapter: CateChildAdapter

    override fun getLayoutId(): Int = R.layout.tk_fragment_category

    /**
     * Left empty; all view setup runs in onViewCreated.
     */
    override fun onCreateView(mainView: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setPaddingSmart(requireContext(), view.findViewById(R.id.top_view))
        view.findViewById<View>(R.id.tvCategorySearch).setOnClickListener {
            // Repeated quick taps are dropped.
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            SearchActivity.lunch(requireActivity())
        }

        val groupRecycler = view.findViewById<RecyclerView>(R.id.recyclerCategoryGroup)
        groupRecycler.layoutManager = LinearLayoutManager(requireContext())
        groupAdapter = CateGroupAdapter(groupList)
        groupAdapter.bindToRecyclerView(groupRecycler)
        // A tap moves the highlight and swaps the right column's content.
        groupAdapter.setOnItemClickListener { _, _, position -> showGroup(position) }

        val childRecycler = view.findViewById<RecyclerView>(R.id.recyclerCategoryChildren)
        childRecycler.layoutManager = LinearLayoutManager(requireContext())
        childAdapter = CateChildAdapter(childList)
        childAdapter.bindToRecyclerView(childRecycler)

        // Retry in the status view reloads the groups.
        multipleStatusView?.setOnRetryClickListener { getData() }
        viewModel.multipleStatusLiveData.observe(viewLifecycleOwner, multipleStatusObserver)
        viewModel.multipleStatusErrorMessage.observe(viewLifecycleOwner, multipleErrorView)
        // A null list is treated as empty, which empties both columns.
        viewModel.categoryGroupLiveData.observe(viewLifecycleOwner) { loadGroups(it ?: emptyList()) }
        getData()
    }

    /**
     * Called when the tab is shown or hidden in place, not on first creation.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The tab has a white top bar, so the status bar icons are dark while it shows.
            StatusBarUtil.darkMode(requireActivity(), true)
        }
    }

    /**
     * Loads (or reloads) the category groups; MainActivity calls it when the main screen asks its tabs to refresh.
     * Does nothing while the fragment is not attached.
     */
    fun getData() {
        if (!isAdded) return
        viewModel.getCategoryData()
    }

    private fun loadGroups(list: List<CategoryGroup>) {
        groupList.clear()
        groupList.addAll(list)
        // setNewData selects the first group again.
        groupAdapter.setNewData(groupList)
        // With an empty list, index 0 is out of range, so the advert hides and the child list
        // empties.
        showGroupContent(0)
    }

    private fun showGroup(position: Int) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= groupList.size) return
        groupAdapter.swapCheckPosition(position)
        showGroupContent(position)
    }

    private fun showGroupContent(position: Int) {
        // With no view, as after onDestroyView, there is nothing to update.
        val root = view ?: return
        val advertView = root.findViewById<ImageView>(R.id.ivCategoryAdvert)
        // Cleared first so a group without children shows an empty list, not the previous group's.
        childList.clear()
        if (position < groupList.size) {
            val group = groupList[position]
            val advertUrl = group.getAdvertImgUrl()
            if (advertUrl.isNotEmpty()) {
                advertView.visibility = View.VISIBLE
                ImageLoader.with(requireContext()).loadImage(advertUrl, advertView)
                // Set per group so the click uses the link of the group now shown.
                advertView.setOnClickListener {
                    if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
                    // advert_link is read as Any? and sent as its toString(); a null link makes
                    // the tap do nothing.
                    val link: Any? = group.advert_link
                    if (link != null) {
                        TkNavHelper.navToNativePage(requireContext(), link.toString())
                    }
                }
            } else {
                advertView.visibility = View.GONE
                // Cleared so a hidden advert keeps no link from an earlier group.
                advertView.setOnClickListener(null)
            }
            val children: List<CategoryChildren>? = group.children_list
            if (children != null) {
                childList.addAll(children)
            }
        } else {
            // Only reached from loadGroups with an empty list, since showGroup checks the range.
            advertView.visibility = View.GONE
        }
        childAdapter.setNewData(childList)
        // Each group's children start from the top.
        root.findViewById<RecyclerView>(R.id.recyclerCategoryChildren).scrollToPosition(0)
    }
}
