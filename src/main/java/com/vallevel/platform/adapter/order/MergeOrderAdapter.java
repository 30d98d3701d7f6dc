/*
 * Binds a mixed list for merge payment. Entities of type 0 show the pre-order counts; entities of
 * type 1 bind an OrderInfo with a check box, labels, a horizontal product strip and action
 * buttons. The showMergePay flag and each order's own flags decide through canMerge which rows get
 * a check box. The check state lives on the OrderInfo, so it survives rebinding. Both
 * changeAllCheckState and the check box clicks write it. Every position reported to listeners has
 * the header count taken off, so it indexes getData().
 */
package com.vallevel.platform.adapter.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.OrderInfo;
import com.vallevel.platform.bean.main.my.order.OrderProUnPayInfo;

import java.util.List;

/**
 * 订单列表（合并付款）
 * Rows are OrderInfo (type 1) and, first in the list, the pre-order summary OrderProUnPayInfo (type 0).
 * Each order shows the actions OrderActionHelper allows: up to three buttons, the rest behind "more".
 * The action buttons' ids are the action ids, reported through the item-child click listener.
 */
public class MergeOrderAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * canMerge reads this at bind time, so a change shows only once rows are bound again, for
     * example through changeAllCheckState.
     */
    private boolean showMergePay = false;
    private OnMergeCheckListener onMergeCheckListener;

    public MergeOrderAdapter() {
        // No initial data is passed. Each entity's getItemType picks the layout: 0 for the
        // pre-order entry, 1 for an order.
        super(null);
        addItemType(0, R.layout.item_merge_order_pre_entry);
        addItemType(1, R.layout.item_merge_order);
    }

    /** Merge payment (check boxes) is shown for unpaid orders only when this is on. */
    public void setShowMergePay(boolean showMergePay) {
        this.showMergePay = showMergePay;
    }

    public void setOnMergeCheckListener(OnMergeCheckListener onMergeCheckListener) {
        this.onMergeCheckListener = onMergeCheckListener;
    }

    /** Checks or unchecks every order that can be paid together, then rebinds. */
    public void changeAllCheckState(boolean checked) {
        for (MultiItemEntity entity : getData()) {
            if (entity instanceof OrderInfo) {
                OrderInfo info = (OrderInfo) entity;
                // Orders that cannot merge are always set unchecked, even when checked is true, so
                // select-all never ticks a box that convert hides.
                info.setMergeCheck(checked && canMerge(info));
            }
        }
        // Every row is rebound, so visible check boxes pick up the new state from their orders.
        notifyDataSetChanged();
    }

    private boolean canMerge(OrderInfo info) {
        // Example: with showMergePay on, an order whose isPayment is true and which is not a
        // pre-order gets a check box. A pre-order, or an order whose isPayment is false, does not.
        return showMergePay && info.isPayment() && !info.isPreOrder();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The entry row only formats two counts into one string and returns before any
        // order-specific binding runs.
        if (item instanceof OrderProUnPayInfo) {
            OrderProUnPayInfo info = (OrderProUnPayInfo) item;
            helper.setText(R.id.tv_pre_order_entry, mContext.getString(R.string.p09_pre_entry,
                    String.valueOf(info.getPreOrderCount()), String.valueOf(info.getPreUnPayCount())));
            return;
        }
        // Every entity that is not the pre-order summary is cast to OrderInfo, so only these two
        // types may be put in the data.
        final OrderInfo order = (OrderInfo) item;
        CheckBox checkBox = helper.getView(R.id.chk_order);
        if (canMerge(order)) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(order.isMergeCheck());
            // Holders are reused, so the listener is set on every bind. It writes the new state to
            // the order first, so a later rebind shows it, and then reports the index in
            // getData().
            checkBox.setOnClickListener(v -> {
                order.setMergeCheck(((CheckBox) v).isChecked());
                if (onMergeCheckListener != null) {
                    onMergeCheckListener.onItemCheckChangeClick((CheckBox) v, helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
            // Clearing the listener stops a recycled holder from writing into the order it showed
            // before.
            checkBox.setOnClickListener(null);
        }
        helper.setText(R.id.tv_item_order_subject, order.getSubjectName())
                .setText(R.id.tv_item_order_order_number, mContext.getString(R.string.ordernumber_string, order.getOrderNumber()))
                .setText(R.id.tv_item_order_state, order.getStateName())
                .setText(R.id.tv_item_order_total_number, mContext.getString(R.string.item_order_total, String.valueOf(order.getTotalCount())))
                .setText(R.id.tv_item_order_price, mContext.getString(R.string.money_string, order.getTotalMoney()));
        // The state label takes the server colour as text colour, while the type label below takes
        // it as background.
        setColor(helper, R.id.tv_item_order_state, order.getStateColor(), true);
        // setGone(id, false) hides the type label when there is no type name; true shows it.
        if (TextUtils.isEmpty(order.getTypeName())) {
            helper.setGone(R.id.tv_item_order_type, false);
        } else {
            helper.setText(R.id.tv_item_order_type, order.getTypeName()).setGone(R.id.tv_item_order_type, true);
            setColor(helper, R.id.tv_item_order_type, order.getTypeColor(), false);
        }

        RecyclerView productView = helper.getView(R.id.rv_item_order_product);
        // The layout manager is set only once per view, but a new product adapter is bound on
        // every bind with this order's products.
        if (productView.getLayoutManager() == null) {
            productView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        MergeOrderProductAdapter productAdapter = new MergeOrderProductAdapter(order.getProductList());
        productAdapter.bindToRecyclerView(productView);
        // A tap on a product opens the order like a tap on the row.
        productAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The outer listener is looked up at tap time. It receives this adapter and the
            // order's position, not the product's position.
            BaseQuickAdapter.OnItemClickListener listener = getOnItemClickListener();
            if (listener != null) listener.onItemClick(this, view, helper.getLayoutPosition() - getHeaderLayoutCount());
        });
        // Example: five products show the "more products" link and four do not. Its taps go out as
        // an item-child click.
        helper.setGone(R.id.tv_check_more_product, order.getProductList().size() > 4);
        helper.addOnClickListener(R.id.tv_check_more_product);

        // Every known action button is hidden first, because a recycled row may still show the
        // buttons of the order it held before.
        for (int id : OrderActionHelper.Companion.getSAvailableActions()) {
            helper.setGone(id, false);
        }
        List<OrderActionHelper.ActionItem> actions = new OrderActionHelper(order).buildActions(mContext);
        for (OrderActionHelper.ActionItem action : actions) {
            // Only actions marked mustShow get a visible button and a click here. Others from
            // buildActions stay hidden in this loop.
            if (action.mustShow()) {
                helper.setText(action.getActionId(), action.getActionName()).setGone(action.getActionId(), true);
                helper.addOnClickListener(action.getActionId());
            }
        }
    }

    private void setColor(BaseViewHolder helper, int viewId, String color, boolean text) {
        // An empty colour leaves the layout's own colour unchanged.
        if (TextUtils.isEmpty(color)) return;
        try {
            // text true sets the text colour, and false sets the background colour, of the same
            // view id.
            if (text) {
                helper.setTextColor(viewId, Color.parseColor(color));
            } else {
                helper.setBackgroundColor(viewId, Color.parseColor(color));
            }
        } catch (IllegalArgumentException ignored) {
            // a colour the server wrote in another form keeps the layout's colour
        }
    }
}
