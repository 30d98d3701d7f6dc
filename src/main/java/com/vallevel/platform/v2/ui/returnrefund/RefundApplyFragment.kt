/*
 * Lists the products that can be returned, either for one order number or, without one, for one of
 * two return types picked by tabs, and lets the user choose products for a return request. A
 * RefundApplyViewModel does all loading and holds the chosen products. The fragment passes it the
 * return type and order number and observes its LiveData for list pages, loading states, product
 * details, the chosen count and toasts. Tapping apply, scanning or searching requests a product's
 * detail, which opens a SKU dialog whose choice returns through onCallBack. A return-success event
 * clears the choice and reloads the list on the next resume.
 */
package com.vallevel.platform.v2.ui.returnrefund

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.vallevel.components.utils.TabLayoutCompat
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.refund.ReturnProductItemDecoration
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean
import com.vallevel.platform.module.scan.CaptureScanActivity
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.rx.event.returnrefund.ReturnSuccessEvent
import com.vallevel.platform.v2.api.ReturnRefundApi
import com.vallevel.platform.v2.ui.common.SimpleOnTabSelectedListener
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.ui.lifecycle.BaseListLifeCycleObserver
import com.vallevel.platform.v2.ui.lifecycle.BaseMoreListLifeCycleObserver
import com.vallevel.platform.v2.ui.returnrefund.search.ReturnApplySearchActivity
import com.vallevel.platform.v2.ui.returnrefund.sku.ReturnProductSkuFragment
import com.vallevel.platform.v2.ui.returnrefund.sku.ReturnSelectProductFragment
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.RefundApplyViewModel
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.widgets.dialog.showReturnProductDialogChange
import com.vallevel.ui.dialog.TKDialogInterface

import java.util.ArrayList

import kotlinx.android.synthetic.main.tk_fragment_refund_apply_v2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment that also receives the result of the SKU dialog it opens. Its return type and order
 * number survive recreation through the saved-state bundle.
 */
@Suppress("UNCHECKED_CAST")
class RefundApplyFragment :
    TkAppFragment(), ReturnProductSkuFragment.OnReturnSkuProductCallBackListener {

    /**
     * Binds each returnable product to a row with item number, name and image. The apply button is
     * enabled only when the product can be returned; otherwise the reason text is shown instead.
     */
    class ProductAdapter(mDataList: List<ReturnRefundApi.ReturnProductInfo>) :
        BaseQuickAdapter<ReturnRefundApi.ReturnProductInfo, BaseViewHolder>(R.layout.tk_recycle_return_refund_apply_product_layout, mDataList) {

        /**
         * Converts 60dp to pixels once per adapter, so every row loads its image at the same size.
         */
        private val IMAGE_SIZE = ConvertUtils.dp2px(60f)

        override fun convert(helper: BaseViewHolder, item: ReturnRefundApi.ReturnProductInfo) {
            // Registers the apply button for child clicks, which the fragment handles in
            // setOnItemChildClickListener.
            helper.addOnClickListener(R.id.btn_apply)
            val tvNumber = helper.getView<TextView>(R.id.tv_number)
            val tvName = helper.getView<TextView>(R.id.tv_name)
            val tvReason = helper.getView<TextView>(R.id.tv_reason)
            val btnApply = helper.getView<Button>(R.id.btn_apply)
            val ivImage = helper.getView<ImageView>(R.id.iv_image)
            tvNumber.text = item.productItemNumber
            tvName.text = item.productName

            if (item.isCanReturn == 1) {  // 是否可退货（1是 0否 ）
                btnApply.isEnabled = true
                tvReason.visibility = View.GONE
            } else {
                btnApply.isEnabled = false
                tvReason.visibility = View.VISIBLE
                // 是否可退货错误信息
                tvReason.text = item.isCanReturnText
            }

            // Tags the image view with the URL it is about to load.
            ivImage?.tag = item.productImgUrl
            GlideUtil.loadRectImage(mContext, item.productImgUrl, ivImage, IMAGE_SIZE)
        }
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the selection held in the view
     * model lasts as long as the fragment, not its view.
     */
    private val viewModel: RefundApplyViewModel by lazy {
        ViewModelProvider(this).get(RefundApplyViewModel::class.java)
    }

    /**
     * Set by postClean when a return succeeds. onResume reads it and resets it, so the list
     * reloads once after returning to this screen.
     */
    private var isRefresh = false
    
    private var orderNumber : String? = null

    private lateinit var mProductAdapter : ProductAdapter

    private lateinit var mDataListObserver: BaseListLifeCycleObserver<ReturnRefundApi.ReturnProductInfo>
    private lateinit var mDataMoreListObserver: BaseMoreListLifeCycleObserver<ReturnRefundApi.ReturnProductInfo>

    private lateinit var mListObserverState : Observer<Boolean>
    private lateinit var mListMoreObserverState : Observer<Boolean>

    /**
     * Kept so onPause can dismiss the selected-products dialog.
     */
    var productSelectDialog: ReturnSelectProductFragment? = null

    override fun onPause() {
        super.onPause()
        // Closes the selected-products dialog whenever the fragment pauses.
        productSelectDialog?.dismiss()
    }

    companion object {

        /**
         * The return type is stored only with a non-empty order number. With an empty one the
         * bundle stays empty, and restoreState falls back to type 2.
         */
        fun buildArguments(orderNumber: String?, returnType: Int = 2): Bundle {
            return Bundle().apply {
                if (!TextUtils.isEmpty(orderNumber)) {
                    putString("com.vallevel.platform:orderNumber", orderNumber)
                    putInt("com.vallevel.platform:returnType", returnType)
                }
            }
        }

        /**
         * Always uses the default return type 2.
         */
        fun newInstance(orderNumber: String?): Fragment {
            return RefundApplyFragment().apply {
                arguments = buildArguments(orderNumber)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read first, then the saved state. orderNumber is only filled while still
        // empty, so the argument value wins, while returnType takes the last bundle's value.
        restoreState(arguments)
        restoreState(savedInstanceState)

        // The search and scan actions appear only in the tabbed mode without an order number.
        if (TextUtils.isEmpty(orderNumber)) setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val menuSearch = menu.add(0, R.integer.action_search, 0, R.string.action_search)
        menuSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuSearch.setIcon(R.drawable.tk_return_refund_search_icon)
        menuSearch.icon?.setTint(Color.BLACK)

        val menuScan = menu.add(0, R.integer.action_scan, 0, R.string.action_scan)
        menuScan.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuScan.setIcon(R.drawable.tk_return_capture_icon)
        menuScan.icon.setTint(Color.BLACK)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.integer.action_scan -> {
                // 退货扫描
                NavHelper.navToScanPage(requireContext(), true)
                true
            }
            R.integer.action_search -> {
                // 退货搜索
                ReturnApplySearchActivity.lunchReturnSearch(this, returnType)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the saved bundle again so the view setup below sees the restored return type.
        restoreState(savedInstanceState)

        // Starts with zero selected, which hides the bottom bar until the view model reports a
        // count.
        doTotalCountInfo(0)
        tvReturnProductCount.setOnClickListener {
            productSelectDialog = ReturnSelectProductFragment.newInstance(orderNumber)
            productSelectDialog?.show(childFragmentManager, "tag_ReturnSelectProductFragment")
        }

        mProductAdapter = ProductAdapter(mDataList)
        val mRecyclerView = recyclerReturnProduct
        mRecyclerView.adapter = mProductAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mRecyclerView.addItemDecoration(ReturnProductItemDecoration())
        mRecyclerView.itemAnimator = null

        mProductAdapter.setOnItemChildClickListener { _, view, position ->
            when(view?.id) {
                R.id.btn_apply -> {
                    // Disabled for 800 ms to absorb repeated taps before the detail request for
                    // mDataList[position] is sent. The request relies on that list matching the
                    // adapter rows.
                    view.isEnabled = false
                    view.postDelayed({ view.isEnabled = true },800)
                    viewModel.getReturnProductDetail(returnType,mDataList[position].saleProductId,orderNumber)
                }
            }
        }

        mDataListObserver = object : BaseListLifeCycleObserver<ReturnRefundApi.ReturnProductInfo>(smartRefresh) {
            // A first page or refresh replaces the list. When it is empty, an empty layout is
            // inflated whose message depends on the return type; for other return type values the
            // layout's own text stays.
            override fun _onChanged(tList: List<ReturnRefundApi.ReturnProductInfo>) {
                mDataList.clear()
                mDataList.addAll(tList)
                mProductAdapter.setNewData(mDataList)
                if (mDataList.isNullOrEmpty()) {
                    val emptyView = mProductAdapter.emptyView
                    val emptyLayout = LayoutInflater.from(requireContext()).inflate(R.layout.tk_empty_return_refund_apply_order,null)
                    val msgView = emptyLayout.findViewById<TextView>(R.id.tvApplyMsg)
                    when(returnType) {
                        1->{
                            msgView.text = getString(R.string.tk_return_search_no_policy)
                        }
                        2->{
                            msgView.text = getString(R.string.tk_return_search_no_quality)
                        }
                    }
                    mProductAdapter.emptyView = emptyLayout
                }
            }
        }

        mDataMoreListObserver = object : BaseMoreListLifeCycleObserver<ReturnRefundApi.ReturnProductInfo>(smartRefresh) {
            override fun _onChanged(tList: List<ReturnRefundApi.ReturnProductInfo>) {
                // Later pages are appended to the rows already shown.
                mProductAdapter.addData(tList)
            }
        }

        smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.getProductMoreList(returnType,orderNumber)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh reloads with isRefresh true; the initial and tab-change loads
                // pass false.
                viewModel.getProductList(returnType, orderNumber, true)
            }
        })

        // With an order number the tabs are hidden and the type from the arguments is used.
        if (!TextUtils.isEmpty(orderNumber)) {
            tabs.isVisible = false
        } else {
            // 设置默认的
            val selectItem = if (returnType == 2) 0 else 1
            // Selected before the listener is attached below, so this default selection does not
            // trigger changeReturnTypeTabIfNeeded or a second load.
            tabs.getTabAt(selectItem)?.select()
        }
        tabs.addOnTabSelectedListener(onTabSelectedListener)

        btnReturnNext.setOnClickListener {
            viewModel.getConfirmData()
        }

        viewModel.returnConfirmProductLiveData.observe(viewLifecycleOwner,Observer {
            // The confirmed products from getConfirmData open the confirm screen with the current
            // type and order number.
            ReturnRefundConfirmActivity.lunch(requireContext(),returnType,orderNumber,it)
        })

        viewModel.loadingState.observe(viewLifecycleOwner, mFragmentLoadingState)
        viewModel.mDataLiveData.observe(viewLifecycleOwner,mDataListObserver)
        viewModel.mDataLiveMoreData.observe(viewLifecycleOwner,mDataMoreListObserver)
        mListObserverState = Observer {
            // The boolean from the view model is passed as the success flag that ends the refresh
            // animation.
            smartRefresh.finishRefresh(it)
        }
        viewModel.getListLoadingState().observe(viewLifecycleOwner,mListObserverState)

        mListMoreObserverState = Observer {
            // Same as above, but ends the load-more animation.
            smartRefresh.finishLoadMore(it)
        }
        viewModel.getListMoreLoadingState().observe(viewLifecycleOwner,mListMoreObserverState)

        // 退货弹出框弹出
        viewModel.returnProductLiveData.observe(viewLifecycleOwner,Observer {
            // Registering this fragment as listener routes the SKU chosen in the dialog to
            // onCallBack.
            ReturnProductSkuFragment.newInstance(it).run {
                mOnReturnSkuProductCallBackListener = this@RefundApplyFragment
                // The dialog tag is built from the sale product id, so each product's SKU dialog
                // gets its own tag. Shown from this fragment's manager: inside run, childFragmentManager
                // is the new, unattached dialog's own.
                show(this@RefundApplyFragment.childFragmentManager, "tag_" + it.sale_product_id)
            }
        })

        viewModel.toastMessageLiveData.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) FlexibleToast.showCustomToast(requireContext(),it)
        })

        viewModel.returnProductCountLiveData.observe(viewLifecycleOwner,Observer {
            doTotalCountInfo(it)
        })

        // Initial load for the current type and order number.
        viewModel.getProductList(returnType, orderNumber, isRefresh = false)
    }

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_refund_apply_v2
    }

    override fun onCreateView(mainView: View) {

    }

    override fun onResume() {
        super.onResume()
        // Reloads once after a successful return, when the user comes back to this screen.
        if (isRefresh) {
            isRefresh = false
            viewModel.getProductList(returnType, orderNumber, isRefresh = false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postClean(mReturnSuccessEvent : ReturnSuccessEvent) {
        // The chosen products are cleared right away; the list reload waits for onResume.
        isRefresh = true
        viewModel.cleanAllProductInfo()
    }

    @SuppressLint("SetTextI18n")
    private fun doTotalCountInfo(count: Int) {
        // The bottom bar with the next button only shows once at least one product is chosen.
        if (count > 0) {
            rlBottom.isVisible = true
        } else {
            rlBottom.isVisible = false
        }
        val input = count.toString()
        var builder: SpannableStringBuilder
        // For count 3 the text is "已选:3件", and firstIndex is 2. The first span covers indexes 0 to
        // 3 ("已选:"), the second 4 to 5 ("件"). The number itself keeps the TextView's own color.
        val itemCount = "已选:${input}件"
        builder = SpannableStringBuilder(itemCount)
        val colorSpan1 = ForegroundColorSpan(Color.parseColor("#333333"))
        val colorSpan2 = ForegroundColorSpan(Color.parseColor("#333333"))

        val firstIndex = itemCount.indexOf(":")
        builder.setSpan(colorSpan1, 0, firstIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        builder.setSpan(colorSpan2, firstIndex + input.length + 1, itemCount.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        tvReturnProductCount.text = builder
    }

    override fun onStart() {
        super.onStart()
        // Registered when the fragment starts; the check avoids a second registration on each
        // restart.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The order number and return type are written so restoreState can bring them back after
        // recreation.
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        // An order number already set from the arguments is never overwritten. A missing return
        // type key gives 2, the first tab.
        if (TextUtils.isEmpty(orderNumber)) orderNumber = savedInstanceState.getString("com.vallevel.platform:orderNumber")
        returnType = savedInstanceState.getInt("com.vallevel.platform:returnType",2)
    }

    private fun saveState(state: Bundle) {
        state.putString("com.vallevel.platform:orderNumber", orderNumber)
        state.putInt("com.vallevel.platform:returnType",returnType)
    }

    override fun onCallBack(returnProduct: ReturnProductBean) {
        // Passes the SKU chosen in the dialog to the view model, which keeps the selection.
        viewModel.saveReturnProduct(returnProduct)
    }

    private fun cleanProductList() {
        viewModel.cleanAllProductInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10099 returns a product item number as an extra, and 20000 returns a scan
        // result. Either non-empty value runs the same detail lookup as the apply button, with the
        // current type and order number.
        if (requestCode == 10099 && resultCode == Activity.RESULT_OK) {
            // 处理返回的商品货号
            val result = data?.getStringExtra("com.vallevel.platform.return_product_item_number")
            if (result != null && result.isNotEmpty()) {
                viewModel.getReturnProductDetail(returnType,result,orderNumber)
            }
            return
        } else if (requestCode == 20000 && resultCode == Activity.RESULT_OK) {
            val result = CaptureScanActivity.getResultData(data)
            if (result != null && result.isNotEmpty()) {
                viewModel.getReturnProductDetail(returnType,result,orderNumber)
            }
        }
    }

    /**
     * Holds the rows shown by the adapter, and the apply-button handler indexes it by adapter
     * position.
     */
    private val mDataList: MutableList<ReturnRefundApi.ReturnProductInfo> = ArrayList()

    // 2 对应第一个标签，1 对应第二个标签
    private var returnType = 2

    private val onTabSelectedListener = object : SimpleOnTabSelectedListener() {
        // Besides the type check, the selected tab's text turns bold and the deselected tab's text
        // goes back to normal.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            super.onTabSelected(tab)
            changeReturnTypeTabIfNeeded(tab)
            TabLayoutCompat.setTabViewTextBold(tab?.view, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            super.onTabUnselected(tab)
            TabLayoutCompat.setTabViewTextBold(tab?.view, false)
        }
    }

    private fun changeReturnTypeTabIfNeeded(selectedTab: TabLayout.Tab?) {

        // newPosition is the tab matching the current returnType, not the tab just tapped.
        val newPosition = if (returnType == 2) {
            0
        } else {
            1
        }

        // A null tab counts as position 0. Reselecting the tab of the current type does nothing,
        // which also stops resetLastType's reselection from asking again.
        if (newPosition == selectedTab?.position ?: 0) {
            return
        }

        // If products are already chosen, the user must confirm before the type changes, because
        // changing it clears them.
        if (viewModel.getReturnProductDataCount() > 0) {
            alertWillChangeType()
        } else {
            updateReturnType()
        }
    }

    private fun updateReturnType() {
        val selectPosition = tabs.selectedTabPosition
        // The type is taken from the tab now selected: position 0 gives 2, any other gives 1. For
        // example, tapping the second tab sets 1, clears the choice and loads type 1.
        returnType = if (selectPosition == 0) 2 else 1
        cleanProductList()
        viewModel.getProductList(returnType,orderNumber, isRefresh = false)
    }

    private fun alertWillChangeType() {
        showReturnProductDialogChange(requireContext()) { dialog, which ->
            when (which) {
                // The negative button goes ahead with the change; the positive one keeps the old
                // type.
                TKDialogInterface.BUTTON_NEGATIVE -> {
                    updateReturnType()
                }
                TKDialogInterface.BUTTON_POSITIVE -> {
                    resetLastType()
                }
            }
        }
    }

    private fun resetLastType() {
        // Selects the tab of the unchanged returnType again, undoing the user's tap. That
        // reselection passes back through changeReturnTypeTabIfNeeded, which returns early because
        // the positions now match.
        val lastTab = if (returnType == 2) {
            0
        } else {
            1
        }
        tabs.getTabAt(lastTab)?.select()
    }
}
