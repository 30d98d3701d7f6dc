/*
 * Turns an order's state flags into the list of action buttons the order can offer. buildActions
 * checks each flag in a fixed order and adds a titled ActionItem for each one that holds. When
 * more than three actions result, it keeps only the last two visible and puts a visible "more"
 * entry at the front. ActionItem also serves as a ContextMenuAdapter.MenuItem, so the hidden
 * actions can be shown in that menu.
 */
package com.vallevel.platform.adapter.order

import android.content.Context

import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.order.OrderInfo

/**
 * 帮助类
 * 根据订单状态来动态分配订单可以操作的事件
 */
class OrderActionHelper(val order: OrderInfo) {

    /**
     * 订单的操作事件数据集合
     */
    private val actions = mutableListOf<ActionItem>()

    /**
     * Returns the helper's own list, which is cleared and refilled on each call, so a list
     * returned earlier changes when this runs again. The items are created new each time, so
     * visibility flags never carry over from one call to the next.
     */
    fun buildActions(context: Context): List<ActionItem> {
        actions.clear()
        if (order.isShowBugAgain()) {
            // 再次购买
            actions.add ( ActionItem(R.id.order_action_buy_again, context.getString(R.string.item_order_buy)))
        }
        if (order.isShowCancel()) {
            // 取消订单
            actions.add(ActionItem(R.id.order_action_cancel, context.getString(R.string.item_order_cancel)))
        }
        if (order.isShowRefund()) {
            // 退单
            actions.add(ActionItem(R.id.order_action_refund_apply, context.getString(R.string.text_refund_apply)))
        }
        if (order.isShowLogistics()) {
            // 查看物流
            actions.add( ActionItem(R.id.order_action_view_logistics, context.getString(R.string.item_order_check_log)))
        }
        if (order.isShowConfirm()) {
            // 确认收货
            actions.add( ActionItem(R.id.order_action_confirm, context.getString(R.string.item_order_collect)))
        }
        if (order.isShowPayment()) {
            // 去支付
            actions.add(ActionItem(R.id.order_action_pay, context.getString(R.string.item_order_pay)))
        }
        if (order.isShowPayTail()){
            // 支付尾款
            actions.add( ActionItem(R.id.order_pre_action_pay_final, context.getString(R.string.item_order_final_pay)))
        }
        if (order.isShowDeposit()){
            // 支付定金
            actions.add( ActionItem(R.id.order_pre_action_pay_deposit, context.getString(R.string.item_order_earnest)))
        }
        // Example: five actions A to E become More, A, B, C, D, E, with A, B and C hidden and
        // More, D and E shown. With three or fewer actions, every item keeps isShowAction true.
        if (actions.size > 3) {
            // 超过3个时只直接显示最后两个，其余收进最前面的“更多”
            val newActions = actions.reversed()
            newActions.forEachIndexed { index, actionItem ->
                actionItem.isShowAction = index < 2
            }
            actions.clear()
            val reverseActions = newActions.reversed()
            actions.addAll(reverseActions)
            // Inserting at index 0 puts the more entry ahead of all the others.
            actions.add(0, ActionItem(R.id.order_action_more, context.getString(R.string.text_more_actions)).also {
                it.isShowAction = true
            })
        }
        return actions
    }

    /**
     * 订单的操作事件数据实体
     */
    class ActionItem(private val mId: Int, private val mTitle: String) : ContextMenuAdapter.MenuItem{

        /**
         * buildActions sets this to false only for the items that go behind the more entry.
         */
        var isShowAction = true

        override fun menuId(): Int = mId
        override fun menuTitle(): String = mTitle

        fun mustShow() : Boolean = isShowAction

        fun getActionId() : Int = mId
        fun getActionName() : String = mTitle
    }

    companion object {
        /**
         * Holds every id that buildActions can assign, including the more entry; the order here
         * differs from the order in which actions are added.
         */
        val sAvailableActions = intArrayOf(
            R.id.order_action_view_logistics,
            R.id.order_action_confirm,
            R.id.order_action_cancel,
            R.id.order_action_pay,
            R.id.order_action_refund_apply,
            R.id.order_action_buy_again,
            R.id.order_action_more,
            R.id.order_pre_action_pay_final,
            R.id.order_pre_action_pay_deposit
        )
    }
}
