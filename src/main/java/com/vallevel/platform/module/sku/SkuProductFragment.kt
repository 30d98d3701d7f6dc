/*
 * Builds the SKU picker for one product and sends the user's choice on to checkout, the cart,
 * custom-product or group-buy screens through the presenter. SkuViewModel pushes warehouses,
 * colors, specs and per-SKU rows through LiveData into the local lists that the adapters were
 * built on. User actions change counts on those beans in place. calculationSkuCount then clamps
 * the counts and rolls them up from row to spec to color, and asks the ViewModel for a price that
 * comes back through calculationSkuDataLiveData to stepTotalInfo. viewModel is assigned in
 * initViews and mSkuProductBasicBean only when base info arrives, so handlers that read them
 * assume both have happened.
 */
package com.vallevel.platform.module.sku

import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.platform.R
import com.vallevel.platform.adapter.CenterLayoutManager
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.main.shoppingcart.ConfirmPreOrderBean
import com.vallevel.platform.bean.product.DescribeBean
import com.vallevel.platform.bean.purchase.BaseProductSkuBean
import com.vallevel.platform.bean.purchase.SkuWareHouseBean
import com.vallevel.platform.module.base.BaseFragment
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity
import com.vallevel.platform.module.main.category.custom.view.BrandCustomActivity
import com.vallevel.platform.module.main.category.custom.view.CustomConfirmActivity
import com.vallevel.platform.module.pay.PayCashierActivity
import com.vallevel.platform.module.productdatails.PhotoViewActivity
import com.vallevel.platform.module.sku.adapter.OnSkuCountChangeListener
import com.vallevel.platform.module.sku.adapter.SkuColorAdapter
import com.vallevel.platform.module.sku.adapter.SkuNewSkuAdapter
import com.vallevel.platform.module.sku.adapter.SkuSpaceAdapter
import com.vallevel.platform.module.sku.adapter.SkuTipAdapter
import com.vallevel.platform.module.sku.adapter.SkuWarehouseAdapter
import com.vallevel.platform.module.sku.bean.BaseTipBean
import com.vallevel.platform.module.sku.bean.CalculationSkuData
import com.vallevel.platform.module.sku.bean.SameProduct
import com.vallevel.platform.module.sku.bean.SkuColorBean
import com.vallevel.platform.module.sku.bean.SkuNewBean
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.bean.SkuSpecsBean
import com.vallevel.platform.module.sku.dialog.SkuEditViewInputDialog
import com.vallevel.platform.module.sku.presenter.SkuFragmentPresenterImpl
import com.vallevel.platform.module.sku.viewmodel.SkuCartViewModel
import com.vallevel.platform.module.sku.viewmodel.SkuViewModel
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.anim.AnimHelper
import com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity
import com.vallevel.platform.v2.utils.ProgressUtil
import com.dorletec.util.android.ToastUtil
import com.dorletec.util.formatter.PriceFormatter
import kotlinx.android.synthetic.main.fragment_product_sku.view.*

class SkuProductFragment : BaseFragment<SkuFragmentContract.Presenter>(),SkuFragmentContract.View {


    // Called just before the product thumbnail opens the photo viewer, so a host can react to it.
    var onImageViewWatchListener: OnImageViewWatchListener? = null


    // The presenter gets this fragment as its view, and its results come back through
    // loadCustomDataList, loadConfirmNormalData, submitOrderSuccess, bookingGroupSuccess and
    // addCartSuccess.
    override fun createPresenter(): SkuFragmentContract.Presenter {
       return SkuFragmentPresenterImpl(this)
    }

    // Filled from the arguments in initViews, with an empty string when the argument is missing;
    // used for base-info loading, the cart dialog and normal checkout.
    private var saleProductId: String = ""
    // Only the close button invokes this listener.
    private var onDismissListener:SkuDialogFragment.OnDialogDismissListener?=null
    fun setOnDialogDismissListener(lis: SkuDialogFragment.OnDialogDismissListener){
        this.onDismissListener=lis
    }

    // Forwarded to the presenter and to every order or custom screen launched from here.
    private var liveId:String = ""
    // Read with a default of -1. Only 0 shows the ordinary order cards and may share the
    // activity's ViewModel; only 1 gets the custom label and CustomConfirmActivity. Any other
    // value shows the custom card and routes to BrandCustomActivity.
    private var isCustom = 0 //0 是普通商品
    // True when this sheet was opened from a same-style entry. It hides the nested same-product
    // row and keeps the ViewModel scoped to this fragment.
    private var isSameProduct = false
    // Assigned only in loadDefaultProductBasicInfo. Reading it earlier, for example from a
    // quantity change or a button tap, throws UninitializedPropertyAccessException.
    private lateinit var mSkuProductBasicBean: SkuProductBasicBean
    private lateinit var skuColorAdapter: SkuColorAdapter
    private lateinit var skuWarehouseAdapter: SkuWarehouseAdapter
    private lateinit var skuSpecsAdapter: SkuSpaceAdapter
    // Kept as a field so a tapped color can be smooth-scrolled to the center.
    private lateinit var mCenterLayoutManager: CenterLayoutManager


    // Wires every adapter and click handler, then subscribes to the ViewModels last, so that
    // adapters exist when replayed LiveData values arrive.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FrameLayout>(R.id.frame_cart_tips).setOnClickListener {

            // The cart panel's x offset encodes its state. At exactly 0 it is fully shown, so a
            // tap opens the cart dialog; a negative x plays the slide animation with CartTansValue
            // instead.
            if(requireView().ll_sku_cart_parent.x == 0F){
               openAddCartDialogFragment()
            }
            if(requireView().ll_sku_cart_parent.x < 0){
                AnimHelper.playSkuCartTranslationXAnim(requireView().ll_sku_cart_parent, CartTansValue)
            }


        }


        // The tip text always opens the cart dialog, whatever the panel position.
        requireView().findViewById<TextView>(R.id.tv_cart_tips).setOnClickListener {
            openAddCartDialogFragment()
        }



        // Given to the presenter before any request can be fired from the handlers below.
        mPresenter.setLiveId(liveId)

        //仓库
        skuWarehouseAdapter = SkuWarehouseAdapter(wareHouseList)
        // Horizontal strip. A tap asks the ViewModel to switch warehouse, and the new colors,
        // specs and rows come back through the observers in initViewModel.
        requireView().recycleWarehouse.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        skuWarehouseAdapter.bindToRecyclerView(requireView().recycleWarehouse)
        // warehouse_id is converted to a string because the ViewModel keys everything by strings.
        skuWarehouseAdapter.setOnItemClickListener { _, _, position ->
            viewModel.getWarehouseChange(wareHouseList.get(position).warehouse_id.toString())
        }


        //颜色
        skuColorAdapter = SkuColorAdapter(skuColorList)
        // CenterLayoutManager lets a tapped color scroll to the middle of the strip.
        mCenterLayoutManager = CenterLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().recycleSkuColor.layoutManager = mCenterLayoutManager
        skuColorAdapter.bindToRecyclerView(requireView().recycleSkuColor)
        skuColorAdapter.setOnItemClickListener { _, _, position ->

            mCenterLayoutManager.smoothScrollToPosition(
                requireView().recycleSkuColor,
                RecyclerView.State(),
                position
            )

            // The thumbnail is updated straight from the local color bean, before the ViewModel
            // reloads specs and rows for that color.
            stepProductThumb(skuColorList.get(position).color_img_url)
            viewModel.getColorChange(skuColorList.get(position).color_id)

        }

        //尺寸
        requireView().recycleSkuSpecs.layoutManager = LinearLayoutManager(requireContext())
        // The adapter holds the skuSpecsList reference, which loadNewSkuSpecsData clears and
        // refills.
        skuSpecsAdapter = SkuSpaceAdapter(skuSpecsList)
        skuSpecsAdapter.bindToRecyclerView(requireView().recycleSkuSpecs)
        skuSpecsAdapter.setOnItemClickListener { adapter, view, position ->
            //切换尺寸
            viewModel.getSpecsChange(skuSpecsList.get(position).specs_id)
        }
         // Each spec item gets specsPadding (10dp in pixels) above and to its left; the right and
         // bottom offsets stay 0.
         requireView().recycleSkuSpecs.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = specsPadding
                outRect.left = specsPadding
            }
        })

        //sku Number
        requireView().recycleSkuSingle.layoutManager = LinearLayoutManager(requireContext())
        // Per-SKU quantity rows, backed by skuNewSkuList.
        skuNewSkuAdapter = SkuNewSkuAdapter(skuNewSkuList)
        skuNewSkuAdapter.bindToRecyclerView(requireView().recycleSkuSingle)
        skuNewSkuAdapter.onSkuEdiTexttClickListener = (object : SkuNewSkuAdapter.OnSkuEdiTexttClickListener {
            override fun onEditClick(
                position: Int,
                item: SkuNewBean,
                editView: EditText
            ) {
                // Tapping a quantity field opens an input dialog that edits that EditText
                // directly.
                SkuEditViewInputDialog(requireContext(), editView).show()
            }
        })
        // Row count edits go through onSkuCountChangeListener, which applies the minimum-per-size
        // rules before calculationSkuCount.
        skuNewSkuAdapter.onSkuCountChangeListener = onSkuCountChangeListener


        //计算总价 初始化
        stepTotalInfo(CalculationSkuData(0, "0"))


        //加减号
        requireView().tvReduceSku.setOnClickListener {
            try {
                // In hand mode the step is one piece; in box mode the -100000 sentinel makes each
                // row drop by its box quantity. Exceptions are only printed, so a tap before base
                // info arrives (the lateinit property is still unset) does nothing visible.
                if (!isBoxSelectedFlag) calculationSkuCount(-1)
                else calculationSkuCount(-100000)
            }catch (exception:Exception){
                exception.printStackTrace()
            }

        }
        requireView().tvAddSku.setOnClickListener {
           try {
               // Mirrors the minus button: +1 in hand mode, and the -99999 sentinel to add one box
               // per row in box mode.
               if (!isBoxSelectedFlag) calculationSkuCount(1)
               else calculationSkuCount(-99999)
           }catch (exception:Exception){
               exception.printStackTrace()
           }

        }


        //出库
        requireView().chkSkuOutStock.isChecked = viewModel.isOutCheckState
        // The checkbox starts visible only if the ViewModel already holds a checked state;
        // stepIsOutStock can show it later.
        requireView().chkSkuOutStock.visibility = if (viewModel.isOutCheckState) View.VISIBLE else View.GONE
        // Toggling the out-of-stock option changes each row's cap. Unchecking clamps counts back
        // to warehouse stock and rebuilds the aggregates; checking raises caps and reclamps.
        requireView().chkSkuOutStock.setOnClickListener {

            // Stored first, so getSkuOutStockState reads the new value in the branches below.
            viewModel.isOutCheckState = requireView().chkSkuOutStock.isChecked

            if (!requireView().chkSkuOutStock.isChecked) {

                // Rebuilds the totals bottom-up after clamping: rows to specs, specs to
                // warehouse-color sums, and sums to the color badges.
                val skuCountMap = mutableMapOf<String, Int>()
                viewModel.cacheSkuData.values.forEach { mutableList ->
                    var hundredSum = 0

                    // hundredSum runs across all matching rows of one cached list, and each put
                    // overwrites. A key therefore ends with the running total at its last row; two
                    // rows of 3 and 5 under one key store 8.
                    mutableList.forEach {
                        if (it.warehouse_id == viewModel.selectedWarehouseId) {
                            //校准最大值
                            it.local_add_max_value = it.add_max_value
                            // A row holding 12 with add_max_value 10 is cut to 10 before it is
                            // summed.
                            if (it.local_count > it.add_max_value) {
                                it.local_count = it.add_max_value
                            }
                            hundredSum += it.local_count

                            skuCountMap.put(
                                it.warehouse_id + "," + it.color_id + "," + it.parent_id,
                                hundredSum
                            )
                        }
                    }

                }
                // Only keys whose text contains the selected warehouse id are touched. A spec bean
                // takes the row sum whose key built from parent_id equals its own key built from
                // specs_id.
                viewModel.cacheSpecsData.keys.forEach { key ->

                    if (key.contains(viewModel.selectedWarehouseId)) {
                        // key comes from the map's own key set, so this lookup finds an entry.
                        var cacheSpecsBeanList =
                            viewModel.cacheSpecsData[key]!!
                        cacheSpecsBeanList.forEach {
                            // This local key shadows the outer map key and is the composite lookup
                            // key for skuCountMap.
                            val key = it.warehouse_id + "," + it.color_id + "," + it.specs_id
                            if (skuCountMap.containsKey(key)) {
                                it.skuCount = skuCountMap[key]!!
                            }
                        }
                    }


                }
                // Second pass: the spec counts under each matching key are summed into
                // cacheWarehouseColorCountMap under that same key.
                viewModel.cacheSpecsData.keys.forEach { key ->

                    if (key.contains(viewModel.selectedWarehouseId)) {
                        var sumSpecsCount = 0
                        viewModel.cacheSpecsData[key]!!.forEach {


                            sumSpecsCount += it.skuCount
                        }
                        viewModel.cacheWarehouseColorCountMap[key] = sumSpecsCount
                    }
                }


                skuColorList.forEach {


                    // Color badges are looked up by "selectedWarehouseId,color_id"; colors with no
                    // entry are reset to 0.
                    var mapKey = viewModel.selectedWarehouseId + "," + it.color_id
                    if (viewModel.cacheWarehouseColorCountMap.containsKey(mapKey)) {
                        it.local_color_count = viewModel.cacheWarehouseColorCountMap[mapKey]!!
                    } else {
                        it.local_color_count = 0
                    }
                }
                // The price result arrives asynchronously through calculationSkuDataLiveData and
                // then stepTotalInfo.
                viewModel.calculationSkuPrice()



                // The beans were changed in place, so all three adapters must redraw.
                skuSpecsAdapter.notifyDataSetChanged()
                skuNewSkuAdapter.notifyDataSetChanged()
                skuColorAdapter.notifyDataSetChanged()


            } else {

                // Checking the option gives rows with is_outstock 1 the OUT_MAX_VALUE cap, but
                // only when getSkuOutStockState is also true (the box must be visible). Other rows
                // get their warehouse cap.
                val isOutStockState = getSkuOutStockState()
                //设置成最大值
                viewModel.cacheSkuData.values.forEach { mutableList ->

                    mutableList.forEach {
                        if (it.warehouse_id == viewModel.selectedWarehouseId) {
                            if (isOutStockState && it.is_outstock == 1) {
                                it.local_add_max_value = OUT_MAX_VALUE
                            } else {
                                //校准最大值
                                it.local_add_max_value = it.add_max_value
                            }
                        }
                    }


                }

                // A count of 0 leaves quantities as they are and only reclamps them against the
                // new caps and refreshes the totals.
                calculationSkuCount(0)
            }
        }

        //tip
        skuTipAdapter = SkuTipAdapter(skuLadderTipList)
        // A grid of base tips; its span count is set from the tip list size once base info
        // arrives.
        skuTipAdapter.bindToRecyclerView(requireView().recyclerBaseTipList)
        gridLayoutManager = GridLayoutManager(requireContext(), 1)
        requireView().recyclerBaseTipList.layoutManager = gridLayoutManager

        //常规商品下单
        requireView().btnSkuBuyNow.setOnClickListener {
            if (checkCount()) {
                // checkCount enforces the order_quantity minimum first; the confirm list returns
                // through loadConfirmNormalData.
                mPresenter.getConfirmSkuNormal(saleProductId, viewModel.cacheSkuData)
            }
        }
        requireView().btnSkuBuyNow2.setOnClickListener {
            // Same as btnSkuBuyNow, on a different card.
            if (checkCount()) {
                mPresenter.getConfirmSkuNormal(saleProductId, viewModel.cacheSkuData)
            }
        }


        //清货 全选
        requireView().btnBuyAll.setOnClickListener {
            // Clearance buys the whole product by sale_product_id and ignores the per-row counts.
            ConfirmOrderActivity.skuBuyoutLunch(
                requireContext(),
                mSkuProductBasicBean.sale_product_id
            )
        }

        //手板编码
        requireView().tvHands.setOnClickListener {
            // Hand mode: the plus and minus buttons step by one piece.
            isBoxSelected(false)
        }
        //箱编码
        requireView().tvBox.setOnClickListener {
            // Box mode: the plus and minus buttons step by each row's box quantity.
            isBoxSelected(true)
        }

        //起底按钮
        if (isCustom == 1) {
            // The label is chosen once at view creation. Both labels call getCustomData, and
            // loadCustomDataList branches on isCustom again when the data returns.
            requireView().btnCustomProduct.text = "立即定制"

        } else {
            requireView().btnCustomProduct.text = "下一步"

        }
        requireView().btnCustomProduct.setOnClickListener {
            // The data comes back in loadCustomDataList.
            mPresenter.getCustomData(mSkuProductBasicBean, viewModel.cacheSkuData, isCustom)
        }

        //关闭按钮
        requireView().btnClose.setOnClickListener {
            onDismissListener?.onDialogDismiss()
        }

        //加入购物车
        requireView().btnAddNormalCart.setOnClickListener {
            // Sends the whole cached selection; on success addCartSuccess resets the spec and
            // color aggregates.
            mPresenter.addNormalCart(viewModel.cacheSkuData,liveId)
        }

        //预加入购物车
        requireView().btnBuyPre.setOnClickListener {
            // Needs the product's activity id, so this only makes sense on a card shown for an
            // activity product.
            mPresenter.addPreCart(mSkuProductBasicBean.activity.activity_id, viewModel.cacheSkuData,liveId)
        }


        //到货提醒
        requireView().switchBtn.setOnClickListener {
            // The switch is locked and marked as set before the request. arrival_notice_state 2 on
            // the spec bean makes stepSpecsArrivalState keep it in that state on reload.
            requireView().switchBtn.isClickable = false
            requireView().switchBtn.visibility = View.GONE
            requireView().switchBtn.isChecked = false
            requireView().tvSwitchState.text = "已经设置到货提醒"
            skuSpecsAdapter.selectedItemData?.arrival_notice_state = 2
            //发送请求
            var specsName: String = ""
            var colorName: String = ""


            // Names stay empty when no spec or color is selected, and then no request is sent
            // although the UI already shows it as set.
            skuSpecsAdapter.selectedItemData?.let {
                specsName = it.specs_name
            }
            skuColorAdapter.colorSelectedItem?.let {
                colorName = it.product_color
            }

            if (specsName.isEmpty() || colorName.isEmpty()) {

            } else {
                mPresenter.postProductSpecsArrivalReminding(
                    mSkuProductBasicBean.sale_product_id,
                    viewModel.selectedWarehouseId, colorName, specsName
                )
            }


        }



        //团批下单
        requireView().btnBuyGroup.setOnClickListener {
            if (checkCount()) {
                // Same minimum check as normal checkout; the result returns through
                // bookingGroupSuccess.
                mPresenter.getConfirmSkuGroup(
                    mSkuProductBasicBean.activity.activity_id,
                    viewModel.cacheSkuData
                )
            }

        }

        initViewModel()
    }


    // Sums local_count over every cached row in all warehouses, colors and specs, not only the
    // visible ones.
    private fun checkCount(): Boolean {
        var sumCount = 0
        viewModel.cacheSkuData.values.forEach { mutableList ->
            mutableList.forEach {
                sumCount += it.local_count
            }
        }
        // The elvis operator binds tighter than the comparison, so missing base info means a
        // minimum of 0 and the check always passes. A total of 3+2=5 against an order_quantity of
        // 6 fails.
        val isEnough = sumCount >= viewModel.getSkuBasicInfo()?.order_quantity ?: 0
        if (!isEnough) {
            ToastUtil.toast(requireContext(), "您至少添加${viewModel.getSkuBasicInfo()?.order_quantity ?: 0}件")
        }
        return isEnough
    }

    private fun initViewModel() {

        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            if (it) {
                // The fragment is passed twice, which ProgressUtil uses for the dialog and for
                // hiding it later.
                ProgressUtil.showProgressDialog(requireContext(), this, this)
            } else {
                ProgressUtil.hideProgress(this)
            }
        })
        viewModel.toastMessageLiveData.observe(viewLifecycleOwner, Observer {
            // Toasts are dropped while the fragment is hidden.
            if (!isHidden) {
                FlexibleToast.showCustomToast(requireContext(), it)
            }
        })
        viewModel.loadDefaultProductBaseLiveData.observe(viewLifecycleOwner, Observer {
            // Each default LiveData feeds one loader, which refills a local list and its adapter.
            loadDefaultProductBasicInfo(it)
        })
        viewModel.loadDefaultSkuWareHouseLiveData.observe(viewLifecycleOwner, Observer {
            loadDefaultSkuWareHouseData(it)
        })
        viewModel.loadDefaultSkuColorLiveData.observe(viewLifecycleOwner, Observer {
            loadDefaultSkuColor(it)
        })
        viewModel.loadDefaultSkuSpecsLiveData.observe(viewLifecycleOwner, Observer {
            loadNewSkuSpecsData(it)
        })
        viewModel.loadDefaultSkuNewLiveData.observe(viewLifecycleOwner, Observer {
            loadNewSkuNewSku(it)
        })
        viewModel.calculationSkuDataLiveData.observe(viewLifecycleOwner, Observer {
            // The totals bar follows every price recalculation.
            stepTotalInfo(it)
        })
        viewModel.loadSpecsIsOutStockLiveData.observe(viewLifecycleOwner, Observer {
            stepIsOutStock(it)
        })

        cartViewModel.skuListDataLiveData.observe(viewLifecycleOwner, Observer {
            if(!it.isNullOrEmpty()){
                requireView().ll_sku_cart_parent.visibility = View.VISIBLE
                if(!isHidden){
                    // The panel is made visible first, then the slide animation runs with the tip
                    // text width, but only while the fragment is shown.
                    AnimHelper.playSkuCartTranslationXAnim(requireView().ll_sku_cart_parent, requireView().tv_cart_tips.measuredWidth.toFloat())
                }
            }else{
                // A null or empty cart hides the panel.
                requireView().ll_sku_cart_parent.visibility = View.GONE
            }
        })
        // Loads the cart once the observer is attached, so the first result is received.
        cartViewModel.getSkuCartData()

    }


    // isCustom 1 goes to the custom confirm screen; every other value goes to BrandCustomActivity.
    override fun loadCustomDataList(data: ArrayList<BaseProductSkuBean>) {
        //立即定制
        when (isCustom) {
            1 -> {
                CustomConfirmActivity.lunchSku(
                    requireContext(),
                    mSkuProductBasicBean.sale_product_id,
                    data,
                    null,
                    liveId
                )
            }
            //一键匹版
            else -> {
                BrandCustomActivity.lunchSku(
                    requireContext(),
                    mSkuProductBasicBean.sale_product_id,
                    data,
                    liveId
                )
            }
        }
    }

    // Starts in hand mode. Read by the plus and minus buttons to choose between a one-piece step
    // and the box sentinels.
    private var isBoxSelectedFlag = false
    // Sets the flag and swaps the selected and normal styling of the hand and box tabs.
    private fun isBoxSelected(isBoxSelected: Boolean) {

        isBoxSelectedFlag = isBoxSelected

        if (!isBoxSelected) {
            requireView().tvHands.setBackgroundResource(R.drawable.tk_sku_box_shape_selected)
            requireView().tvHands.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            requireView().tvBox.setBackgroundResource(R.drawable.tk_sku_box_shape_normal)
            requireView().tvBox.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_light_gray))
        } else {
            requireView().tvHands.setBackgroundResource(R.drawable.tk_sku_box_shape_normal)
            requireView().tvHands.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_light_gray))
            requireView().tvBox.setBackgroundResource(R.drawable.tk_sku_box_shape_selected)
            requireView().tvBox.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    /**
     * 计算当前sku 数量
     * @param count count == 0 则是用来矫正最大值 而变更当前数据
     * 按箱加码 count = -99999
     * 按箱减码 count = -100000
     */
    private fun calculationSkuCount(count: Int) {


         // Start of a timing measurement that is printed at the end.
         val startTime = System.currentTimeMillis()
        val isOutStockState = getSkuOutStockState()

        // With order_quantity_type 1, rows move together around the current largest row count.
        val isOrderType = mSkuProductBasicBean.order_quantity_type == 1

        // Despite its name, this ends as the largest local_count among the rows, starting from 0.
        var minNumber = 0

        skuNewSkuList.forEach {

            if (it.local_count > minNumber) {
                minNumber = it.local_count
            }
        }


        var allSkuCount = 0
        // Holds the raw map value so that a missing entry can fall back to 0.
        var countMap: Any? = null
        var isCorrectFlag = false
        var correctCount = 0
        // The labelled run lets return@loop leave the whole forEach when a per-size minimum would
        // be broken.
        run loop@{
            skuNewSkuList.forEach {

                var variableCount = 0

                // Box sentinels: the delta is the selected spec's with_code_list_map value for
                // this row's product_group_member. It is positive for -99999 and negated for
                // -100000, and stays 0 if no spec is selected.
                if (count == -99999 || count == -100000) {

                    skuSpecsAdapter.selectedItemData?.let { skuSpecsBean ->
                        countMap = skuSpecsBean.with_code_list_map[it.product_group_member]
                        // A missing entry for this product_group_member counts as 0, so that
                        // row is only re-clamped.
                        val tempCount = countMap as? Int ?: 0
                        variableCount = tempCount
                        if (count != -99999) {
                            variableCount = -variableCount
                        }
                    }

                } else {

                    // With rows of 5 and 3: +1 moves both to 6 (max+1); -1 moves 5 to 4 and 3 to
                    // 5-1-3=1 more, also 4. When order_quantity_type is not 1, or count is 0, the
                    // delta is simply count.
                    when {
                        count < 0 && isOrderType && minNumber == it.local_count -> {
                            variableCount = count
                        }
                        count < 0 && isOrderType && minNumber != it.local_count -> {
                            variableCount = minNumber - 1 - it.local_count
                        }

                        count > 0 && isOrderType -> {
                            variableCount = minNumber + 1 - it.local_count
                        }
                        else -> {
                            variableCount = count
                        }
                    }
                }
                var netCount = it.local_count + variableCount

                //量根
                if (mSkuProductBasicBean.is_order_buy == 1) {
                    // With is_order_buy 1 and order_buy_count 5, a row dropping from 5 to 4 whose
                    // cap is non-zero aborts the loop and zeroes every row. The cap checked is the
                    // one from the previous pass, since it is recalibrated below.
                    if (variableCount < 0) {
                        //不能下单 变量值 0
                        if (netCount < mSkuProductBasicBean.order_buy_count && it.local_add_max_value != 0) {
                            isCorrectFlag = true
                            return@loop
                        }
                    }

                    // Raising a row from 2 by one gives 3, which is lifted to the minimum of 5.
                    if (variableCount > 0) {
                        //本地单量 < 限定单量 设置为 限定单量
                        if (netCount < mSkuProductBasicBean.order_buy_count) {
                            netCount = mSkuProductBasicBean.order_buy_count
                        }
                    }
                }


                //校准最大值
                if (isOutStockState && it.is_outstock == 1) {
                    // The cap is recalibrated on every pass, so toggling the out-of-stock option
                    // takes effect on the next change.
                    it.local_add_max_value = OUT_MAX_VALUE
                } else {
                    it.local_add_max_value = it.add_max_value
                }

                if (netCount < 0) {
                    netCount = 0
                } else {
                    // Clamp to [0, cap]: with a cap of 10, 14 becomes 10 and -2 becomes 0;
                    // out-of-stock rows may reach OUT_MAX_VALUE.
                    if (isOutStockState && it.is_outstock == 1) {
                        if (netCount > OUT_MAX_VALUE) {
                            netCount = OUT_MAX_VALUE
                        }
                    } else {
                        if (netCount > it.add_max_value) {
                            netCount = it.add_max_value
                        }
                    }
                }

                it.local_count = netCount
                // The sum uses the clamped value, so the total matches what the rows show.
                allSkuCount += it.local_count


            }
        }
        if (isCorrectFlag) {
            // correctCount is never changed from 0, so an abort sets the total to 0 and clears
            // every row, including rows already updated before the break.
            allSkuCount = correctCount
            skuNewSkuList.forEach {
                it.local_count = 0
            }

        }


        // The row total is saved both in the ViewModel and on the selected spec bean before the
        // price is recalculated.
        viewModel.saveSelectedSpecsCount(allSkuCount)
        skuSpecsAdapter.selectedItemData?.skuCount = allSkuCount
        viewModel.calculationSkuPrice()

        if (viewModel.cacheSpecsData.containsKey(viewModel.selectedSpecsKey)) {
            // The color total is the sum of skuCount over the spec beans under selectedSpecsKey,
            // and is pushed to the ViewModel and the selected color's badge.
            val pwd = viewModel.cacheSpecsData[viewModel.selectedSpecsKey]!!
            var specsCount = 0
            pwd.forEach {
                specsCount += it.skuCount
            }
            viewModel.saveSelectedColorCount(specsCount)
            skuColorAdapter.colorSelectedItem?.local_color_count = specsCount
        }

        skuColorAdapter.notifyDataSetChanged()
        skuNewSkuAdapter.notifyDataSetChanged()
        skuSpecsAdapter.notifyDataSetChanged()
        val endTime = System.currentTimeMillis()
        // Logs how long the recalculation took.
        println("cal run time : " + (endTime - startTime))
    }

    private fun stepTotalInfo(mCalculationSkuData: CalculationSkuData) {
        // Both strings come from format resources: a count, and the price formatted as a decimal.
        requireView().tvSkuTotalCount.text =
            getString(R.string.sku_product_total_count, mCalculationSkuData.totalCount.toString())
        requireView().tvSkuTotalMoney.text =
            getString(
                R.string.money_string,
                PriceFormatter.forDecimal(mCalculationSkuData.totalPrice)
            )


    }


    private var isInitFlag = false
    override fun onSupportVisible() {
        super.onSupportVisible()
        // The first visible call loads base info, but only if the ViewModel has no
        // loadDefaultSuccessLiveData value yet. A shared activity ViewModel that already loaded
        // instead replays its last LiveData values to the new observers.
        if (!isInitFlag) {
            isInitFlag = true
            if (viewModel.loadDefaultSuccessLiveData.value == null) {
                viewModel.getSkuBaseInfo(saleProductId, isCustom)
                stepTotalInfo(CalculationSkuData(0, "0"))
            }
        }

    }

    override fun initViews() {
        arguments?.let {

            // A missing flag gives -1, which counts as non-ordinary.
            isCustom = it.getInt(PRODUCT_IS_CUSTOM, -1)
            saleProductId = it.getString(PRODUCT_ITEM_NUMBER, "")
            isSameProduct = it.getBoolean(PRODUCT_IS_SAME, false)
            liveId = it.getString(PRODUCT_LIVE_ID, "")
            cartViewModel.saleProductId = saleProductId
        }

        // The sheet shares the activity's ViewModel, and so its selection, only for an ordinary
        // product inside ProductDetailActivity that was not opened as a same-style product;
        // otherwise it gets its own.
        viewModel =
            if (isCustom == 0 && requireActivity() is ProductDetailActivity && !isSameProduct) ViewModelProvider(requireActivity()).get(SkuViewModel::class.java) else ViewModelProvider(this).get(SkuViewModel::class.java)

    }


    private fun loadDefaultProductBasicInfo(basicBean: SkuProductBasicBean) {
        mSkuProductBasicBean = basicBean

        //箱编码是否显示
        if (basicBean.is_box_code == 1) {
            // Box mode is selected here when boxes are supported, but the unconditional
            // isBoxSelected(false) below leaves hand mode selected after each load.
            requireView().tvBox.visibility = View.VISIBLE
            isBoxSelected(true)
        } else {
            requireView().tvBox.visibility = View.GONE
        }


        //预先设置为 手板模式
        isBoxSelected(false)
        //商品活动
        if (basicBean.activity.tag_name.isNullOrEmpty() || basicBean.activity.activity_state == "waiting") {
            // With no tag, or while the activity is still waiting, the group button stays disabled
            // with an upcoming label.
            requireView().tvProductActivityTag.visibility = View.GONE

            //团批缺省
            requireView().btnBuyGroup.isEnabled = false
            requireView().btnBuyGroup.text = "活动即将开始"

        } else {
            requireView().tvProductActivityTag.text = basicBean.activity.tag_name
            requireView().tvProductActivityTag.visibility = View.VISIBLE

            requireView().btnBuyGroup.isEnabled = true
            requireView().btnBuyGroup.text = "团批下单"
        }

        //减号是否显示
        if (requireView().tvBox.visibility == View.GONE && requireView().tvHands.visibility == View.GONE) {
            requireView().tvReduceSku.visibility = View.GONE
            requireView().tvAddSku.visibility = View.GONE
        } else {
            requireView().tvReduceSku.visibility = View.VISIBLE
            requireView().tvAddSku.visibility = View.VISIBLE
        }

        //设置大标题
        requireView().tvProductItemNumber.text = basicBean.itemnumber

        //设置商品名称
        requireView().tvProductName.text = basicBean.product_name

        //价格设置
        var priceText = SpannableString(
            mActivity.getString(
                R.string.money_string,
                basicBean.sale_price
            )
        )
        // The first character is drawn at 14dp and the rest at 18dp; this needs the formatted
        // string to be at least one character long.
        priceText.setSpan(AbsoluteSizeSpan(14, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceText.setSpan(
            AbsoluteSizeSpan(18, true), 1, priceText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().tvSkuProductPrice.text = priceText


        // The warehouse strip is hidden when is_show_warehouse is 0; other values show it.
        if (basicBean.is_show_warehouse == 0) {
            requireView().recycleWarehouse.visibility = View.GONE
        } else {
            requireView().recycleWarehouse.visibility = View.VISIBLE
        }

        if (basicBean.is_show_specs == 0) {
            requireView().recycleSkuSpecs.visibility = View.GONE
        } else {
            requireView().recycleSkuSpecs.visibility = View.VISIBLE
        }

        //是否展示同款
        if (basicBean.is_same_product == 1 && !isSameProduct) {
            // The nested sheet opened from this row passes isSameProduct true, so it does not
            // offer the same row again.
            stepSameProductInfo(basicBean.same_product)
        } else {
            requireView().rlSameProductView.visibility = View.GONE
        }


        // Every card is hidden first; each branch below shows exactly one.
        requireView().cardSkuCustomView.visibility = View.GONE

        requireView().cardOrderMeetingView.visibility = View.GONE

        requireView().cardNormalProduct.visibility = View.GONE

        requireView().cardClearanceProduct.visibility = View.GONE

        requireView().cardOrderGroupView.visibility = View.GONE

        requireView().cardOrderNotBuy.visibility = View.GONE

        when (basicBean.state) {

            // States 1 and 2 can be ordered; any other state shows the not-buyable card.
            1, 2 -> {

                if (isCustom == 0) {
                    when (basicBean.activity.activity_type) {

                        // Types 1 and 4 use the normal card with a red or a purple add button;
                        // unlisted types fall to the orange variant below.
                        1, 4 -> {
                            requireView().cardNormalProduct.visibility = View.VISIBLE

                            val activityType = basicBean.activity.activity_type
                            when {
                                activityType == 1 -> {
                                    requireView().btnAddNormalCart.setBackgroundResource(R.drawable.tkui_selector_g_red_button)
                                }
                                activityType == 4 -> {
                                    requireView().btnAddNormalCart.setBackgroundResource(R.drawable.tkui_selector_g_purple_button)
                                }
                                else -> {

                                }
                            }

                        }

                        // Type 2 shows the order-meeting card.
                        2 -> {

                            requireView().cardOrderMeetingView.visibility = View.VISIBLE

                        }


                        5 -> {
                            //清货
                            requireView().cardClearanceProduct.visibility = View.VISIBLE

                        }

                        // Type 6 shows the group-buy card, whose button was enabled or disabled
                        // above.
                        6 -> {
                            requireView().cardOrderGroupView.visibility = View.VISIBLE

                        }

                        else -> {

                            requireView().btnAddNormalCart.setBackgroundResource(R.drawable.tkui_selector_g_orange_button)
                            requireView().cardNormalProduct.visibility = View.VISIBLE

                        }
                    }
                } else {//定制商品
                    // Any isCustom other than 0 shows the custom card, whose button calls
                    // getCustomData.
                    requireView().cardSkuCustomView.visibility = View.VISIBLE

                }
            }
            else -> {

                requireView().cardOrderNotBuy.visibility = View.VISIBLE

            }
        }


       // Only 1 shows the text; otherwise the text is cleared as well as hidden.
       if(basicBean.is_show_base_tip==1){
           requireView().tvSkuProductBaseTip.text = basicBean.base_tip
           requireView().tvSkuProductBaseTip.visibility = View.VISIBLE
       }else{
           requireView().tvSkuProductBaseTip.text = ""
           requireView().tvSkuProductBaseTip.visibility = View.GONE
       }


        if (mSkuProductBasicBean.is_show_base_tip_list == 1) {

            //设置数量
            requireView().recyclerBaseTipList.visibility = View.VISIBLE

            // One column per tip. The value is at least 1 because GridLayoutManager rejects a span
            // count below 1, as an empty list would give.
            gridLayoutManager.spanCount = mSkuProductBasicBean.base_tip_list.size.coerceAtLeast(1)

            skuTipAdapter.setNewData(mSkuProductBasicBean.base_tip_list)
        } else {
            requireView().recyclerBaseTipList.visibility = View.GONE
        }


    }

    // Per-spec tip, set from stepIsOutStock each time a spec's out-of-stock state arrives.
    private fun stepBaseSpecsTipView(is_show_base_tip: Int,baseTip:String) {


        if (is_show_base_tip == 1) {
            requireView().tvSkuProductSpecsTip.text = baseTip
            requireView().tvSkuProductSpecsTip.visibility = View.VISIBLE
        } else {
            requireView().tvSkuProductSpecsTip.text = ""
            requireView().tvSkuProductSpecsTip.visibility = View.GONE
        }
    }

    /**
     * 处理是否展示 出库按钮
     */
    private fun stepIsOutStock(skuSpecsBean: SkuSpecsBean) {


        // The spec's base_tip_list value is passed as plain text.
        stepBaseSpecsTipView(skuSpecsBean.is_show_base_tip,skuSpecsBean.base_tip_list)

        // When product_type_type is not 1, the box shows if any loaded spec is out of stock; when
        // it is 1, only the spec passed in decides. isOutVisible feeds getSkuOutStockState.
        if ( mSkuProductBasicBean.product_type_type != 1) {

            var isSpecsOutStock = false
            skuSpecsList.forEach {
                if (it.is_outstock == 1) {
                    isSpecsOutStock = true
                }
            }

            if (isSpecsOutStock) {
                viewModel.isOutVisible = true
                requireView().chkSkuOutStock.visibility = View.VISIBLE
            } else {
                requireView().chkSkuOutStock.visibility = View.GONE
                viewModel.isOutVisible = false
            }
        } else {
            if (skuSpecsBean.is_outstock == 1) {
                requireView().chkSkuOutStock.visibility = View.VISIBLE
                viewModel.isOutVisible = true
            } else {
                viewModel.isOutVisible = false
                requireView().chkSkuOutStock.visibility = View.GONE
            }
        }
    }

    // Decides whether the arrival-reminder row is shown for the selected spec.
    private fun stepSpecsArrivalState() {

        // True when any row has zero total stock; only then can the reminder row appear.
        var flag = false
        skuNewSkuList.forEach { skuNewBean ->
            if (skuNewBean.product_total_count == 0) {
                //有一个库存为0 不显示
                flag = true
            }

        }
        skuSpecsAdapter.selectedItemData?.let {
            it.isNoticeLocalFlag = flag
            LogUtils.d(it)
            // State 1 hides the reminder row entirely, state 2 shows it as already set with the
            // switch removed, and any other state offers the switch.
            if (it.arrival_notice_state == 1) {
                requireView().llSkuOutSwitchBtn.visibility = View.GONE
            } else {

                if (it.arrival_notice_state == 2) {
                    requireView().switchBtn.isChecked = false
                    requireView().switchBtn.isClickable = false
                    requireView().tvSwitchState.text = "已经设置到货提醒"
                    requireView().switchBtn.visibility = View.GONE
                } else {
                    requireView().tvSwitchState.text = "到货提醒"
                    requireView().switchBtn.isChecked = false
                    requireView().switchBtn.isClickable = true
                    requireView().switchBtn.visibility = View.VISIBLE
                }
                if (it.isNoticeLocalFlag) {
                    requireView().llSkuOutSwitchBtn.visibility = View.VISIBLE
                } else {
                    requireView().llSkuOutSwitchBtn.visibility = View.GONE
                }
            }
        }

    }


    private fun stepSameProductInfo(sameProduct: SameProduct) {
        requireView().tvSameProductItemNumber.text = sameProduct.itemNumber
        // Rendered as "[color] specs".
        val colorSpecsText = "[${sameProduct.product_color}] ${sameProduct.product_specs}"
        requireView().tvSameProductInfo.text = colorSpecsText
        requireView().rlSameProductView.visibility = View.VISIBLE
        // An empty tip leaves the layout's existing text in place.
        if (sameProduct.tip.isNotEmpty()) {
            requireView().tvSameTipTag.text = sameProduct.tip
        }

        GlideUtil.loadRectImage(
            requireContext(),
            sameProduct.product_img_url,
            requireView().ivSameProductThumb,
            ConvertUtils.dp2px(34f)
        )

        requireView().rlSameProductView.setOnClickListener {
            //弹出 新的商品sku 界面
            val skuDialogFragment = SkuDialogFragment.newInstance(sameProduct.sale_product_id,true)
            skuDialogFragment.show(childFragmentManager, "sameFragment" + sameProduct.sale_product_id)

        }
    }

    // Holds exactly the current thumbnail URL; the click listener reads this list when tapped, not
    // when set.
    private val imgStringList = mutableListOf<String>()
    private fun stepProductThumb(img_url: String) {

        //最多只有一张图片

        imgStringList.clear()
        imgStringList.add(img_url)
        LogUtils.d(img_url)

        GlideUtil.loadRectImage(
            requireContext(),
            img_url,
            requireView().ivProductThumb,
            ConvertUtils.dp2px(100f)
        )

        // The listener is replaced on every call and always opens the viewer at index 0.
        requireView().ivProductThumb.setOnClickListener {
            onImageViewWatchListener?.onImageOpen()
            val describeBean =
                DescribeBean()
            describeBean.index = 0
            describeBean.list = imgStringList

            val detailBundle = Bundle()
            detailBundle.putParcelable("describeBean", describeBean)
            PhotoViewActivity.lunch(requireContext(), detailBundle, requireView().ivProductThumb)


        }
    }


    // Each loader clears and refills the same list the adapter was created with, then hands it
    // back to the adapter.
    private fun loadDefaultSkuWareHouseData(warehouseData: List<SkuWareHouseBean>) {
        wareHouseList.clear()

        wareHouseList.addAll(warehouseData)
        skuWarehouseAdapter.setNewData(wareHouseList)
    }

    private fun loadDefaultSkuColor(skuColorData: List<SkuColorBean>) {

        skuColorList.clear()
        skuColorList.addAll(skuColorData)
        skuColorAdapter.setNewData(skuColorList)

        // If several colors are marked as selected, the last one sets the thumbnail.
        skuColorList.forEach {
            if (it.isSelected) {

                stepProductThumb(it.color_img_url)
            }
        }

    }

    private fun loadNewSkuNewSku(skuNewData: List<SkuNewBean>) {
        skuNewSkuList.clear()
        skuNewSkuList.addAll(skuNewData)
        // The display price and cap are set when the rows arrive. While the out-of-stock state is
        // on, every row in this list gets OUT_MAX_VALUE.
        skuNewSkuList.forEach {
            //showPrice 设置
            it.local_show_price = viewModel.getSkuRealPrice(it)

            if (getSkuOutStockState()) {
                it.local_add_max_value = OUT_MAX_VALUE

            } else {
                //校准最大值
                it.local_add_max_value = it.add_max_value
            }
        }
        skuNewSkuAdapter.setNewData(skuNewSkuList)

        // Runs after the rows are in, because it checks their stock.
        stepSpecsArrivalState()
    }


    private fun loadNewSkuSpecsData(skuSpecsData: List<SkuSpecsBean>) {
        skuSpecsList.clear()
        skuSpecsList.addAll(skuSpecsData)
        skuSpecsAdapter.setNewData(skuSpecsData)

    }

    /**
     * true 提交最大值 false 仓库最大值
     */
    private fun getSkuOutStockState(): Boolean {
        // True only when the option is both checked and currently visible; in that case
        // out-of-stock rows may go up to OUT_MAX_VALUE.
        if (viewModel.isOutCheckState && viewModel.isOutVisible) {
            return true
        }
        return false
    }

    // Copied into an ArrayList for the launcher.
    override fun loadConfirmNormalData(confirmList: List<ConfirmOrderBean>) {
        val bean = ArrayList<ConfirmOrderBean>()
        bean.addAll(confirmList)
        ConfirmOrderActivity.skuLunch(requireContext(), bean,liveId)
    }

    // Opens the cashier for the returned payment id.
    override fun submitOrderSuccess(payId: String) {
        PayCashierActivity.lunchPayId(this, payId)
    }

    override fun bookingGroupSuccess(confirmOrderBean: ConfirmPreOrderBean) {

        ConfirmOrderActivity.tuanBookingLunch(
            requireContext(),
            confirmOrderBean,
            liveId
        )
    }

    private fun openAddCartDialogFragment() {
        SkuCartDialogFragment.newInstance(saleProductId)
            .show(childFragmentManager, null)
    }

    // Shows the cart panel and simulates a tip tap, which, depending on the panel's x, opens the
    // cart dialog or slides the panel. The thumbnail then flies from whichever add button was
    // used.
    override fun addCartSuccess(isNormalCart: Boolean) {

        requireView().ll_sku_cart_parent.visibility = View.VISIBLE
        requireView().frame_cart_tips.performClick()
        if (isNormalCart) {
            AnimHelper.playSkuCartAnim(requireContext(),
                mRootView as ViewGroup,
                requireView().btnAddNormalCart,
                requireView().iv_sku_cart,
                requireView().ivProductThumb.drawable)
        } else {

            AnimHelper.playSkuCartAnim(requireContext(),
                mRootView as ViewGroup,
                requireView().btnBuyPre,
                requireView().iv_sku_cart,
                requireView().ivProductThumb.drawable)
        }
        // The spec, spec-count, warehouse-color and color aggregates are zeroed, but the row
        // local_count values in cacheSkuData are not touched here.
        viewModel.cacheSpecsData.values.forEach { mutable ->
            mutable.forEach { specsBean ->
                specsBean.skuCount = 0
            }
        }

        viewModel.cacheSpecsCountData.keys.forEach { key ->
            viewModel.cacheSpecsCountData[key] = 0
        }
        viewModel.cacheWarehouseColorCountMap.keys.forEach { key ->
            viewModel.cacheWarehouseColorCountMap[key] = 0
        }
        skuColorList.forEach {
            it.local_color_count = 0
        }

        skuNewSkuAdapter.notifyDataSetChanged()
        skuColorAdapter.notifyDataSetChanged()
        skuSpecsAdapter.notifyDataSetChanged()

        // Recalculates the price so that the totals bar follows the reset.
        viewModel.calculationSkuPrice()
    }


    companion object {
        const val PRODUCT_ITEM_NUMBER = "product_sale_product_id"
        const val PRODUCT_IS_CUSTOM = "product_is_custom"
        const val PRODUCT_IS_SAME = "product_is_same"
        const val PRODUCT_LIVE_ID = "product_live_id"

        /**
         * 72dp converted to pixels once, when the class loads; used for the cart panel slide.
         */
        private var CartTansValue = ConvertUtils.dp2px(72f).toFloat()


        /**
         * Cap used for out-of-stock rows when the out-of-stock option is active.
         */
        const val OUT_MAX_VALUE = 9999

        /**
         * The only shown way to set the four arguments that initViews reads.
         */
        fun newInstance(
            saleProductId: String,
            is_custom: Int,
            isSameProduct: Boolean,
            liveId: String = ""
        ): SkuProductFragment {

            val args = Bundle()
            val fragment =
                SkuProductFragment()
            args.putString(PRODUCT_ITEM_NUMBER, saleProductId)
            args.putInt(PRODUCT_IS_CUSTOM, is_custom)
            args.putBoolean(PRODUCT_IS_SAME, isSameProduct)
            args.putString(PRODUCT_LIVE_ID, liveId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_product_sku
    }

    // Loading happens in onSupportVisible instead.
    override fun getData() {

    }

    private lateinit var gridLayoutManager: GridLayoutManager

    private lateinit var skuNewSkuAdapter: SkuNewSkuAdapter
    private lateinit var skuTipAdapter: SkuTipAdapter
    // 10dp in pixels, applied as the top and left offsets of each spec item.
    private val specsPadding = ConvertUtils.dp2px(10f)


    // Rows of the current spec; calculationSkuCount and onSkuCountChangeListener edit these beans
    // in place.
    private val skuNewSkuList: MutableList<SkuNewBean> = mutableListOf()
    private val skuLadderTipList: MutableList<BaseTipBean> = mutableListOf()


    private lateinit var viewModel: SkuViewModel
    // Scoped to this fragment, so each sheet has its own cart state; saleProductId is set on it in
    // initViews.
    private val cartViewModel by lazy { ViewModelProvider(this).get(SkuCartViewModel::class.java) }


    /**
     * 展示状态
     */
    private val wareHouseList: MutableList<SkuWareHouseBean> = mutableListOf()
    // Lists shared with their adapters; the loaders replace their contents, never the list
    // objects.
    private val skuColorList: MutableList<SkuColorBean> = mutableListOf()
    private val skuSpecsList: MutableList<SkuSpecsBean> = mutableListOf()


    private val onSkuCountChangeListener = object :OnSkuCountChangeListener{

        // amountCount is the requested value for item; isAdd compares it with the current count.
        override fun onCountChange(item: SkuNewBean, amountCount: Int) {
            //重新计算
            println("sku 数量 发生了变化 开始重新计算价格")
            val isAdd = amountCount > item.local_count
            var isCorrect = false
            // Per-size minimum, used only when is_order_buy is 1.
            val orderBuyCount = mSkuProductBasicBean.order_buy_count
            LogUtils.d(mSkuProductBasicBean.order_buy_count)
            // 一致性矫正
            if (mSkuProductBasicBean.is_order_buy == 1) {

                var isCorrectData = false
                for (mutableItem in skuNewSkuList) {
                    // On an increase, each empty row is lifted to orderBuyCount. On a decrease,
                    // any row below the minimum, or a request below it, resets every row to 0;
                    // with a minimum of 5 and rows 5 and 0, lowering the first to 4 clears both.
                    if (mutableItem.local_count == 0 && isAdd) {
                        mutableItem.local_count = orderBuyCount
                        isCorrect = true

                    } else {

                        //赋值给了 orderBuyCount 就不再校准
                        if ((isAdd || mutableItem.local_count >= orderBuyCount) && (isAdd || amountCount >= orderBuyCount)) {

                        } else {
                            isCorrectData = true
                            break
                        }
                    }
                }

                if (isCorrectData) {
                    skuNewSkuList.forEach {
                        it.local_count = 0
                    }

                }

            }

            // Shown only when rows were lifted to the minimum automatically.
            if (isCorrect) {
                showMessage("该商品单规格下单每个尺码最少${orderBuyCount}件")
            }


            // With order_quantity_type 1 and no automatic lift, all rows step by one and
            // amountCount is ignored. Otherwise the requested value is applied and
            // calculationSkuCount(0) clamps it and refreshes the totals.
            if (mSkuProductBasicBean.order_quantity_type == 1 && !isCorrect) {

                if (isAdd) {
                    calculationSkuCount(1)
                } else {
                    calculationSkuCount(-1)
                }

            } else {
                item.local_count = amountCount
                calculationSkuCount(0)
            }
        }

    }

    // Implemented by a host that needs to know when the thumbnail viewer opens.
    interface OnImageViewWatchListener {
        fun onImageOpen()
    }

}
