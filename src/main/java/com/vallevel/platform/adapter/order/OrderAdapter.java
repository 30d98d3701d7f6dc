/*
 * Binds the order list. Each row shows the warehouse, order number, status text and colour, an
 * activity label, a horizontal strip of product images through a nested OrderProductAdapter, and
 * action buttons chosen by order state. When the adapter is built with isShowChecked, unpaid
 * orders (state 1) show a merge checkbox. Their checked states live in a SparseBooleanArray keyed
 * by list position, seeded by setNewData and addData, and changed by checkbox clicks or
 * setCheckedAll. Button and product taps go to the base adapter's child-click and item-click
 * listeners, while checkbox clicks also go to OnMergeCheckListener.
 */
package com.vallevel.platform.adapter.order;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.OrderBean;
import com.vallevel.platform.bean.main.my.order.OrderProductBean;
import com.vallevel.platform.utils.LabelColorUtil;
import com.vallevel.platform.utils.TKViewHelper;
import com.dorletec.util.formatter.PriceFormatter;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    /**
     * Keys are list positions. Only unpaid orders get entries, and a missing key reads as false.
     */
    private SparseBooleanArray selectedArray = new SparseBooleanArray();
    /**
     * A single size taken from OrderProductAdapter sets both the product strip height and the
     * height of the "more" tile, so the two line up.
     */
    private int productImageSize = OrderProductAdapter.getProductImageSize();


    private OnMergeCheckListener onMergeCheckListener;

    private boolean isShowChecked = false;


    public OrderAdapter(List<OrderBean> data) {
        super(R.layout.item_order_layout, data);
    }

    public OrderAdapter(List<OrderBean> data,boolean isShowChecked) {
        super(R.layout.item_order_layout, data);
        this.isShowChecked = isShowChecked;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        CheckBox checkBox = helper.getView(R.id.chk_order);
        // Orders in any state other than 1 show btnBuyA and report its clicks, while unpaid orders
        // hide it.
        if (item.getOrder_state() != 1) {//如果不是待付款
            helper.addOnClickListener(R.id.btnBuyA);
            helper.setGone(R.id.btnBuyA, true);
        } else {
            helper.setGone(R.id.btnBuyA, false);
        }
        if (item.getOrder_state() == 1 && isShowChecked) {
            checkBox.setVisibility(View.VISIBLE);
            // The checked state is read by layout position, so it stays correct only while
            // positions match the keys set in setNewData and addData.
            checkBox.setChecked(selectedArray.get(helper.getLayoutPosition()));
        } else {
            checkBox.setVisibility(View.GONE);
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The map is updated before the listener runs, so a listener that reads the
                // selection sees the new value.
                selectedArray.put(helper.getLayoutPosition(), ((CheckBox) v).isChecked());
                if (onMergeCheckListener != null) {
                    onMergeCheckListener.onItemCheckChangeClick((CheckBox) v, helper.getLayoutPosition());
                }
            }
        });
        helper.setText(R.id.tv_item_order_warehouse_name, item.getWarehouse_name());
        helper.setText(R.id.tv_item_order_order_number, item.getOrder_number());
        // The "more" tile is given the product image height so it matches the strip.
        TextView moreView = helper.getView(R.id.tv_check_more_product);
        ViewGroup.LayoutParams layoutParams = moreView.getLayoutParams();
        layoutParams.height = productImageSize;
        moreView.setLayoutParams(layoutParams);

        helper.addOnClickListener(R.id.tv_check_more_product);
        List<OrderProductBean> list = item.getProduct_list();
        // The tile shows only for five or more products. A null list or fewer than five hides it.
        if (list != null && list.size() >= 5) {
            //商品数量不少于5时显示查看更多
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
        RecyclerView productListView = helper.getView(R.id.rv_item_order_product);
        // Row views are recycled with their nested RecyclerView, so adding the decoration on every
        // bind would stack another 10 dp left offset each time.
        if (productListView.getItemDecorationCount() == 0) {
            productListView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = ConvertUtils.dp2px(10);
                }
            });
        }
        // A new product adapter and layout manager are attached on each bind, replacing whatever
        // the recycled row held.
        OrderProductAdapter productAdapter = new OrderProductAdapter(list);
        ViewGroup.LayoutParams recycleParams = productListView.getLayoutParams();
        recycleParams.height = productImageSize;
        productListView.setLayoutParams(recycleParams);
        productListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        productAdapter.bindToRecyclerView(productListView);
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A product tap is reported as a tap on the whole order, using the outer row's
                // position, through this adapter's own item-click listener.
                OrderAdapter.this.onPrItemClick(view, helper.getAbsoluteAdapterPosition());
            }
        });
        helper.addOnClickListener(R.id.btn_item_logistics)
                .addOnClickListener(R.id.btn_item_confirm)
                .addOnClickListener(R.id.btn_item_cancel)
                .addOnClickListener(R.id.btn_item_pay)
                .addOnClickListener(R.id.btn_item_refund);
        Button returnButton = helper.getView(R.id.btn_item_refund);
        // getReturn_state must not be null. "0" hides the refund button, and any other value shows
        // it.
        if (item.getReturn_state().equals("0")) {
            returnButton.setVisibility(View.GONE);
        } else {
            returnButton.setVisibility(View.VISIBLE);
        }
        Button logistics = helper.getView(R.id.btn_item_logistics);
        Button confirm = helper.getView(R.id.btn_item_confirm);
        Button cancel = helper.getView(R.id.btn_item_cancel);
        Button pay = helper.getView(R.id.btn_item_pay);
        // All four state buttons are hidden first so a recycled row drops buttons from its
        // previous order. Cancel then shows only when is_cancel is exactly "0", and the switch
        // re-shows the buttons for the current state.
        logistics.setVisibility(View.GONE);
        confirm.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        pay.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(item.getIs_cancel()) && item.getIs_cancel().equals("0")) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_item_order_total_number, mContext.getString(R.string.item_order_total, String.valueOf(item.getProduct_count())));
        // The default total label is set before the switch because only state 1 replaces it.
        helper.setText(R.id.tv_item_order_pay_name, mContext.getString(R.string.item_order_total_name_default));
        // State 3 shows logistics and confirm. State 1 shows pay and the alternate total label.
        // Every other state gets no button from this switch.
        switch (item.getOrder_state()) {
            case 3:
                logistics.setVisibility(View.VISIBLE);
                confirm.setVisibility(View.VISIBLE);
                break;
            case 1:
                pay.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_item_order_pay_name, mContext.getString(R.string.item_order_total_name_default_2));
                break;

        }
        // Without a server colour, state 5 uses color333, state 6 uses color888, and every other
        // state uses active_color. The catch below applies the same fallback when the colour
        // string cannot be parsed.
        if (item.getOrder_state_color() == null || TextUtils.isEmpty(item.getOrder_state_color())) {
            if (item.getOrder_state() == 5) {
                helper.setTextColor(R.id.tv_item_order_state, ContextCompat.getColor(mContext, R.color.color333));
            } else if (item.getOrder_state() == 6) {
                helper.setTextColor(R.id.tv_item_order_state, ContextCompat.getColor(mContext, R.color.color888));
            } else {
                helper.setTextColor(R.id.tv_item_order_state, ContextCompat.getColor(mContext, R.color.active_color));
            }
        } else {
            try {
                helper.setTextColor(R.id.tv_item_order_state, Color.parseColor(item.getOrder_state_color()));
            } catch (Exception e) {
                e.printStackTrace();
                if (item.getOrder_state() == 5) {
                    helper.setTextColor(R.id.tv_item_order_state, ContextCompat.getColor(mContext, R.color.color333));
                } else if (item.getOrder_state() == 6) {
                    helper.setTextColor(R.id.tv_item_order_state, ContextCompat.getColor(mContext, R.color.color888));
                } else {
                    helper.setTextColor(R.id.tv_item_order_state, ContextCompat.getColor(mContext, R.color.active_color));
                }
            }
        }
        TextView typeView = helper.getView(R.id.tv_item_order_type);

        if (item.getActivity_type_name() != null && !TextUtils.isEmpty(item.getActivity_type_name())) {
            typeView.setText(item.getActivity_type_name());
            typeView.setVisibility(View.VISIBLE);
            // If the activity colour cannot be parsed, the label keeps the background it already
            // had.
            try {
                typeView.setBackground(
                        TKViewHelper.INSTANCE.createGradientDrawableShape(Color.parseColor(item.getActivity_type_color()), ConvertUtils.dp2px(2))
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            typeView.setVisibility(View.GONE);
        }

        // The shipping line shows df_money plus logistics_money, added as BigDecimal, so "5.00"
        // and "10.5" give "15.50". Both strings must parse as decimals, or the BigDecimal
        // constructor throws and the bind fails.
        helper.setText(R.id.tv_item_order_state, item.getOrder_state_name())
                .setText(R.id.tv_item_order_logistics, mContext.getString(R.string.item_order_log,
                        PriceFormatter.INSTANCE.forDecimal(new BigDecimal(item.getDf_money()).add(new BigDecimal(item.getLogistics_money())).toString())));
        helper.setText(R.id.tv_item_order_price,
                LabelColorUtil.INSTANCE.formatPriceTextColorSpannable(mContext, PriceFormatter.INSTANCE.forDecimal(item.getTotal_money()), 13, 15));
    }

    /**
     * Forwards a nested product tap to the outer item-click listener, if one is set, with the
     * order's position.
     */
    private void onPrItemClick(View view, int position) {
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(this, view, position);
        }
    }

    @Override
    public void setNewData(List<OrderBean> data) {
        // Null or empty data does not clear the selection map, so its keys stay until the next
        // non-empty load.
        if (data != null && data.size() > 0) {
            initSelectedData(data);
        }
        super.setNewData(data);
    }

    /**
     * Keys are the list positions of unpaid orders, so they match layout positions.
     */
    private void initSelectedData(List<OrderBean> data) {
        // The map is cleared so keys from an earlier load do not survive. For states [1, 3, 1],
        // the keys become 0 and 2, both false.
        selectedArray.clear();
        int index = 0;
        for (OrderBean orderBean : data) {
            if (orderBean.getOrder_state() == 1) {//待付款订单，可以合并
                selectedArray.put(index, false);
            }
            index++;
        }
    }

    @Override
    public void addData(Collection<? extends OrderBean> newData) {
        int index;
        // New keys continue from the current data size, at each unpaid order's position.
        if (newData.size() > 0) {
            // Appended rows start after the current data. With 10 rows loaded, an unpaid first new
            // order gets key 10.
            index = getData().size();
            for (OrderBean orderBean : newData) {
                if (orderBean.getOrder_state() == 1) {//待付款订单，可以合并
                    selectedArray.put(index, false);
                }
                index++;
            }
        }

        super.addData(newData);
    }

    /**
     * Every existing entry is overwritten with the same value, then all rows rebind.
     */
    public void setCheckedAll(boolean isAllChecked) {

        // Only existing keys change, so orders that are not unpaid never become selected. Putting
        // a value on an existing key keeps the size fixed, so this index loop stays valid.
        for (int i = 0; i < selectedArray.size(); i++) {
            selectedArray.put(selectedArray.keyAt(i), isAllChecked);
        }
        notifyDataSetChanged();
    }

    public void setOnMergeCheckListener(OnMergeCheckListener onMergeCheckListener) {
        this.onMergeCheckListener = onMergeCheckListener;
    }

}
