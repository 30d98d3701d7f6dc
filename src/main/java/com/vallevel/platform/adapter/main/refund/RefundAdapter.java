/*
 * Builds the refund-apply list as one flat multi-type list: a title row, then for each product a
 * header (RefundInfoBean) followed by its SKU rows and, as its last sub item, a total row that
 * holds running piece and money sums. Each SKU row hosts an AmountView. When the user changes the
 * amount, the new count is written back into that RefundSkuBean, the difference is added to the
 * total row by skuTotalCalculation, and the registered OnAmountChangeListener is told. The total
 * row is only redrawn after it has been bound, which convert marks with setBind(true). The check
 * helpers rewrite the same totals when SKU selection changes.
 */
package com.vallevel.platform.adapter.main.refund;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.bean.main.my.refund.RefundSkuBean;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.widgets.AmountView;
import com.dorletec.util.formatter.PriceFormatter;

import java.math.BigDecimal;
import java.util.List;

public class RefundAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys passed to addItemType; each item's type must be one of these four, because
     * convert has no case for any other value and would leave that row unbound.
     */
    public static final int RefundTitleType = 0;
    public static final int RefundInfoType = 1;
    public static final int RefundSkuType = 2;
    public static final int RefundSkuCountType = 3;
    /**
     * Single external listener, which may be null; convert checks it before calling onAmoutChange
     * after each SKU amount change.
     */
    private OnAmountChangeListener onAmountChangeListener;

    public RefundAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(RefundTitleType, R.layout.item_title_layout);
        addItemType(RefundInfoType, R.layout.item_refund_apply_sku_head);
        addItemType(RefundSkuType, R.layout.item_refund_apply_sku_layout);
        addItemType(RefundSkuCountType, R.layout.item_refund_apply_sku_count_layout);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            // Title rows show only their static layout, so nothing is bound.
            case RefundTitleType:
                break;
            case RefundInfoType: {
                RefundInfoBean infoBean = (RefundInfoBean) item;
                ImageView view = helper.getView(R.id.iv_item_order_logo);
                // The image URL is also stored on the view under the imageloader_uri tag key
                // before GlideUtil loads it.
                view.setTag(R.id.imageloader_uri, infoBean.getProduct_imgage_url());
                GlideUtil.load(mContext, infoBean.getProduct_imgage_url(), view);

                helper.setText(R.id.tv_item_order_itemnumber, mContext.getString(R.string.item_order_itemnumber, infoBean.getItemNumber()))
                        .setText(R.id.tv_item_order_itemname, infoBean.getProduct_name());

            }
            break;
            case RefundSkuType: {
                final RefundSkuBean skuBean = (RefundSkuBean) item;
                // Can-refund count, colour and size code, unit price, ordered count and
                // sent/unsent counts are display only; the editable refund amount is handled by
                // the AmountView below.
                helper.setText(R.id.tv_max_refund_count, mContext.getString(R.string.can_refund_count, String.valueOf(skuBean.getCan_refund_count())))
                        .setText(R.id.tv_item_refund_color_codenumber, mContext.getString(R.string.refund_color_codenumber, skuBean.getProduct_color(), skuBean.getCodenumber()))
                        .setText(R.id.tv_item_product_money, mContext.getString(R.string.money_string, skuBean.getProduct_unit_price()))
                        .setText(R.id.tv_order_count, String.valueOf(skuBean.getCount()))
                        .setText(R.id.tv_item_refund_total_send_count, String.valueOf(skuBean.getTotal_send_count() + "/"))
                        .setText(R.id.tv_item_refund_not_send_count, String.valueOf(skuBean.getNot_send_count()));
                AmountView amount_view = helper.getView(R.id.amount_view);
                // The position is stored as the view's tag only while the holder is laid out,
                // since -1 means it has no position.
                if (helper.getLayoutPosition() > -1)
                    amount_view.setTag(R.id.amount_view, helper.getLayoutPosition());
                // Caps the AmountView at the can-refund count and shows the bean's current refund
                // count.
                amount_view.setGoods_storage(skuBean.getCan_refund_count());
                amount_view.setAmountEdtCount(skuBean.getRefundCount());
                // A new listener is attached on every bind; when it fires it looks the row up by
                // the holder's current layout position, not by the item bound here.
                amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                    @Override
                    public void onAmountChange(View view, int amount) {
                        // Difference from the count stored in the bean, e.g. stored 2 and new
                        // amount 5 gives 3, new amount 1 gives -1; it must be read before
                        // setRefundCount overwrites the stored value.
                        int subCount = amount - ((RefundSkuBean) getData().get(helper.getLayoutPosition())).getRefundCount();

                        ((RefundSkuBean) getData().get(helper.getLayoutPosition())).setRefundCount(amount);

                        // A zero difference skips the total update, so setting the same amount
                        // again leaves the totals as they are.
                        if (helper.getLayoutPosition() > -1 && subCount != 0) {
                            skuTotalCalculation(getData().get(helper.getLayoutPosition()), subCount);
                        }
                        if (onAmountChangeListener != null)
                            onAmountChangeListener.onAmoutChange();
                    }
                });
            }
            break;
            case RefundSkuCountType: {
                // Reads the bean from getData at the holder's layout position, which is the row
                // being bound.
                RefundSkuBean skuBean = (RefundSkuBean) getData().get(helper.getLayoutPosition());

                // A null total money is shown as 0.00.
                Double doubleTotalMoney = 0.00;
                if (skuBean.getRefundTotalMoney() != null) {
                    doubleTotalMoney = skuBean.getRefundTotalMoney().doubleValue();
                }

                helper.setText(R.id.tv_item_sku_total_count, skuBean.getRefundTotalCount() + "件")
                        .setText(R.id.tv_item_sku_total_money, mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(doubleTotalMoney)));
                // Marks the total row as displayed; skuTotalCalculation and
                // checkChildItemCalculation only call notifyItemChanged for it once this flag is
                // set.
                skuBean.setBind(true);
            }
            break;
        }
    }

    /**
     * 计算子项选中状态
     *
     * @param multiItemEntity 子项item
     * @param isAdd           false 时取消父项的选中状态
     */
    private void checkChildItemCalculation(final MultiItemEntity multiItemEntity, boolean isAdd) {
        // Finds the parent header of this SKU and its last sub item, which is the total row.
        int position = getParentPosition(multiItemEntity);
        RefundSkuBean refundSkuBean = (RefundSkuBean) multiItemEntity;
        RefundInfoBean freeTryAfterDetailBeanRefaunds = (RefundInfoBean) getItem(position);
        RefundSkuBean childSkuBean = freeTryAfterDetailBeanRefaunds.getSubItem(freeTryAfterDetailBeanRefaunds.getSubItems().size() - 1);
        //计算选中求和
        if (refundSkuBean.isChecked()) {
            // Checking adds this SKU's refund count and count × unit price to the totals,
            // unchecking subtracts them, e.g. 2 pieces at 15 move the totals by 2 and 30.
            childSkuBean.setRefundTotalCount(childSkuBean.getRefundTotalCount() + refundSkuBean.getRefundCount());
            childSkuBean.setRefundTotalMoney(childSkuBean.getRefundTotalMoney().add(new BigDecimal(refundSkuBean.getProduct_unit_price()).multiply(new BigDecimal(refundSkuBean.getRefundCount()))));
        } else {
            childSkuBean.setRefundTotalCount(childSkuBean.getRefundTotalCount() - refundSkuBean.getRefundCount());
            childSkuBean.setRefundTotalMoney(childSkuBean.getRefundTotalMoney().subtract(new BigDecimal(refundSkuBean.getProduct_unit_price()).multiply(new BigDecimal(refundSkuBean.getRefundCount()))));
        }
        // The total row sits subItems.size() rows after its parent, e.g. a parent at 4 with two
        // SKUs and a total row puts the total at 4 + 3 = 7.
        if (childSkuBean.isBind())
            notifyItemChanged(position + freeTryAfterDetailBeanRefaunds.getSubItems().size());

        // Unchecking a SKU also clears the parent's checked flag and redraws the header.
        if (!isAdd && freeTryAfterDetailBeanRefaunds.isChecked()) {
            freeTryAfterDetailBeanRefaunds.setChecked(false);
            notifyItemChanged(position);
        }
    }

    /**
     * 设置子项选中状态
     *
     * @param freeTryAfterDetailBean 父项
     * @param position               父项的位置索引
     * @param subItemCount           需要刷新的子项数量
     * @param isCheck                是否选中
     */
    private void checkSkuItemState(RefundInfoBean freeTryAfterDetailBean, int position, int subItemCount, boolean isCheck) {
        // Sets every sub item except the last (the total row) to isCheck and, when checking, sums
        // their counts and count × unit price; e.g. SKUs of 1 at 10 and 2 at 5 give 3 pieces and
        // 20.
        final int parentPosi = getParentPosition(freeTryAfterDetailBean);
        BigDecimal totalMoney = new BigDecimal(0);
        int totalCount = 0;
        RefundInfoBean refaund = (RefundInfoBean) getData().get(parentPosi);
        for (int i = 0; i < ((RefundInfoBean) getData().get(parentPosi)).getSubItems().size() - 1; i++) {
            ((RefundInfoBean) getData().get(parentPosi)).getSubItem(i).setChecked(isCheck);
            if (isCheck) {
                totalCount += refaund.getSubItem(i).getRefundCount();
                BigDecimal sub =
                        new BigDecimal(refaund.getSubItem(i).getRefundCount()).multiply(new BigDecimal(refaund.getSubItem(i).getProduct_unit_price()));
                if(sub==null){
                    sub=new BigDecimal(0);
                }
                totalMoney = totalMoney.add(sub);
            }
        }
        // Unchecking zeroes the total row; checking replaces its totals with the fresh sums
        // instead of adding to them.
        if (!isCheck) {
            ((RefundSkuBean) ((RefundInfoBean) getData().get(parentPosi)).getSubItems().get(((RefundInfoBean) getData().get(parentPosi)).getSubItems().size() - 1)).setRefundTotalMoney(
                    new BigDecimal(0));
            ((RefundSkuBean) ((RefundInfoBean) getData().get(parentPosi)).getSubItems().get(((RefundInfoBean) getData().get(parentPosi)).getSubItems().size() - 1)).setRefundTotalCount(0);
        } else {
            ((RefundSkuBean) ((RefundInfoBean) getData().get(parentPosi)).getSubItems().get(((RefundInfoBean) getData().get(parentPosi)).getSubItems().size() - 1)).setRefundTotalMoney(totalMoney);
            ((RefundSkuBean) ((RefundInfoBean) getData().get(parentPosi)).getSubItems().get(((RefundInfoBean) getData().get(parentPosi)).getSubItems().size() - 1)).setRefundTotalCount(totalCount);
        }
        // Redraws subItemCount rows directly after the header at position.
        notifyItemRangeChanged(position + 1, subItemCount);
    }

    /**
     * Here amount is the change in pieces, not the new count, and may be negative; the total row's
     * count moves by it, e.g. a total of 5 and amount -2 gives 3.
     */
    private void skuTotalCalculation(final MultiItemEntity multiItemEntity, int amount) {
        int position = getParentPosition(multiItemEntity);
        RefundSkuBean refundSkuBean = (RefundSkuBean) multiItemEntity;
        RefundInfoBean freeTryAfterDetailBeanRefaunds = (RefundInfoBean) getItem(position);
        RefundSkuBean childSkuBean = freeTryAfterDetailBeanRefaunds.getSubItem(freeTryAfterDetailBeanRefaunds.getSubItems().size() - 1);
        //计算选中求和
        int totalCount = childSkuBean.getRefundTotalCount() + amount;
        childSkuBean.setRefundTotalCount(totalCount);

        // Money moves by the change in pieces times this SKU's unit price, for example 2 more
        // pieces at 10 adds 20, so SKUs of different prices each add their own share.
        BigDecimal totalMoney = childSkuBean.getRefundTotalMoney() != null ? childSkuBean.getRefundTotalMoney() : new BigDecimal(0);
        childSkuBean.setRefundTotalMoney(totalMoney.add(new BigDecimal(refundSkuBean.getProduct_unit_price()).multiply(new BigDecimal(amount))));
        // Same redraw rule as checkChildItemCalculation: the total row is only refreshed after it
        // has been bound.
        if (childSkuBean.isBind())
            notifyItemChanged(position + freeTryAfterDetailBeanRefaunds.getSubItems().size());
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.onAmountChangeListener = onAmountChangeListener;
    }

    /**
     * Callbacks for the screen that hosts the list; within this adapter only onAmoutChange is
     * called, once after each SKU amount change.
     */
    public interface OnAmountChangeListener {
        void onAllCheckStateChange();

        void onAmoutChange();
    }
}
