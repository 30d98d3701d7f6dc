/*
 * Lists each order in the order-detail dialog with its order number, product count and total
 * amount. The total comes from OrderPayLogic.getTotalItemFree and goes through
 * PriceFormatter.forDecimal as a string before it fills the yuan_money resource.
 */
package com.vallevel.platform.adapter.pay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.pay.PayOrderBean;
import com.vallevel.platform.module.pay.OrderPayLogic;
import com.dorletec.util.formatter.PriceFormatter;

import java.math.BigDecimal;
import java.util.List;

/**
 * @describe 订单详情对话框——订单列表
 */
public class OrderNumberAdapter extends BaseQuickAdapter<PayOrderBean, BaseViewHolder> {

    /**
     * Created once per adapter and reused for every row's total.
     */
    private OrderPayLogic mOrderPayLogic;

    public OrderNumberAdapter(List<PayOrderBean> data) {
        super(R.layout.list_item_dialog_order_number, data);
        mOrderPayLogic = new OrderPayLogic();
    }

    @Override
    protected void convert(BaseViewHolder helper, PayOrderBean item) {
        // The BigDecimal is turned into a string only for formatting; no arithmetic happens here.
        BigDecimal totalItemFree = mOrderPayLogic.getTotalItemFree(item);
        helper.setText(R.id.tv_order_number, mContext.getString(R.string.order_number_dialog, item.getOrder_number()))
                .setText(R.id.tv_order_count, mContext.getString(R.string.order_count_dialog, String.valueOf(item.getProduct_count())))
                .setText(R.id.tv_order_money, mContext.getString(R.string.yuan_money, PriceFormatter.INSTANCE.forDecimal(totalItemFree.toString())));
    }

}
