/*
 * Binds each pre-order card: a type badge, the order number, the state name and colour, a price
 * line, payment and cancel buttons chosen by order state, and a horizontal strip of product
 * thumbnails. Visibilities are reset before being set for the current state, because card views
 * are recycled between orders. On every bind the strip gets a new PreOrderProductAdapter, whose
 * child clicks are passed on to the card's check-more view. The payment buttons, the cancel button
 * and the check-more view all reach the host through this adapter's item-child click listener.
 */
package com.vallevel.platform.adapter.order.pre;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.preorder.PreOrderListBean;
import com.vallevel.platform.utils.TKViewHelper;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

public class PreOrderAdapter extends BaseQuickAdapter<PreOrderListBean, BaseViewHolder> {

    /**
     * The thumbnail size is taken once at construction; it sets both the strip height and the
     * square check-more tile.
     */
    private int productImageSize = PreOrderProductAdapter.getProductImageSize();

    public PreOrderAdapter(List<PreOrderListBean> data) {
        super(R.layout.item_pre_order_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreOrderListBean item) {
        // The badge shows only when a type name is present, with a 2dp-rounded background in the
        // type's colour.
        if (item.getPre_order_type_name() != null && !TextUtils.isEmpty(item.getPre_order_type_name())) {
            try {
                View tv_item_pre_state = helper.getView(R.id.tv_item_pre_state);
                tv_item_pre_state.setBackground(TKViewHelper.INSTANCE.createGradientDrawableShape(Color.parseColor(item.getPre_order_type_color()), ConvertUtils.dp2px(2)));

                helper.setGone(R.id.tv_item_pre_state, true)
                        .setText(R.id.tv_item_pre_state, item.getPre_order_type_name());
            } catch (Exception e) {
                helper.setGone(R.id.tv_item_pre_state, true);
            }
        } else {
            helper.setGone(R.id.tv_item_pre_state, false);
        }

        // Type 1 formats the number through item_order_title with a fixed prefix; every other type
        // shows the bare number.
        if (item.getPre_order_type()== 1) {
            helper.setText(R.id.tv_item_pre_order_number, mContext.getString(R.string.item_order_title, "预定", item.getOrder_number()));
        } else if(item.getPre_order_type()== 2){
            helper.setText(R.id.tv_item_pre_order_number, item.getOrder_number());
        }else {
            helper.setText(R.id.tv_item_pre_order_number, item.getOrder_number());
        }

        // The container and both payment buttons start hidden on each bind, and the branches below
        // show only what applies, so a recycled card keeps no buttons from another order.
        LinearLayout ll_item_pre_view = helper.getView(R.id.ll_item_pre_view);
        ll_item_pre_view.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.btn_item_pay_final)
                .addOnClickListener(R.id.btn_item_pre_order_cancel)
                .addOnClickListener(R.id.btn_item_pay_earnest);

        //定金的支付
        TextView btn_item_pay_earnest = helper.getView(R.id.btn_item_pay_earnest);
        btn_item_pay_earnest.setVisibility(View.GONE);
        //尾款的支付
        TextView btn_item_pay_final = helper.getView(R.id.btn_item_pay_final);
        btn_item_pay_final.setVisibility(View.GONE);

        // The default price line is product money with the plain count label, and it stays for any
        // state other than 1, 2 or 3.
        helper.setText(R.id.tv_item_order_price, mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(item.getProduct_money())))
                .setText(R.id.tv_item_order_total_number, mContext.getString(R.string.item_pre_order_product_count));

        if (item.getOrder_state() == 1) {
            //待定金支付
            btn_item_pay_earnest.setVisibility(View.VISIBLE);
            ll_item_pre_view.setVisibility(View.VISIBLE);
            // State 1 shows the earnest amount and the deposit as a percentage; e.g. a proportion
            // of "0.5" shows 50.0.
            helper.setText(R.id.tv_item_order_price, mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(item.getEarnest_money())))
                    .setText(R.id.tv_item_order_total_number, mContext.getString(R.string.item_pre_order_product_count_earnest, String.valueOf(Double.valueOf(item.getDeposit_proportion()) * 100)));
        } else if (item.getOrder_state() == 2) {
            // State 2 shows the surplus amount, and the final-payment button appears unless every
            // product is ordered: 10 products with 10 ordered hides it, while 10 with 6 ordered
            // shows it.
            ll_item_pre_view.setVisibility(View.VISIBLE);
            //待尾款支付
            if (item.getProduct_count() == item.getOrdered_num()) {
                //所有货品都已下单，不显示尾款支付
                btn_item_pay_final.setVisibility(View.GONE);
            } else {
                btn_item_pay_final.setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.tv_item_order_price, mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(item.getSurplus_money())))
                    .setText(R.id.tv_item_order_total_number, mContext.getString(R.string.item_pre_order_product_count_final));
        } else if (item.getOrder_state() == 3) {
            ll_item_pre_view.setVisibility(View.VISIBLE);
            // Same ordered-count check as state 2, but with the paid label.
            if (item.getProduct_count() == item.getOrdered_num()) {
                btn_item_pay_final.setVisibility(View.GONE);
            } else {
                btn_item_pay_final.setVisibility(View.VISIBLE);
            }
            //尾款已支付
            helper.setText(R.id.tv_item_order_price, mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(item.getSurplus_money())))
                    .setText(R.id.tv_item_order_total_number, mContext.getString(R.string.item_pre_order_product_count_final_paid));
        }

        TextView btn_item_pre_order_cancel = helper.getView(R.id.btn_item_pre_order_cancel);
        // An is_cancel of 1 hides the cancel button; any other value shows it and also makes the
        // button container visible.
        if (item.getIs_cancel() == 1) {
            btn_item_pre_order_cancel.setVisibility(View.GONE);
        } else {
            ll_item_pre_view.setVisibility(View.VISIBLE);
            btn_item_pre_order_cancel.setVisibility(View.VISIBLE);
        }

        // The state colour comes from the server when it is present and parses; otherwise state 5
        // gets color333, state 6 color888 and any other state active_color, for both a missing and
        // an invalid colour.
        if (item.getOrder_state_color() != null && !TextUtils.isEmpty(item.getOrder_state_color())) {
            try {
                helper.setTextColor(R.id.tv_item_order_state, Color.parseColor(item.getOrder_state_color()));
            } catch (Exception e) {
                if (item.getOrder_state() == 5) {
                    helper.setTextColor(R.id.tv_item_order_state, ContextCompat.getColor(mContext, R.color.color333));
                } else if (item.getOrder_state() == 6) {
                    helper.setTextColor(R.id.tv_item_order_state, ContextCompat.getColor(mContext, R.color.color888));
                } else {
                    helper.setTextColor(R.id.tv_item_order_state, ContextCompat.getColor(mContext, R.color.active_color));
                }
            }
        } else {
            if (item.getOrder_state() == 5) {
                helper.setTextColor(R.id.tv_item_order_state, ContextCompat.getColor(mContext, R.color.color333));
            } else if (item.getOrder_state() == 6) {
                helper.setTextColor(R.id.tv_item_order_state, ContextCompat.getColor(mContext, R.color.color888));
            } else {
                helper.setTextColor(R.id.tv_item_order_state, ContextCompat.getColor(mContext, R.color.active_color));
            }
        }
        helper.setText(R.id.tv_item_order_state, item.getOrder_state_name());

        // The inner adapter is created anew on each bind and attached to the recycled
        // RecyclerView, replacing the previous card's products.
        PreOrderProductAdapter adapter = new PreOrderProductAdapter(item.getProduct_list());
        RecyclerView productRecyclerView = helper.getView(R.id.rv_item_order_product);

        // The strip is one thumbnail tall, so the horizontal list shows a single row.
        ViewGroup.LayoutParams params = productRecyclerView.getLayoutParams();
        params.height = productImageSize;
        productRecyclerView.setLayoutParams(params);

        adapter.bindToRecyclerView(productRecyclerView);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // A recycled RecyclerView keeps its decorations, so the 10dp left gap is added only once;
        // adding it on every bind would stack the offsets.
        if (productRecyclerView.getItemDecorationCount() == 0) {
            productRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = ConvertUtils.dp2px(10);
                }
            });
        }

        // A child click inside the strip is turned into a click on the card's check-more view, so
        // the host handles both in the same way.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                helper.getView(R.id.tv_check_more_product).performClick();
            }
        });

        // The check-more tile is a thumbnail-sized square showing the total product count.
        TextView checkMoreView = helper.getView(R.id.tv_check_more_product);
        ViewGroup.LayoutParams params1 = checkMoreView.getLayoutParams();
        params1.width = productImageSize;
        params1.height = productImageSize;
        checkMoreView.setLayoutParams(params1);

        helper.addOnClickListener(R.id.tv_check_more_product);
        checkMoreView.setText(mContext.getString(R.string.item_pre_order_product_total, String.valueOf(item.getProduct_count())));
    }
}
