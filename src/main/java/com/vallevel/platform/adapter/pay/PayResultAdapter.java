/*
 * Binds the payment-result list with a layout chosen by each PayOrderBean's item type. Type 1 is a
 * pre-sale balance order that shows its deposit. Types 2 and 3 are normal orders that share one
 * layout and one binding and show the warehouse name and address.
 */
package com.vallevel.platform.adapter.pay;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.pay.PayOrderBean;
import com.vallevel.platform.module.pay.OrderPayLogic;

import java.util.List;

/**
 * 支付结果 适配器
 */
public class PayResultAdapter extends BaseMultiItemQuickAdapter<PayOrderBean, BaseViewHolder> {
    private OrderPayLogic mOrderPayLogic;

    public PayResultAdapter(List<PayOrderBean> data) {
        super(data);
        mOrderPayLogic = new OrderPayLogic();
        // Types 2 and 3 are registered with the same layout, which is why convert handles them in
        // one case.
        addItemType(1, R.layout.list_item_order_result_preorder);
        addItemType(2, R.layout.list_item_order_result_normal);
        addItemType(3, R.layout.list_item_order_result_normal);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayOrderBean item) {
        // The switch has no default, so a row whose type is not 1, 2 or 3 is left unbound.
        switch (helper.getItemViewType()) {
            case 2:
            case 3:
                //普通订单
                helper.setText(R.id.tv_order_number, mContext.getString(R.string.order_result_order_number, item.getOrder_number()))
                        .setText(R.id.tv_order_count, mContext.getString(R.string.order_result_order_count,
                                String.valueOf(item.getProduct_count())))
                        .setText(R.id.tv_order_money, mContext.getString(R.string.order_result_order_money, mOrderPayLogic.getTotalItemFree(item).toString()))
                        .setText(R.id.tv_order_warehouse, mContext.getString(R.string.order_result_order_warehouse, item.getWarehouse_name()))
                        .setText(R.id.tv_order_city, mContext.getString(R.string.order_result_order_city, item.getWarehouse_address()));
                break;
            case 1:
                //预售尾款单
                helper.setText(R.id.tv_order_number, mContext.getString(R.string.order_result_order_tail, item.getOrder_number()))
                        .setText(R.id.tv_order_enarnest_money, mContext.getString(R.string.order_result_order_earnest, item.getEarnest_money().toString()))
                        .setText(R.id.tv_order_count, mContext.getString(R.string.order_result_order_count,
                                String.valueOf(item.getProduct_count())));
                break;
        }

    }
}
