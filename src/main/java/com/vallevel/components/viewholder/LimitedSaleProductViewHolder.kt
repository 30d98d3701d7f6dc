/*
 * Renders one limited-time-sale product row whose single action button changes meaning depending
 * on whether the sale has started. The public bindData(product, started) turns the product into a
 * private DataModel, and the private bindData applies that model to the views. Callers must use
 * this overload, because the one-argument override throws. Once the sale has started, the button
 * opens the product detail. Before the start, it toggles a reminder: it subscribes through
 * reflection-built dialog helpers or cancels through a repository request whose shared observer
 * writes the result back. mData, mStarted and mCancelData hold the state these paths share, and
 * each successful reminder change rebinds the row.
 */
package com.vallevel.components.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.vallevel.components.R
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.TabInfo
import com.vallevel.components.utils.ReflectActivityRemindDialog
import com.vallevel.components.utils.ReflectActivityRemindRequestBean
import com.vallevel.components.utils.ReflectCommonUtil
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource
import com.dorletec.util.android.ToastUtil
import com.dorletec.util.imageloader.ImageLoader

class LimitedSaleProductViewHolder(parent: ViewGroup) :
    ComponentProductViewHolder(R.layout.product_item_style_limited, parent) {

    /**
     * Product currently bound to this row. The click listeners capture it, and the cancel observer
     * compares against it to decide whether to rebind.
     */
    private var mData: ComponentProduct? = null
    /**
     * Product whose reminder cancel was last requested. It is kept apart from mData so that a
     * result arriving after the row is rebound still updates the product that asked for it.
     */
    private var mCancelData: ComponentProduct? = null
    /**
     * Started flag from the last bind, reused whenever a reminder change rebinds the row.
     */
    private var mStarted = false
    private val ivMain: ImageView = itemView.findViewById(R.id.iv_main)
    private val tvName: TextView = itemView.findViewById(R.id.tv_name)
    private val tvSaleInfo: TextView = itemView.findViewById(R.id.tv_sale_info)
    private val tvSalePrice: TextView = itemView.findViewById(R.id.tv_sale_price)
    private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
    private val btnAction: Button = itemView.findViewById(R.id.btn_action)

    // Walks up the parent views until one is tagged with the tab info
    private val mTabConfig: TabInfo?
        get() {
            // The search starts at the row's parent rather than the row itself and returns null
            // when the row is detached. The getter is evaluated on each read, so it reflects where
            // the row sits at click time.
            var view = itemView.parent as? View
            while (view != null) {
                val info = view.tag as? TabInfo
                if (info != null) {
                    return info
                }
                view = view.parent as? View
            }
            return null
        }

    override fun bindData(product: ComponentProduct) {
        // This row needs the started flag, so the one-argument bind inherited from the base type
        // is rejected outright.
        throw IllegalAccessException("Call bindData(ComponentProduct, Boolean)")
    }

    override val product: ComponentProduct? get() {
        return mData
    }

    /**
     * @param product 数据
     * @param started true=活动已开始，false=活动未开始
     */
    fun bindData(product: ComponentProduct, started: Boolean) {
        mData = product
        mStarted = started
        // Sale text exists only once started. For example, count 0 gives the hot-sale text and
        // count 12 gives the purchased-count text with 12. Not started gives an empty string,
        // which the view bind then hides.
        val saleInfo: String = if (started) {
            val purchasedCount = product.count
            if (purchasedCount == 0) "热卖中" else "已抢${purchasedCount}件"
        } else {
            ""
        }
        // The button is active when started with state 0, or before the start with subscribed 0. A
        // product already subscribed before the start therefore yields false.
        val actionEnabled = if (started) {
            product.state == 0
        } else {
            product.subscribed == 0
        }
        val dataModel = DataModel(
            product.id.toString(),
            product.mainImage,
            product.name,
            started,
            saleInfo,
            product.salePrice,
            product.price,
            actionEnabled
        )
        bindData(dataModel)
    }

    private fun bindData(data: DataModel) {
        ImageLoader.with(itemView.context).loadImage(resizeMainPic(data.imageUrl ?: ""), ivMain)
        tvName.text = data.name
        tvSaleInfo.text = data.saleInfo
        if (TextUtils.isEmpty(data.saleInfo)) {
            tvSaleInfo.visibility = View.GONE
        } else {
            tvSaleInfo.visibility = View.VISIBLE
        }
        // This is set first, but the not-started branch below overrides it to true so a reminder
        // can be both set and cancelled. In that branch, actionEnabled only picks the label and
        // style.
        btnAction.isEnabled = data.actionEnabled
        val color: Int
        val drawable: Int
        val btnTextColorRes: Int
        val btnBackgroundRes: Int
        val btnText: String
        val btnClickListener: View.OnClickListener?
        if (data.started) {
            color = STARTED_INFO_COLOR
            drawable = R.drawable.ic_hot
            btnText = if (data.actionEnabled) "马上抢" else "已售罄"
            // Listeners capture mData when they are built, which is why the public bind assigns
            // mData before reaching this point.
            btnClickListener = buildStartedActionListener()
            btnBackgroundRes = R.drawable.primary_button_v3
            btnTextColorRes = R.color.primary_button_text_v3
        } else {
            color = NOT_START_INFO_COLOR
            // Zero means no left drawable next to the sale text.
            drawable = 0
            if (data.actionEnabled) {
                btnBackgroundRes = R.drawable.primary_button_v3_green
                btnTextColorRes = R.color.primary_button_text_v3_green
                btnText = "提醒我"
            } else {
                btnBackgroundRes = R.drawable.primary_button_v3_green_checked
                btnTextColorRes = R.color.primary_button_text_v3_green_checked
                btnText = "取消提醒"
            }
            btnClickListener = buildNotStartActionListener()
            btnAction.isEnabled = true
        }
        tvSaleInfo.setTextColor(color)
        tvSaleInfo.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
        btnAction.text = btnText
        btnAction.setBackgroundResource(btnBackgroundRes)
        btnAction.setTextColor(ContextCompat.getColorStateList(itemView.context, btnTextColorRes))
        btnAction.setOnClickListener(btnClickListener)
        tvSalePrice.text = formatSymbolPrice(data.salePrice ?: "", 0.52f)
        // A missing original price becomes an empty string, and an empty price hides the
        // struck-through price view entirely.
        val price = data.price ?: ""
        if (price.isNotEmpty()) {
            tvPrice.text = strikePrice(price)
            tvPrice.visibility = View.VISIBLE
        } else {
            tvPrice.visibility = View.GONE
        }
    }

    private fun buildStartedActionListener(): View.OnClickListener? {
        // No listener is returned if nothing has been bound yet.
        val data = mData ?: return null

        return object : View.OnClickListener {
            override fun onClick(v: View) {
                // A null id falls back to "-1", so navigation still receives a string.
                navToProductDetail(data.id ?: "-1", resizeMainPic(data.mainImage ?: ""))
            }
        }
    }

    private fun buildNotStartActionListener(): View.OnClickListener? {
        val data = mData ?: return null
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                val reflectCommonUtil = ReflectCommonUtil()
                // The click does nothing unless the reflective state check on the host activity
                // passes.
                val check = reflectCommonUtil.checkState(activityHost)
                if (!check) {
                    return
                }
                // The button is disabled to block repeated taps while the request is prepared.
                // Each early exit re-enables it, and so do the subscribe and cancel paths.
                btnAction.isEnabled = false
                val tabInfo = mTabConfig
                // Both subscribe and cancel need the tab's begin time, so a missing tab or a blank
                // begin time aborts the click.
                if (tabInfo == null || TextUtils.isEmpty(tabInfo.beginTime)) {
                    btnAction.isEnabled = true
                    return
                }
                // The captured product's subscribed value is set to 1 or 0 by the success paths,
                // so the next tap takes the opposite branch.
                if (data.subscribed == 1) {
                    cancelSubscribe(data, tabInfo)
                } else {
                    subscribe(data, tabInfo)
                }
            }
        }
    }

    private fun subscribe(data: ComponentProduct, tabConfig: TabInfo) {
        val reflectActivityRemindRequestBean = ReflectActivityRemindRequestBean()
        // Missing fields get fallbacks: id "-1", activity id -1, and an empty name and begin time.
        val any = reflectActivityRemindRequestBean.newInstance(data.id
            ?: "-1", tabConfig.activityId ?: -1L, data.name ?: "", tabConfig.beginTime ?: "")
        val reflectActivityRemindDialog = ReflectActivityRemindDialog()
        val dialog = reflectActivityRemindDialog.newInstance(any, reflectActivityRemindRequestBean.clazz)
        // The callback re-enables the button. A state of 1 marks the product subscribed and
        // rebinds it, which switches the button to the cancel style.
        reflectActivityRemindDialog.setOnGetActivityRemindListener(dialog) { remindState: Int ->
            btnAction.isEnabled = true
            if (1 == remindState) {
                data.subscribed = 1
                bindData(data, mStarted)
            }
        }
        reflectActivityRemindDialog.show(dialog, activityHost.supportFragmentManager)
        // The button is re-enabled right after the dialog is shown, so it does not stay disabled
        // while waiting for the callback.
        btnAction.isEnabled = true
    }

    /**
     * This observer is a single shared instance, so repeated cancels do not each add a separate
     * observer object for this holder. On success it changes the product whose cancel was
     * requested, and rebinds only if that product (by id) is still bound to this row.
     */
    private val mCancelSubscribeObserver =
        Observer<Resource<Any>> { resource ->
            if (resource is Resource.Success) {
                // Both updates are skipped when mCancelData or mData is null.
                mCancelData?.subscribed = 0
                mData?.takeIf { it.id == mCancelData?.id }?.run {
                    subscribed = 0
                    bindData(this, mStarted)
                }
                ToastUtil.toast(itemView.context, "取消提醒成功")
            }

            // Any non-loading result, whether success or failure, re-enables the button.
            if (resource !is Resource.Loading) {
                btnAction.isEnabled = true
            }
        }

    /**
     * View-ready snapshot built by the public bind. started selects the branch, and actionEnabled
     * drives enablement, label and style.
     */
    private data class DataModel(
        val id: String,
        val imageUrl: String?,
        val name: String?,
        val started: Boolean,
        val saleInfo: String?,
        val salePrice: String?,
        val price: String?,
        var actionEnabled: Boolean
    )

    private fun cancelSubscribe(data: ComponentProduct, tabConfig: TabInfo) {
        btnAction.isEnabled = false
        /**
         * The product is recorded before the request so the shared observer knows which product to
         * update.
         */
        mCancelData = data
        val params = mapOf(
            "activity_id" to (tabConfig.activityId ?: -1L),
            "activity_date" to (tabConfig.beginTime ?: ""),
            "sale_product_id" to (data.id ?: "")
        )

        /**
         * Observation is tied to the host activity's lifecycle. The host must be a LifecycleOwner,
         * or this cast throws.
         */
        AppDataRepository.get()
            .requestObjectResult("product_detail/activity_reminding/remove", params, Any::class.java)
            .observe(activityHost as LifecycleOwner, mCancelSubscribeObserver)
    }

    companion object {
        /**
         * Sale-text color used when the sale has started; the next constant is used before the
         * start.
         */
        private val STARTED_INFO_COLOR = Color.parseColor("#FF3600")
        private val NOT_START_INFO_COLOR = Color.parseColor("#05C470")
    }
}
