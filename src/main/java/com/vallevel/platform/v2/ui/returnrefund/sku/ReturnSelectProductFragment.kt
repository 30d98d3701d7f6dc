/*
 * Shows a bottom-sheet dialog listing the products picked for a return. It shares a
 * RefundApplyViewModel with its parent fragment: list and count LiveData drive the UI, and taps
 * call back into the same model. Rows can be tapped to open a product's detail or swiped right to
 * delete after a confirmation. The order number comes in through the arguments Bundle built by the
 * companion.
 */
package com.vallevel.platform.v2.ui.returnrefund.sku

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.adapter.DividerLine
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.RefundApplyViewModel
import com.vallevel.platform.widgets.dialog.DialogWindowHelper
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.tk_fragment_return_dialog_product_select_layout.*

class ReturnSelectProductFragment : DialogFragment() {
    // Scoped to the parent fragment, so this dialog and its host see one model;
    // requireParentFragment throws if the dialog is not shown as a child fragment.
    private val viewModel by lazy {
        ViewModelProviders.of(requireParentFragment()).get(RefundApplyViewModel::class.java)
    }
    private lateinit var mSkuReturnProductAdapter: SkuReturnProductAdapter
    // Keeps its own list instance, which is refilled in place on each emission so the adapter and
    // the click handlers index the same rows.
    private var dataList: MutableList<ReturnProductBean> = arrayListOf()
    // Kept as a single instance so it can be removed and re-added without stacking duplicate
    // dividers.
    private val mItemDecoration = DividerLine.getDefaultLine()

    companion object {
        const val EXTRA_NUMBER = "com.vallevel.platform:orderNumber"
        // Use this to create the dialog so getOrderNumber can later read the number back under
        // EXTRA_NUMBER.
        fun newInstance(orderNumber: String?): ReturnSelectProductFragment {
            val fragment = ReturnSelectProductFragment()
            fragment.arguments = buildArguments(orderNumber)
            return fragment
        }

        fun buildArguments(orderNumber: String?) = Bundle().apply {
            putString(EXTRA_NUMBER, orderNumber)
        }
    }

    override fun onStart() {

        super.onStart()
        // Pins the window to the bottom at full width; the height uses integer division first,
        // e.g. 1999 / 5 * 4 = 399 * 4 = 1596 pixels.
        DialogWindowHelper.initWindows(
            dialog!!.window,
            Gravity.BOTTOM,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.getScreenHeight() / 5 * 4
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.tk_fragment_return_dialog_product_select_layout,
            container,
            false
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivReturnSkuClose.setOnClickListener {
            dismiss()
        }
        // The adapter must be assigned before any rows are built, because mySwipeMenuCreator reads
        // its data when it runs.
        mSkuReturnProductAdapter = SkuReturnProductAdapter(dataList)
        val manager = LinearLayoutManager(requireContext())
        recyclerReturnProduct.layoutManager = manager
        recyclerReturnProduct.addItemDecoration(mItemDecoration)
        recyclerReturnProduct.setSwipeMenuCreator(mySwipeMenuCreator)
        recyclerReturnProduct.setOnItemMenuClickListener(mMenuItemClickListener)
        recyclerReturnProduct.adapter = this.mSkuReturnProductAdapter

        // Shows a zero count until returnSelectLiveData emits.
        doTotalCountInfo(0)
        tvCleanAllProduct.setOnClickListener {
            viewModel.cleanAllProductInfo()
        }
        btnNext.setOnClickListener {
            viewModel.getConfirmData()
        }
        // Each emission replaces the whole list. The divider is dropped and only put back when
        // there are rows, so the empty view shows without a divider.
        viewModel.returnProductListLiveData.observe(viewLifecycleOwner, Observer { dataList ->
            with(this.dataList) {
                clear()
                addAll(dataList)
            }
            mSkuReturnProductAdapter.setNewData(this.dataList)
            recyclerReturnProduct.removeItemDecoration(mItemDecoration)
            if (this.dataList.isNotEmpty()) {
                recyclerReturnProduct.addItemDecoration(mItemDecoration)
            }
            //配置空布局
            val emptyView: View = LayoutInflater.from(requireContext()).inflate(R.layout.tk_empty_return_product_select, null, false)
            // A new empty view is inflated on every emission and handed to the adapter.
            mSkuReturnProductAdapter.emptyView = emptyView
        })

        // Looks the row up in this.dataList, which matches the adapter's rows because the observer
        // refills it in place.
        mSkuReturnProductAdapter.setOnItemClickListener { _, _, position ->
            println("ReturnSelectProductFragment adapter ClickListener")
            viewModel.getReturnProductDetail(
                2,
                dataList[position].sale_product_id,
                getOrderNumber()
            )
        }
        // The count text is driven only by the model's selection total, not by the size of
        // dataList.
        viewModel.returnSelectLiveData.observe(viewLifecycleOwner, Observer {
            doTotalCountInfo(it)
        })
    }

    /**
     * 单品申请售后列表右侧滑动按钮
     * 无按钮返回 如果为零 不创建样式
     */
    private val mySwipeMenuCreator =
        SwipeMenuCreator { _, rightMenu, _ ->
            if (mSkuReturnProductAdapter.data.size > 0) {
                val width = ConvertUtils.dp2px(60f)
                val deleteItem = SwipeMenuItem(requireContext())
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                rightMenu.addMenuItem(deleteItem) // 添加一个按钮到右侧侧菜单。
            }
        }

    // Closes the swipe menu first and only acts on the right-hand menu. The row to delete is
    // captured as dataList[adapterPosition] and passed to the model after the user confirms.
    private val mMenuItemClickListener = OnItemMenuClickListener { menuBridge, adapterPosition ->
        menuBridge.closeMenu()
        val direction = menuBridge.direction // 左侧还是右侧菜单。
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            TKCommonDialog.Builder(requireContext())
                .setContent("您确定要删除该商品?")
                .setNegativeButton("确定",
                    TKDialogInterface.OnClickListener { dialog, _ ->
                        viewModel.removeReturnProduct(dataList[adapterPosition])
                    })
                .setPositiveText("取消").create().show()
        }
    }

    // Builds the summary text with colour spans. For totalCount 3 the text is "已选:3件" with the
    // colon at index 2. The first span covers indices 0 to 3, the label and colon. The second span
    // starts at 2 + 1 + 1 = 4 and runs to 5, covering only the last character. The digits
    // themselves get no span.
    private fun doTotalCountInfo(totalCount: Int) {
        val number = totalCount.toString()
        val totalCountInfo = "已选:${number}件"
        val sb = SpannableStringBuilder(totalCountInfo)
        val styleSpan = ForegroundColorSpan(Color.parseColor("#333333"))
        val colored = Color.parseColor("#333333")
        val style2 = ForegroundColorSpan(colored)
        val iIndex = totalCountInfo.indexOf(":");
        sb.setSpan(styleSpan, 0, iIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        sb.setSpan(
            style2,
            iIndex + number.length + 1,
            totalCountInfo.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvReturnProductCount.text = sb
    }

    // Returns null when the dialog was created without arguments or without the key.
    private fun getOrderNumber(): String? {
        return arguments?.getString(EXTRA_NUMBER)
    }

    override fun onResume() {
        super.onResume()
        // Asks the model to reload the product list each time the dialog resumes.
        viewModel.openReturnProductInfo()

    }

    // Each row shows the item number, the product name, a formatted total count and a thumbnail.
    // The thumbnail is loaded through GlideUtil with a 60dp size value.
    private class SkuReturnProductAdapter(dataList: MutableList<ReturnProductBean>) :
        BaseQuickAdapter<ReturnProductBean, BaseViewHolder>(
            R.layout.tk_recycle_return_dialog_product_select_layout,
            dataList
        ) {

        override fun convert(helper: BaseViewHolder, item: ReturnProductBean) {
            helper.setText(com.syvador.platform.R.id.tvProductItemNumber, item.itemNumber)
                .setText(com.vallevel.ui.R.id.tvProductName, item.product_name)
                .setText(
                    R.id.tvTotalCount,
                    mContext.getString(
                        R.string.tk_return_dialog_select_count,
                        item.totalCount.toString()
                    )
                )
            GlideUtil.loadRectImage(
                mContext,
                item.product_img_url,
                helper.getView(R.id.ivThumb),
                ConvertUtils.dp2px(60f)
            )
        }
    }
}
