/*
 * Shows the after-sales confirmation screen for a return or refund. It loads product cards through
 * ReturnRefundConfirmViewModel, either from a passed product list or from an earlier return
 * number. LiveData observers copy the view model's results into the shared confirmData list. Every
 * change to the adapter runs dataObserver, which recomputes the refund total area and whether the
 * submit button is enabled. Nested adapters show each product's SKUs and problem pictures. An
 * add-picture tap stores the card position in picPosition, and onActivityResult later uses it to
 * upload the chosen image for that card.
 */
package com.vallevel.platform.v2.ui.returnrefund

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean
import com.vallevel.platform.refund.RefundSetAmountFragment
import com.vallevel.platform.refund.RefundSetRemarkFragment
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.PictureUtil
import com.vallevel.platform.v2.api.ReturnRefundApi.ReturnConfirmProductInfo
import com.vallevel.platform.v2.api.ReturnRefundApi.ReturnConfirmProductSku
import com.vallevel.platform.v2.api.ReturnRefundApi.ReturnImage
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.ReturnRefundConfirmViewModel
import com.vallevel.platform.v2.utils.ProgressUtil
import com.dorletec.toolbar.CenterTitleToolbar
import com.dorletec.util.android.ContextHelper
import com.umeng.analytics.MobclickAgent

class ReturnRefundConfirmActivity : TkAppActivity() {
    /**
     * Bottom offset in pixels that the item decoration puts under each product card.
     */
    private val paddingSize = ConvertUtils.dp2px(10f)
    /**
     * The same list instance is handed to ConfirmProductAdapter, so it is refilled in place rather
     * than replaced; the adapter and dataObserver both read it.
     */
    private var confirmData: MutableList<ReturnConfirmProductInfo> = mutableListOf()
    private lateinit var mConfirmProductAdapter: ConfirmProductAdapter
    /**
     * Read from the intent in onCreate; 1 picks the first title text and any other value picks the
     * second. The adapter also gets it to decide whether the picture title carries a
     * required-field star (value 2).
     */
    private var returnType = 1
    /**
     * Card position saved when the add-picture tile is tapped, because onActivityResult has no
     * other way to know which product the picked image belongs to.
     */
    private var picPosition = 0
    /**
     * When true, onCreate loads data by the earlier return number instead of from the passed
     * product list.
     */
    private var isAgainFlag = false

    companion object {
        const val RETURN_PRODUCT_DATA = "com.vallevel.platform.return_confirm_product"
        const val RETURN_AGAIN_DETAIL = "com.vallevel.platform.return_again_detail"
        const val RETURN_ORDER_NUMBER = "com.vallevel.platform.return_number"
        /**
         * Convenience overload for a first submission: it passes an empty return number and
         * isAgain = false.
         */
        fun lunch(
            mContext: Context,
            returnType: Int,
            orderNumber: String?,
            returnProductList: List<ReturnProductBean>
        ) {
            lunch(mContext, returnType, orderNumber, returnProductList, "", false)
        }

        fun lunch(
            mContext: Context,
            returnType: Int,
            orderNumber: String?,
            returnProductList: List<ReturnProductBean>,
            return_number: String,
            isAgain: Boolean
        ) {
            //因为需要passableArrayList 所以先添加到array
            val list = ArrayList<ReturnProductBean>()
            list.addAll(returnProductList)
            val intent = Intent(mContext, ReturnRefundConfirmActivity::class.java)
            // The returnType and orderNumber keys are string literals that onCreate reads back
            // verbatim, so both places must change together.
            intent.putExtra("com.vallevel.platform:returnType", returnType)
            intent.putExtra("com.vallevel.platform:orderNumber", orderNumber)
            intent.putExtra(RETURN_PRODUCT_DATA, list)
            intent.putExtra(RETURN_AGAIN_DETAIL, isAgain)
            intent.putExtra(RETURN_ORDER_NUMBER, return_number)
            mContext.startActivity(intent)
        }
    }

    private lateinit var mViewModel: ReturnRefundConfirmViewModel
    /**
     * Funnels every kind of adapter change (full reset, insert, remove, move, item change) into
     * one recomputation. This keeps the amount area and the submit button in step with card edits,
     * image uploads and setNewData.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onChanged() { // 数据集更换后触发此方法
            onDataSetChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { // 删除数据中的条目触发的方法
            onDataSetChanged()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            onDataSetChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            onDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            onDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            onDataSetChanged()
        }

        // Refreshes the total-amount line and the submit button. It is called after each adapter
        // change, so it always sees the latest confirmData.
        private fun onDataSetChanged() {
            // Only cards with warehouseType 1 have editable amounts. When at least one exists, the
            // view model recomputes the total, which arrives through totalAmountObserver.
            // Otherwise a plain prompt is shown without colouring.
            if (canEditAmount(confirmData)) {
                mViewModel.dataSetChanged(confirmData)
            } else {
                bindAmountData(false, getString(R.string.text_refund_amount_prompt))
            }
            // Submission is blocked as soon as any SKU asks for more than its availableCount. For
            // example, skuCount "3" with availableCount 2 disables the button. A non-numeric
            // skuCount counts as 0, so it never blocks.
            var allowSubmit = true
            for (data in confirmData) {
                data.skuList.forEach {
                    val skuCount = it.skuCount.toIntOrNull() ?: 0
                    if (skuCount > it.availableCount) {
                        allowSubmit = false
                    }
                    if (allowSubmit.not()) {
                        // return@forEach only ends the current lambda call, so the remaining SKUs
                        // are still visited. The break below is what stops the outer loop.
                        return@forEach
                    }
                }

                if (allowSubmit.not()) {
                    break
                }
            }

            findViewById<Button>(R.id.btnReturnConfirm).isEnabled = allowSubmit
        }

        // Returns true if any product in the set has warehouseType 1, and false for an empty list.
        private fun canEditAmount(dataSet: List<ReturnConfirmProductInfo>): Boolean {
            for (confirmProductInfo: ReturnConfirmProductInfo in dataSet) {
                if (confirmProductInfo.warehouseType == 1) {
                    return true
                }
            }
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tk_activity_return_refund_confirm_layout)
        mViewModel =
            ViewModelProvider(this).get(ReturnRefundConfirmViewModel::class.java)
        // A missing order number becomes an empty string in the view model.
        mViewModel.orderNumber = intent.getStringExtra("com.vallevel.platform:orderNumber") ?: ""
        isAgainFlag = intent.getBooleanExtra(RETURN_AGAIN_DETAIL, false)
        returnType = intent.getIntExtra("com.vallevel.platform:returnType", 1)
        // The received products are copied into a fresh list, which goes to the view model only in
        // the non-again flow.
        val data: ArrayList<ReturnProductBean> =
            intent.getParcelableArrayListExtra(RETURN_PRODUCT_DATA)
        val listR = arrayListOf<ReturnProductBean>()
        listR.addAll(data)
        initToolBar(
            findViewById<CenterTitleToolbar>(R.id.toolbar),
            true,
            getString(R.string.item_order_refund),
            android.R.color.black
        )
        // Assigned after initToolBar, with the text chosen by returnType.
        title =
            if (returnType == 1) "提交售后（政策内）" else "提交售后（品质问题）"
        findViewById<RecyclerView>(R.id.recyclerConfirm).layoutManager =
            LinearLayoutManager(this)
        // Animations are turned off because cards are rebound through notifyItemChanged on every
        // checkbox, amount or image change.
        findViewById<RecyclerView>(R.id.recyclerConfirm).itemAnimator = null
        findViewById<RecyclerView>(R.id.recyclerConfirm).addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.bottom = paddingSize
                }
            })

        // Built on confirmData itself, so refills done by the LiveData observer are what the
        // adapter shows.
        mConfirmProductAdapter =
            ConfirmProductAdapter(confirmData, returnType)
        // Registered before any data is loaded, so the first setNewData already triggers
        // onDataSetChanged and sets the button state.
        mConfirmProductAdapter.registerAdapterDataObserver(dataObserver)
        mConfirmProductAdapter.mOnReturnProductImageClickListener = object :
            OnReturnProductImageClickListener {
            // position is the card's layout position, passed in from ConfirmProductAdapter's
            // add-tile click.
            override fun onImageClick(position: Int, view: View) {
                LogUtils.d(confirmData[position])
                picPosition = position
                PictureUtil.selectSinglePic(this@ReturnRefundConfirmActivity)
            }
        }
        findViewById<RecyclerView>(R.id.recyclerConfirm).adapter = mConfirmProductAdapter
        findViewById<Button>(R.id.btnReturnConfirm).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (AntiShakeUtils.isInvalidClick(v)) { // 对重复点击处理
                    return
                }
                // Submits with the current returnType and whatever remark text is on screen at the
                // time of the tap.
                mViewModel.postReturnData(
                    returnType, (findViewById<TextView>(R.id.tv_remark)).text.toString()
                )
            }

        })
        initViewModelObserve()
        // A repeat application fetches its data by the earlier return number; otherwise the passed
        // product list is sent to the view model.
        if (isAgainFlag) {
            val returnNumber = intent.getStringExtra(RETURN_ORDER_NUMBER)
            mViewModel.getReturnAgainData(returnNumber)
        } else {
            mViewModel.getReturnRefundConfirmData(listR)
        }
        // Tapping the remark row opens the remark dialog, and the confirmed text is written into
        // tv_remark. That text is what the submit button later sends.
        findViewById<RelativeLayout>(R.id.edtMark).setOnClickListener {
            showSetRemark(this) { remark ->
                findViewById<TextView>(R.id.tv_remark).text = remark
            }
        }
    }

    /**
     * Builds a RefundSetRemarkFragment with cancel/confirm buttons and shows it on this activity's
     * fragment manager. Confirmed text goes to confirmCallback.
     */
    internal fun showSetRemark(context: Context, confirmCallback: (String) -> Unit) {
        val amountFragment = RefundSetRemarkFragment.Builder(context)
            .setNegativeButtonTitle("取消")
            .setPositiveButtonTitle("确认")
            .setTitle("备注")
            .setTheme(R.style.AppRemarkInputDialog)
            .build()
        amountFragment.setOnAmountConfirm(confirmCallback)
        amountFragment.show(supportFragmentManager, null)
    }

    /**
     * Binds every view model LiveData to this activity's lifecycle, so updates only reach the
     * views while the activity is started.
     */
    private fun initViewModelObserve() {
        //返回的最新数据
        val confirmDataObserver = object : Observer<List<ReturnConfirmProductInfo>> {
            override fun onChanged(t: List<ReturnConfirmProductInfo>?) {
                // Clearing and refilling keeps the list instance the adapter holds. A null value
                // posted here throws because of the !! operator.
                confirmData.clear()
                confirmData.addAll(t!!)
                // setNewData resets the adapter, which fires dataObserver.onChanged and so
                // recomputes the amount area and submit button.
                mConfirmProductAdapter.setNewData(confirmData)
            }
        }
        mViewModel.confirmDataLiveData.observe(this, confirmDataObserver)
        //返回总数据
        mViewModel.returnTotalCountLiveData.observe(this, object : Observer<Int> {
            override fun onChanged(integer: Int) {
                findViewById<TextView>(R.id.tvApplyCount).text =
                    getString(R.string.tk_return_confirm_total_count, integer.toString())
                LogUtils.d("getReturnTotalCountLiveData : $integer")
            }
        })

        //错误消息
        mViewModel.toastMessageLiveData.observe(this, object : Observer<String> {
            override fun onChanged(message: String?) {
                // Null or empty messages are ignored, so posting "" shows no toast.
                if (message != null && message.isNotEmpty()) {
                    FlexibleToast.showCustomToast(this@ReturnRefundConfirmActivity, message)
                }
            }

        })
        //上传图片完成
        mViewModel.uploadImageLiveData.observe(this, object : Observer<Int> {
            override fun onChanged(position: Int) {
                // Rebinds only the card whose image finished uploading, which rebuilds its image
                // grid with the new picture.
                mConfirmProductAdapter.notifyItemChanged(position)
            }

        })

        // mLoadingState and the anonymous loading observer below both watch loadingState, so each
        // change runs both.
        mViewModel.loadingState.observe(this, mLoadingState)

        //上传成功
        mViewModel.returnSuccessLiveData.observe(this, object : Observer<String> {
            // On success this opens the result screen with the apply number and finishes, so Back
            // does not return to the submitted form.
            override fun onChanged(applyNumber: String) {
                ReturnSuccessActivity.lunch(this@ReturnRefundConfirmActivity, applyNumber)
                finish()
            }
        })
        //loading
        mViewModel.loadingState.observe(this, object : Observer<Boolean> {
            override fun onChanged(show: Boolean) {
                if (show) {
                    ProgressUtil.showProgressDialog(
                        this@ReturnRefundConfirmActivity,
                        this@ReturnRefundConfirmActivity, null
                    )
                } else {
                    ProgressUtil.hideProgress(this@ReturnRefundConfirmActivity)
                }
            }

        })
        //备注
        mViewModel.returnRemarkLiveData.observe(this, object : Observer<String> {
            override fun onChanged(s: String?) {
                findViewById<TextView>(R.id.tv_remark).text = s
            }
        })
        //总价
        mViewModel.totalAmount.observe(this, totalAmountObserver)
    }

    private val totalAmountObserver = object : Observer<Double> {
        override fun onChanged(totalAmount: Double?) {
            // The total is formatted into the string resource, then shown with its first three
            // characters coloured.
            val text = getString(R.string.text_refund_total_amount, totalAmount)
            bindAmountData(true, text)
        }
    }

    /**
     * Writes prompt into tv_total_amount. When canChangedAmount is true, characters 0 to 3 get a
     * red foreground, so such a prompt must be at least three characters long or setSpan throws.
     */
    private fun bindAmountData(canChangedAmount: Boolean, prompt: String) {
        val spannableString = SpannableString(prompt)
        if (canChangedAmount) {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FE1A19")),
                0,
                3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        (findViewById<TextView>(R.id.tv_total_amount)).text = spannableString
    }

    var mLoadingState: Observer<Boolean> = object : Observer<Boolean> {
        override fun onChanged(show: Boolean) {
            if (show) {
                ProgressUtil.showProgressDialog(
                    this@ReturnRefundConfirmActivity,
                    this@ReturnRefundConfirmActivity, null
                )
            } else {
                ProgressUtil.hideProgress(this@ReturnRefundConfirmActivity)
            }
        }

    }

    /**
     * Handles only request code 188 and uses just the first selected media item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 188) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.size > 0) {
                val media: LocalMedia = selectList[0]
                //图片需小于5M才上传
                if (FileUtils.getLength(media.path) / (1024 * 1024) < 5) {
                    // The picked path is converted by PictureUtil before upload, and picPosition
                    // tells the view model which card gets the image.
                    val filePath = PictureUtil.getAndroidQFilePath(selectList[0])
                    mViewModel.uploadImage(filePath, picPosition)
                } else {
                    FlexibleToast.showCustomToast(this, "请选择大小在5MB以为的图片!")
                }
            }
        }
    }

    /**
     * Lets ConfirmProductAdapter report add-picture taps to the activity together with the card's
     * position.
     */
    interface OnReturnProductImageClickListener {
        fun onImageClick(position: Int, view: View)
    }

    /**
     * Binds one card per product, with a thumbnail, an expand checkbox, a SKU list, a picture grid
     * and an optional refund-amount editor. All edits are written straight into the item and
     * followed by notifyItemChanged.
     */
    class ConfirmProductAdapter(tList: List<ReturnConfirmProductInfo>, return_type: Int) :
        BaseQuickAdapter<ReturnConfirmProductInfo, BaseViewHolder>(
            R.layout.tk_recycle_return_confirm_product_layout, tList
        ) {
        var mOnReturnProductImageClickListener: OnReturnProductImageClickListener? = null
        var imageSize = ConvertUtils.dp2px(60f)
        /**
         * The default of 2 is always overwritten in init by the constructor argument.
         */
        var returnType = 2

        init {
            this.returnType = return_type
        }

        /**
         * When returnType is 2, the title gets a red "*" in front of the problem-picture text.
         */
        private fun buildProblemPicTitle(context: Context): CharSequence {
            val title = context.getString(R.string.text_max_problem_picture)
            val sp = SpannableStringBuilder()
            if (returnType == 2) {
                sp.append("*", ForegroundColorSpan(Color.parseColor("#FF2D24")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            sp.append(title)
            return sp
        }

        override fun convert(
            helper: BaseViewHolder,
            item: ReturnConfirmProductInfo
        ) {
            // The thumbnail is forced to imageSize in both dimensions and tagged with the item
            // number before Glide loads it at that size.
            helper.getView<ImageView>(R.id.ivThumb).let {
                val layoutParams = it.layoutParams
                layoutParams.width = imageSize
                layoutParams.height = imageSize
                it.layoutParams = layoutParams
                it.tag = item.itemNumber
                GlideUtil.loadRectImage(mContext, item.product_img_url, it, imageSize)
            }
            helper.setText(R.id.tv_product_itemnumber, item.itemNumber)
                .setText(R.id.tv_product_name, item.product_name)
                .setText(R.id.tvCount, "${item.totalCount}件")
            val checkBox = helper.getView<CheckBox>(R.id.chkCartProduct)
            // isExpand set to true collapses the card: the SKU list, picture grid and picture
            // title are hidden below.
            checkBox.isChecked = item.isExpand
            checkBox.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    item.isExpand = checkBox.isChecked
                    // Rebinding the card also reaches the activity's dataObserver through
                    // onItemRangeChanged.
                    notifyItemChanged(helper.layoutPosition)
                }
            })

            // New nested adapters are created on each bind. They wrap item.skuList and
            // item.imgList directly, so their changes land in the model.
            val skuAdapter = ConfirmReturnSkuAdapter(item.skuList)
            helper.getView<RecyclerView>(R.id.recyclerSku).let {
                it.layoutManager = LinearLayoutManager(mContext)
                it.adapter = skuAdapter
            }
            val imageAdapter = ReturnImageAdapter(item.imgList)
            helper.getView<RecyclerView>(R.id.recyclerImg).let {
                it.layoutManager = GridLayoutManager(mContext, 4)
                it.adapter = imageAdapter
                it.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
            //图片点击事件
            imageAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>,
                                              view: View,
                                              position: Int) {
                    when (view.id) {
                        R.id.ivDelete -> {
                            // Only real images (type 1) can be deleted. After removal the whole
                            // card is rebound, which brings the add tile back once the count drops
                            // below four.
                            if (adapter.getItemViewType(position) == 1) {
                                item.imgList.removeAt(position)
                                notifyItemChanged(helper.adapterPosition)
                            }
                        }
                    }
                }
            })

            imageAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>,
                                         view: View,
                                         position: Int) {
                    // Type 2 is the add-picture tile. The card position, not the image position,
                    // is reported so that the activity can set picPosition.
                    if (adapter.getItemViewType(position) == 2) {
                        mOnReturnProductImageClickListener?.onImageClick(helper.layoutPosition, view)
                    }
                }
            })
            helper.getView<TextView>(R.id.tv_problem_pic_title).let {
                it.text = buildProblemPicTitle(it.context)
            }

            if (item.isExpand) {
                helper.getView<RecyclerView>(R.id.recyclerSku).visibility = View.GONE
                helper.getView<View>(R.id.recyclerImg).visibility = View.GONE
                helper.getView<View>(R.id.tv_problem_pic_title).visibility = View.GONE
            } else {
                helper.getView<RecyclerView>(R.id.recyclerSku).visibility = View.VISIBLE
                helper.getView<RecyclerView>(R.id.recyclerImg).visibility = View.VISIBLE
                helper.getView<View>(R.id.tv_problem_pic_title).visibility = View.VISIBLE
            }
            val context = helper.itemView.context
            helper.getView<View>(R.id.refund_amount_area).let { area ->
                if (item.warehouseType == 1) {
                    area.findViewById<TextView>(R.id.tv_refund_basic_info).text =
                        context.getString(R.string.text_refund_basic_info, item.totalCount, item.refundAmount)
                    area.findViewById<ImageButton>(R.id.btn_edit_refund_amount).setOnClickListener {
                        showSetRefundAmount(helper.itemView.context, { amount ->
                            item.refundAmount = amount
                            notifyItemChanged(helper.layoutPosition)
                        }, item.refundAmount)
                    }
                    area.visibility = View.VISIBLE
                } else {
                    area.visibility = View.GONE
                }
            }
        }

        /**
         * Shows an amount dialog capped at maxAmount. The dialog needs a FragmentActivity found
         * from the context; without one it is not shown and an error is reported to MobclickAgent
         * instead.
         */
        internal fun showSetRefundAmount(context: Context, confirmCallback: (Double) -> Unit, maxAmount: Double) {
            val amountFragment = RefundSetAmountFragment.Builder(context)
                .setNegativeButtonTitle("取消")
                .setPositiveButtonTitle("确认")
                .setTitle("修改退款金额")
                .setTheme(R.style.AppAlertDialog)
                .setMaxAmount(maxAmount)
                .build()
            amountFragment.setNegativeClickListener(View.OnClickListener { })
            amountFragment.setOnAmountConfirm(confirmCallback)
            ContextHelper(context).findFragmentActivityContext()?.run {
                amountFragment.show(supportFragmentManager, null)
            } ?: run {
                MobclickAgent.reportError(
                    context,
                    "Invalid activity context found[${context.javaClass.name}]"
                )
            }
        }

        companion object {
            internal val TAG = ConfirmProductAdapter::class.java.simpleName
        }
    }

    private class ConfirmReturnSkuAdapter(mTItemList: List<ReturnConfirmProductSku>) : BaseQuickAdapter<ReturnConfirmProductSku, BaseViewHolder>(
        R.layout.tk_recycle_return_confirm_sku_layout, mTItemList) {

        /**
         * Shows colour, size and count for one SKU, plus a warning with the excess when too many
         * are requested. For example, skuCount "5" with availableCount 3 shows 2. If skuCount is
         * not a number, the warning view is left as it was.
         */
        override fun convert(helper: BaseViewHolder, item: ReturnConfirmProductSku) {
            val context = helper.itemView.context
            helper.setText(R.id.tv_color, item.skuColor)
            helper.setText(R.id.tv_size, "${item.skuSize}码")
            helper.setText(R.id.tv_count, context.getString(R.string.tk_return_confirm_sku_count, item.skuCount))
            try {
                val requestCount = item.skuCount.toInt()
                if (requestCount > item.availableCount) {
                    helper.setVisible(R.id.tv_warning, true)
                    helper.setText(R.id.tv_warning, context.getString(R.string.text_refund_product_count_error, requestCount - item.availableCount))
                } else {
                    helper.setVisible(R.id.tv_warning, false)
                }
            } catch (nfe: NumberFormatException) {
                // ignore
            }
        }
    }

    /**
     * Shows up to four problem pictures as type 1 cells and appends one type 2 add tile while
     * there are fewer than four.
     */
    private class ReturnImageAdapter(entities: List<MultiItemEntity>, ) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(entities) {
        /**
         * Cell size is the screen width minus 70dp, split across the four grid columns.
         */
        var viewRealSize = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(70f)) / 4

        init {
            addItemType(1, R.layout.tk_recycle_return_confirm_image_layout)
            addItemType(2, R.layout.tk_recycle_return_confirm_empty_image_layout)
        }

        /**
         * Adds the add tile to the count. Two images give 3 items; four images give 4 and no tile.
         */
        override fun getItemCount(): Int {
            val count: Int = super.getItemCount()
            return if (count < MAX_COUNT) {
                count + 1
            } else {
                count
            }
        }

        /**
         * Only the slot right after the last image is the add tile. With two images, positions 0
         * and 1 are type 1 and position 2 is type 2.
         */
        override fun getItemViewType(position: Int): Int {
            val count: Int = super.getItemCount()
            return if (count < MAX_COUNT && position == count) {
                2
            } else {
                1
            }
        }

        companion object {
            private const val MAX_COUNT = 4
        }

        /**
         * Every cell is made square at viewRealSize. A real image loads its imgUri and registers
         * ivDelete, so the card's child-click listener receives deletes. The add tile is only
         * sized.
         */
        override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
            val layoutParams = holder.itemView.layoutParams
            layoutParams.width = viewRealSize
            layoutParams.height = viewRealSize
            holder.itemView.layoutParams = layoutParams
            when (holder.getItemViewType()) {
                1 -> {
                    if (item is ReturnImage) {
                        val imageBean: ReturnImage = item as ReturnImage
                        GlideUtil.loadRectImage(mContext, imageBean.imgUri, holder.getView<ImageView>(R.id.ivImage), viewRealSize)
                        holder.addOnClickListener(R.id.ivDelete)
                    }
                }
                2 -> {
                }
            }
        }


    }
}
