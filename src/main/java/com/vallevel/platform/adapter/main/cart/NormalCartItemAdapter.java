/*
 * Drives a multi-type RecyclerView list for the normal shopping cart. The constructor maps each
 * item type to a row layout, and each bind is handed to one NormalCartItemDataBinding helper that
 * is created on first use. The adapter also holds the presenter and two listener fields for other
 * code to reach, and provides setGone to toggle the stock-shortage views of a SKU row. Item ids
 * equal adapter positions.
 */
package com.vallevel.platform.adapter.main.cart;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean;
import com.vallevel.platform.module.main.shoppingcart.contract.NormalOrderContract;
import com.vallevel.platform.widgets.AmountView;

import java.util.List;

public class NormalCartItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public final static int TYPE_WARE_HOUSE = 100;
    public final static int TYPE_ITEM_NUMBER = 1;
    public final static int TYPE_SKU = 2;
    public final static int TYPE_PRICE = 3;
    public final static int TYPE_HAND_SKU = 4;
    /**
     * Set through setOnAmountChangeListener; a later call replaces the earlier listener.
     */
    OnAmountChangeListener mListener;
    OnHandSkuChangeListener onHandSkuChangeListener;
    /**
     * Created lazily in convert from the first bound row's context, then reused for every row of
     * this adapter.
     */
    private NormalCartItemDataBinding bindingHelper;
    private final NormalOrderContract.Presenter presenter;

    public void setOnAmountChangeListener(OnAmountChangeListener mListener) {
        this.mListener = mListener;
    }

    public NormalOrderContract.Presenter getPresenter() {
        return presenter;
    }

    public NormalCartItemAdapter(List<MultiItemEntity> data, NormalOrderContract.Presenter presenter) {
        super(data);
        this.presenter = presenter;
        addItemType(TYPE_WARE_HOUSE, R.layout.item_common_cart_ware_house);
        addItemType(TYPE_ITEM_NUMBER, R.layout.item_cart_product);
        addItemType(TYPE_SKU, R.layout.item_cart_sku);
        addItemType(TYPE_PRICE, R.layout.item_cart_price);
        addItemType(TYPE_HAND_SKU, R.layout.item_normal_cart_hands_sku);
        //失效的商品
        addItemType(6, R.layout.shopping_cart_invalid_product_header);
        addItemType(7, R.layout.shopping_cart_invalid_product_first_item);
        addItemType(8, R.layout.shopping_cart_invalid_product_item);
        addItemType(9, R.layout.shopping_cart_invalid_product_last_item);
        addItemType(20,R.layout.seperator_item_10);
    }

    /**
     * The helper is built only once, so every later bind reuses the context taken from the first
     * holder.
     */
    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        if (bindingHelper == null) {
            bindingHelper = new NormalCartItemDataBinding(holder.itemView.getContext(), this);
        }
        bindingHelper.bindData(holder, item);
    }

    /**
     * The shortfall is the amount typed into amountView minus the SKU's total count. With 5 typed
     * and 3 in stock the shortfall is 2. If is_outstock is 1 the out-of-stock block shows;
     * otherwise the under-stock block shows. Either way the count text reads the shortage label
     * plus 2. When there is no shortfall, including a negative one, both blocks are hidden.
     */
    void setGone(BaseViewHolder helper, CartProductSkuBean productSkuBean, AmountView amountView) {
        int lack = amountView.getAmountEdtCount() - productSkuBean.getProduct_total_count();
        if (lack > 0) {
            if (productSkuBean.getIs_outstock() != 1) {
                helper.setGone(R.id.ll_stock_out_count, false)
                        .setGone(R.id.ll_under_stock, true)
                        .setText(R.id.tv_stock_count, "缺" + lack);
            } else {
                helper.setGone(R.id.ll_stock_out_count, true)
                        .setGone(R.id.ll_under_stock, false)
                        .setText(R.id.tv_stock_count, "缺" + lack);
            }
        } else
            helper.setGone(R.id.ll_stock_out_count, false)
                    .setGone(R.id.ll_under_stock, false);
    }

    public void setOnHandSkuChangeListener(OnHandSkuChangeListener onHandSkuChangeListener) {
        this.onHandSkuChangeListener = onHandSkuChangeListener;
    }

    public interface OnHandSkuChangeListener {
        void onDecrease(int productId);

        void onIncrease(int productId);
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount, int position);
    }

    /**
     * Ids are adapter positions, so an item's id changes whenever rows are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
