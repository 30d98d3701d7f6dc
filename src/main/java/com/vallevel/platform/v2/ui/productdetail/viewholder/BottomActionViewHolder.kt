/*
 * Shows the product detail page's bottom bar: a status message in place of the actions for
 * sold-out or delisted products, or else a row of equal-width action buttons. The buttons are
 * rebuilt on every bind from the product's activity info or custom type, followed by the shop,
 * customer-service and cart buttons. bindData stores the product so that rebind can redraw the
 * bar. The remind dialog's success callback uses rebind to switch the remind button to its
 * subscribed look. The cart badge is updated separately through updateBadgeNumber.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.vallevel.live.utils.ActionRecorder
import com.vallevel.platform.R
import com.vallevel.platform.bean.product.ActivityRemindRequestBean
import com.vallevel.platform.bean.product.ServiceProductInfo
import com.vallevel.platform.module.main.shop.ShopActivity
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.RepeatClickUtils
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.vallevel.platform.widgets.dialog.product.ActivityRemindDialog
import com.dorletec.util.android.ContextHelper
import com.dorletec.util.android.DisplayUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BottomActionViewHolder(view: View) : DetailViewHolder(view) {
    private val btnEnterShop: Button = itemView.findViewById(R.id.btn_enter_shop)
    private val btnCustomService: Button = itemView.findViewById(R.id.btn_custom_service)
    private val btnShoppingCart: Button = itemView.findViewById(R.id.btn_shop_cart)
    private val tvBadge: TextView = itemView.findViewById(R.id.tv_cart_badge)
    private val actionArea: LinearLayout = itemView.findViewById(R.id.action_container)
    private val actionsView: View = itemView.findViewById(R.id.action_area)
    private val tvStateView: TextView = itemView.findViewById(R.id.tv_state)

    private val actionRecorder = ActionRecorder()
    var productInfo: ProductInfo? = null
        private set

    /**
     * The whole bar stays hidden until the first bindData call, and the badge stays hidden until
     * updateBadgeNumber gets a positive count.
     */
    init {
        tvBadge.visibility = View.GONE
        itemView.visibility = View.GONE
    }

    /**
     * Redraws from the last bound product and does nothing if bindData has never run; the remind
     * dialog callback relies on this after setting hasSubscribed.
     */
    fun rebind() {
        productInfo?.let {
            bindData(it)
        }
    }

    override fun bindData(info: ProductInfo) {
        productInfo = info
        itemView.visibility = View.VISIBLE

        // States 3 and 1 each swap the action area for a fixed message and return before any
        // button or listener is set up. Any other state falls through to the normal layout.
        when {
            info.state == 3 -> {
                actionsView.visibility = View.GONE
                tvStateView.visibility = View.VISIBLE
                tvStateView.text = "此商品暂时已售罄"
                return
            }

            info.state == 1 -> {
                actionsView.visibility = View.GONE
                tvStateView.visibility = View.VISIBLE
                tvStateView.text = "商品已下架"
                return
            }
        }

        tvStateView.visibility = View.GONE
        actionsView.visibility = View.VISIBLE
        val activityInfo = info.activityInfo

        // Clearing first matters because rebind calls this again on the same holder; without it
        // each redraw would append another pair of buttons.
        actionArea.removeAllViews()
        if (activityInfo != null) {
            bindActivityActions(activityInfo)
        } else {
            bindNormalActions(info)
        }

        val shopInfo = info.ext?.shopInfo

        if (shopInfo != null) {
            btnEnterShop.visibility = View.VISIBLE
            // shouldHandleAction is keyed by "enter_shop", so repeated taps are filtered through
            // the recorder before the shop page opens.
            btnEnterShop.setOnClickListener {
                if (actionRecorder.shouldHandleAction("enter_shop")) {
                    ShopActivity.lunch(it.context, shopInfo.id.toLong())
                }
            }


        } else {
            btnEnterShop.visibility = View.GONE
        }

        itemView.context.apply {
            btnCustomService.setOnClickListener {
                // The first banner image goes into the service request; a null or empty banner
                // list yields an empty string instead.
                val image = info.bannerList?.let { bannerList ->
                    if (bannerList.isNotEmpty()) {
                        bannerList[0]
                    } else ""
                } ?: ""
                val serviceInfo = ServiceProductInfo(
                    info.name,
                    info.number,
                    image
                )
                IntentUtil.consultService(
                    this@apply,
                    "商品详情页",
                    serviceInfo
                )
            }
            btnShoppingCart.setOnClickListener {
                // The cart opens only after the login check passes; a context that resolves to no
                // FragmentActivity throws rather than failing silently.
                if (CommonUtil.getInstance().checkLogin(this@apply)) {
                    val activity = ContextHelper(this@apply).findFragmentActivityContext()
                        ?: throw IllegalStateException("Invalid context")
                    ShoppingCartActivity.lunch(activity)
                }
            }
        }
    }

    /**
     * The remind button is added but set INVISIBLE, so it keeps its weighted slot and the buy
     * button fills only the right half. A customType of 0 keeps the default label and background.
     * A customType of 2 shows the next-step label, and any other non-zero value, for example 5,
     * shows the customise label. Every non-zero type uses the custom background.
     */
    private fun bindNormalActions(productInfo: ProductInfo) {
        val remindBtn = buildRemindButton()
        val buyBtn = buildOpenSkuButton("立即采购", R.drawable.button_background)
        if (productInfo.customType != 0) {
            buyBtn.text = when (productInfo.customType) {
                2 -> "下一步"
                else -> "立即定制"
            }
            buyBtn.setBackgroundResource(R.drawable.product_detail_custom_button_background)
        }
        actionArea.addView(remindBtn)
        actionArea.addView(buyBtn)
        remindBtn.visibility = View.INVISIBLE
    }

    private fun bindActivityActions(activityInfo: ProductInfo.ActivityInfo) {
        // In the going phase, an invisible remind placeholder sits on the left and the buy button
        // on the right. Type 4 gets its own background, and type 6 gets the group-order label,
        // which is set after the button is added.
        val going = "going" == activityInfo.state
        val remindButton = buildRemindButton()
        val buyBtn = buildOpenSkuButton("现价采购", R.drawable.button_background)
        if (going) {
            remindButton.visibility = View.INVISIBLE
            actionArea.addView(remindButton)
            buyBtn.text = "立即抢购"
            buyBtn.setBackgroundResource(
                if (4 == activityInfo.type)
                    R.drawable.tk_product_detail_purchase_btn_shape_rob else
                    R.drawable.activity_going_buy_button_background
            )
            actionArea.addView(buyBtn)
            if (activityInfo.type == 6) {
                buyBtn.text = "团批下单"
            }
            return
        }
        // Before the activity starts, types 4 and 6 keep an invisible buy button on the left with
        // the remind button on the right. Other types show both buttons, with remind first.
        if (activityInfo.type == 4 || activityInfo.type == 6) {
            actionArea.addView(buyBtn)
            buyBtn.visibility = View.INVISIBLE
            actionArea.addView(remindButton)
            if (activityInfo.type == 6) {
                remindButton.text = "开团提醒"
            }
        } else {
            actionArea.addView(remindButton)
            actionArea.addView(buyBtn)
        }

        // This step runs only on the not-going path, after the buttons are placed. A subscribed
        // activity leaves the remind button unclickable and grey with the already-reminded label.
        if (activityInfo.hasSubscribed == 1) {
            remindButton.isClickable = false
            remindButton.setBackgroundResource(R.drawable.bg_gray_layout)
            remindButton.text = "已提醒"
        }
    }

    /**
     * The WRAP_CONTENT sizes are only a starting point; buildActionButton overrides them with zero
     * width, weight 1 and the cached height.
     */
    private fun generateActionLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The click handler calls openSkuDialog, which is inherited from DetailViewHolder.
     */
    private fun buildOpenSkuButton(actionName: String, background: Int): Button {
        return buildActionButton(actionName).apply {
            setBackgroundResource(background)
            setOnClickListener {
            openSkuDialog()

            }
        }
    }

    private fun buildRemindButton(): Button {
        return buildActionButton("开抢提醒").apply {
            setOnClickListener {
                // The remind flow runs only when checkUserState passes and the bound product has
                // activity info.
                if (CommonUtil.getInstance()
                        .checkUserState(itemView.context)
                ) {
                    productInfo?.let {
                        it.activityInfo?.let { activityInfo ->
                            val startTxt = SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss",
                                Locale.CHINESE
                            ).format(Date(activityInfo.startDate))
                            val remindRequestBean = ActivityRemindRequestBean(
                                productInfo?.saleProductId,
                                productInfo?.activityInfo?.id ?: -1L,
                                productInfo?.name,
                                startTxt
                            )
                            // isFastClick drops rapid repeat taps so that only one dialog is
                            // shown.
                            if (!RepeatClickUtils.isFastClick()) {
                                val activity = ContextHelper(itemView.context).findFragmentActivityContext()
                                    ?: throw IllegalStateException("View not attached to host")
                                val activityRemindDialog =
                                    ActivityRemindDialog.newInstance(remindRequestBean)
                                activityRemindDialog.setmOnGetActivityRemindListener(
                                    { code ->
                                        if (code == 1) {
                                            activityInfo.hasSubscribed = 1
                                            rebind()
                                        }
                                    }
                                )
                                activityRemindDialog.show(
                                    activity.supportFragmentManager,
                                    "ACTIVITY_REMIND_REQUEST_BEAN"
                                )
                            }
                        }
                    }
                }
            }
            setBackgroundResource(R.drawable.shape_remind_btn)
        }
    }

    private fun buildActionButton(actionName: String): Button {
        // The 40dp height is converted once and kept in the companion, so every later holder
        // reuses the pixel value from the first context's density.
        if (sActionViewHeight == 0) {
            sActionViewHeight = DisplayUtil.dp2pixel(itemView.context!!, 40F)
        }

        return Button(itemView.context!!).apply {
            // -0x1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
            setTextColor(-0x1)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            text = actionName
            layoutParams = generateActionLayoutParams().apply {
                // A zero width with weight 1 makes every button in actionArea share the row
                // equally, including invisible ones.
                weight = 1f
                width = 0
                height = sActionViewHeight
            }
        }
    }

    companion object {
        private var sActionViewHeight = 0
    }

    fun updateBadgeNumber(badgeCount: Int) {
        // A count of zero or less hides the badge instead of showing "0".
        if (badgeCount > 0) {
            tvBadge.visibility = View.VISIBLE
            tvBadge.text = badgeCount.toString()
        } else {
            tvBadge.visibility = View.GONE
        }
    }
}
