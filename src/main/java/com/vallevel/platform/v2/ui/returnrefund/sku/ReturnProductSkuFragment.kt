/*
 * A bottom-sheet dialog lets the user pick return quantities for one product's SKUs, with one
 * ViewPager2 page per colour entry. The product arrives as a parcelable argument that onCreate
 * reads, and onViewCreated fills the header, builds the pages and seeds the view model with each
 * colour's summed selectedCount. The view model's per-tab counts update the tab badges, which are
 * kept by position in a SparseArray, and its total updates the summary text. Confirm sums
 * selectedCount over every colour and SKU of the product and calls the listener only when that sum
 * is positive.
 */
package com.vallevel.platform.v2.ui.returnrefund.sku

import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayoutMediator
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.ReturnProductViewModel
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

class ReturnProductSkuFragment : DialogFragment() {

    companion object {
        private const val RETURN_PRODUCT_DATA = "com.vallevel.platform.return_product_data"
        /**
         * The product is stored under RETURN_PRODUCT_DATA, which onCreate reads back through
         * requireArguments, so an instance made without this factory throws there.
         */
        fun newInstance(returnProduct: ReturnProductBean): ReturnProductSkuFragment {
            val bundle = Bundle().apply {
                putParcelable(RETURN_PRODUCT_DATA, returnProduct)
            }
            return ReturnProductSkuFragment().apply { arguments = bundle }
        }
    }

    private var returnProduct: ReturnProductBean? = null

    private val mViewModel: ReturnProductViewModel by lazy {
        // The view model is scoped to this dialog fragment and is created on first access, which
        // happens in onViewCreated.
        ViewModelProviders.of(this)[ReturnProductViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        returnProduct =
            requireArguments().getParcelable(RETURN_PRODUCT_DATA)
    }

    /**
     * Set by the caller to receive the product on a successful confirm; while null, confirm still
     * dismisses and shows the success toast.
     */
    var mOnReturnSkuProductCallBackListener: OnReturnSkuProductCallBackListener? = null

    override fun onStart() {
        super.onStart()
        // Anchored to the bottom, full width, four fifths of the screen height
        dialog!!.run {
            // Integer division runs first, so a 2340 px screen gives 2340/5 = 468, times 4 = 1872
            // px.
            DialogWindowHelper.initWindows(window, Gravity.BOTTOM, -1, ScreenUtils.getScreenHeight()/5*4)
        }
    }

    interface OnReturnSkuProductCallBackListener {
        fun onCallBack(returnProduct: ReturnProductBean)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_return_sku_dialog_layout, container, false)
    }

    /**
     * Returns the prebuilt fragment instances by position instead of creating new ones.
     */
    private class ReturnViewPagerAdapter(
        fragment: Fragment,
        private val mSkuFragment: List<ReturnSkuFragment>
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount() = mSkuFragment.size
        override fun createFragment(position: Int): Fragment {
            return mSkuFragment[position]
        }
    }

    /**
     * Filled while TabLayoutMediator configures each tab and read by mReturnCountObserver; a
     * position with no entry yields null.
     */
    private val tabQBadgeViewSparry = SparseArray<BadgeDrawable?>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GlideUtil.loadRectImage(requireContext(), returnProduct?.product_img_url, requireView().findViewById<ImageView>(R.id.iv_item_refund_logo), ConvertUtils.dp2px(80f))
        requireView().findViewById<TextView>(R.id.tv_item_product_itemnumber).text =
            returnProduct?.itemNumber
        requireView().findViewById<TextView>(R.id.tv_item_product_name)?.text =
            returnProduct?.product_name
        requireView().findViewById<ImageView>(R.id.ivReturnSkuClose).setOnClickListener {
            dismiss()
        }
        val fragmentList = mutableListOf<ReturnSkuFragment>()
        val titleList = mutableListOf<String>()
        mViewModel.cleanTabCountData()
        // Each colour entry's index becomes its tab and page position, so a colour whose SKUs have
        // selectedCount 2 and 3 is seeded with a count of 5 at that index.
        returnProduct!!.color_list.forEachIndexed { index, colorlistItem ->
            val tabTitle = colorlistItem.product_color
            titleList.add(tabTitle)
            val skuFragment =
                ReturnSkuFragment.newInstance(ArrayList<ReturnSkuBean>().apply { addAll(colorlistItem.sku_list) },
                    index)
            fragmentList.add(skuFragment)
            var count: Int = 0
            colorlistItem.sku_list.forEach {
                count += it.selectedCount
            }
            LogUtils.d("$index  count: $count ")
            mViewModel.createTabSkuCountData(index, count)
        }
        val skuViewPagerAdapter = ReturnViewPagerAdapter(this, fragmentList)
        requireView().findViewById<ViewPager2>(R.id.vp2Return).run {
            adapter = skuViewPagerAdapter
        }
        // Set to the page count so that every colour page is kept rather than only its neighbours.
        requireView().findViewById<ViewPager2>(R.id.vp2Return).offscreenPageLimit =
            fragmentList.size

        TabLayoutMediator(requireView().findViewById(R.id.tabLayoutReturn),
            requireView().findViewById(R.id.vp2Return),
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = titleList[position]
                // Each badge starts hidden, and the count observer shows it once the tab's count
                // is above zero.
                val badgeDrawable = tab.orCreateBadge
                tabQBadgeViewSparry.put(position, badgeDrawable)
                badgeDrawable.isVisible = false
            }).attach()

        requireView().findViewById<TextView>(R.id.tv_dialog_total_count).text =
            String.format("总计：%s件", 0.toString())
        mViewModel.returnTabCountLiveData.observe(this,
            mReturnCountObserver)
        mViewModel.returnSkuTotalLiveData.observe(this, Observer {
            requireView().findViewById<TextView>(R.id.tv_dialog_total_count).text =
                String.format("总计：%s件", it.toString())
        })
        requireView().findViewById<Button>(R.id.btnReturnConfirm).setOnClickListener {
            var totalCount = 0
            returnProduct!!.color_list.forEach {
                it.sku_list.forEach { sku ->
                    totalCount += sku.selectedCount
                }
            }
            // With nothing selected the dialog stays open with a prompt; otherwise the sum is
            // written to totalCount before the listener gets the product.
            if (totalCount > 0) {
                returnProduct!!.totalCount = totalCount
                mOnReturnSkuProductCallBackListener?.onCallBack(returnProduct!!)
                LogUtils.d(returnProduct)
                dismiss()
                FlexibleToast.showCustomToast(requireContext(), "添加成功")
            } else {
                FlexibleToast.showCustomToast(requireContext(), "请先选择数量之后再加入换货清单")
            }
        }
        // Called only after both observers are registered.
        mViewModel.getAllTabSkuCount()
    }

    private var mReturnCountObserver = object : Observer<ReturnProductViewModel.ReturnCountTab> {
        override fun onChanged(t: ReturnProductViewModel.ReturnCountTab) {
            // Safe calls skip the update when no badge exists for the position; a count of 0 hides
            // the badge, while 3 shows it with the number 3.
            val badgeDrawable = tabQBadgeViewSparry.get(t.position)
            badgeDrawable?.setVisible(t.tabCount > 0, true)
            badgeDrawable?.number = t.tabCount
            badgeDrawable?.backgroundColor =
                ContextCompat.getColor(requireContext(), R.color.base_orange)
            badgeDrawable?.badgeTextColor = ContextCompat.getColor(requireContext(), R.color.white)
            System.out.println("刷新气泡数量  position ${t.position} : ${t.tabCount}")
        }
    }
}
