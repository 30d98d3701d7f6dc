/*
 * Binds the booking cart's flat list of mixed rows to one layout per view type: activity headers,
 * product rows, spec rows, size rows with quantity steppers, subtotal rows, hand-size spec rows
 * and invalid-product rows. convert switches on the holder's view type and casts the entity to the
 * bean class that type implies, while types 6 to 9 go to a lazily created
 * BookingCartItemDataBinding. Size-row quantity taps first write the new count into the bound bean
 * and then report it through OnAmountChangeListener. Hand-size presses only mark the spec checked
 * and forward the row position through OnHandSkuChangeListener. Header and product checkboxes and
 * arrows are registered as child clicks for a listener set elsewhere, product rows collapse or
 * expand their children, and deleting a size inside a hand-size row calls the presenter directly.
 */
package com.vallevel.platform.adapter.main.cart;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.shoppingcart.ReserveCartWareHouseBean;
import com.vallevel.platform.bean.main.shoppingcart.ReservePriceBean;
import com.vallevel.platform.bean.main.shoppingcart.ReservePriceRuleBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductItemBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean;
import com.vallevel.platform.module.main.shoppingcart.CartRulePriceHelper;
import com.vallevel.platform.module.main.shoppingcart.contract.BookingOrderContract;
import com.vallevel.platform.module.sku.dialog.SkuEditViewInputDialog;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.widgets.AmountView;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;
import java.util.Locale;

public class BookingCartItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Receives quantity changes from size rows. If it is null, the bean's count still changes but
     * no one is notified.
     */
    private OnAmountChangeListener mListener;
    /**
     * Used here only to delete a size tapped inside a hand-size row's nested list.
     */
    private final BookingOrderContract.Presenter presenter;

    /**
     * View-type ids that items report. Each one is bound to a layout in the constructor and
     * selects a branch in convert.
     */
    public static final int TYPE_ACTIVITY = 0;
    public static final int TYPE_ITEM_NUMBER = 1;
    public static final int TYPE_SPECS = 2;
    public static final int TYPE_SKU = 3;
    public static final int TYPE_PRICE = 4;
    public static final int TYPE_HAND_SKU = 5;

    public BookingCartItemAdapter(List<MultiItemEntity> data,
                                  BookingOrderContract.Presenter presenter) {
        super(data);
        this.presenter = presenter;
        // Registration ties each view type to its layout. A type that is not registered has no
        // layout to inflate.
        addItemType(TYPE_ACTIVITY, R.layout.item_reserve_cart_ware_house);
        addItemType(TYPE_ITEM_NUMBER, R.layout.item_cart_product);
        addItemType(TYPE_SPECS, R.layout.item_cart_reserve_color);
        addItemType(TYPE_SKU, R.layout.item_cart_reserve_sku);
        addItemType(TYPE_PRICE, R.layout.item_cart_price);
        addItemType(TYPE_HAND_SKU, R.layout.item_booking_cart_hands_sku);

        // 失效商品的头部、首项、中间项、末项
        addItemType(6, R.layout.shopping_cart_invalid_product_header);
        addItemType(7, R.layout.shopping_cart_invalid_product_first_item);
        addItemType(8, R.layout.shopping_cart_invalid_product_item);
        // Type 9 is the last invalid-product row. BookingCartItemDecoration checks this same
        // number to add a bottom gap under it.
        addItemType(9, R.layout.shopping_cart_invalid_product_last_item);
    }

    /**
     * Created on the first bind from that holder's context and then reused for every later row of
     * types 6 to 9.
     */
    private BookingCartItemDataBinding bindingHelper;

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity entity) {
        if (bindingHelper == null) {
            bindingHelper = new BookingCartItemDataBinding(helper.itemView.getContext(), this);
        }
        // The entity must be the bean class its view type implies, or the cast in that branch
        // throws ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_HAND_SKU:
                coverHandItem(helper, entity);
                break;
            case TYPE_ACTIVITY:
                ReserveCartWareHouseBean wareHouseBean = (ReserveCartWareHouseBean) entity;
                final CheckBox checkBox = helper.getView(R.id.checkbox_ware_house);
                checkBox.setChecked(wareHouseBean.isChecked());

                helper.setText(R.id.tv_warehouse, wareHouseBean.getActivity_name())
                        .setText(R.id.tv_warehouse_count, mContext.getString(R.string.pre_cart_warehouse_count_title,
                                String.valueOf(wareHouseBean.getWarehouse_count())))
                        .addOnClickListener(R.id.checkbox_ware_house);
                // The arrow is a CheckBox whose checked state is the inverse of expanded, so it
                // shows checked when the group is collapsed. Its taps, like the header checkbox's,
                // reach the adapter's item-child click listener.
                CheckBox cb_ware_house_expand = helper.getView(R.id.iv_arrowIcon);
                cb_ware_house_expand.setChecked(!wareHouseBean.isExpanded());

                // An expanded header gets only top corners rounded so it joins the child rows
                // beneath it. A collapsed header gets the full card background.
                if (wareHouseBean.isExpanded()) {
                    helper.setBackgroundRes(R.id.rlWareHouseParent, R.drawable.white_background_top_radius_10dp);
                } else {
                    helper.setBackgroundRes(R.id.rlWareHouseParent, R.drawable.card_list_item_background);
                }
                helper.addOnClickListener(R.id.iv_arrowIcon);
                break;
            case TYPE_ITEM_NUMBER:
                final ReserveProductItemBean itemNumberBean = (ReserveProductItemBean) entity;

                // Glide is given the application context rather than the row's, so the request is
                // not tied to the activity.
                final ImageView for_color_iv_image = helper.getView(R.id.iv_image);
                GlideUtil.load(AppApplication.getInstance(), itemNumberBean.getProduct_img_url(), for_color_iv_image);
                helper.setText(com.vallevel.ui.R.id.tvProductName, itemNumberBean.getProduct_name())
                        .setText(com.syvador.platform.R.id.tvProductItemNumber, itemNumberBean.getItemNumber())
                        .setGone(R.id.tv_expire, itemNumberBean.getValid_flag() == 0);
                helper.setChecked(R.id.checkbox_product, itemNumberBean.isChecked());
                helper.getView(R.id.checkbox_product).setEnabled(itemNumberBean.getValid_flag() == 1);
                helper.addOnClickListener(R.id.checkbox_product).addOnClickListener(R.id.tv_delete).addOnClickListener(R.id.rl_product_name);
                final CheckBox chkCartProduct = helper.getView(R.id.chkCartProduct);
                // The listener is replaced on every bind and reads getLayoutPosition at click
                // time, so it acts on the row's current position even after inserts above it. A
                // checked box collapses the children and an unchecked one expands them.
                chkCartProduct.setOnClickListener((v) -> {
                    if (chkCartProduct.isChecked()) {
                        collapse(helper.getLayoutPosition());
                    } else {
                        expand(helper.getLayoutPosition());
                    }
                });
                int orderQuantity = itemNumberBean.getOrder_quantity();
                TextView tvStartCountTag = helper.getView(R.id.tv_start_count_tag);
                // The minimum-batch tag shows only for order quantities above 1. For example, 12
                // gives a "12件起批" tag, while 0 or 1 hides it.
                if (orderQuantity > 1) {
                    tvStartCountTag.setVisibility(View.VISIBLE);
                    tvStartCountTag.setText(String.format(Locale.CHINA, "%d件起批", orderQuantity));
                } else {
                    tvStartCountTag.setVisibility(View.GONE);
                }
                break;

            case TYPE_SPECS:
                final ReserveProductSpecsBean itemSpecsBean = (ReserveProductSpecsBean) entity;
                helper.setText(R.id.tv_color_name, itemSpecsBean.getProduct_color())
                        .setText(R.id.tv_model_size, itemSpecsBean.getProduct_specs());
                // getOrderPrice must be non-null here, because its toString feeds the price
                // formatter.
                String priceRuleDesc = mContext.getString(R.string.reserve_price,
                        String.valueOf(itemSpecsBean.getOrderCount()),
                        PriceFormatter.INSTANCE.forDecimal(itemSpecsBean.getOrderPrice().toString()));
                helper.setText(R.id.tv_rule_price, priceRuleDesc);
                final CheckBox checkbox_color = helper.getView(R.id.checkbox_color);
                // Invalid specs are disabled, unchecked, grayed and get no child click. The valid
                // branch restores all of these explicitly because recycled holders keep the
                // previous row's state.
                if (itemSpecsBean.getValid_flag() == 0) {
                    checkbox_color.setEnabled(false);
                    checkbox_color.setChecked(false);
                    checkbox_color.setTextColor(getRecyclerView().getResources().getColor(R.color.gray_666666));
                    helper.setGone(R.id.tv_rule_price, (itemSpecsBean.getSpec_price_rule() != null && itemSpecsBean.getSpec_price_rule().size() > 0));
                    helper.setGone(R.id.tv_rule_price, (itemSpecsBean.getOrderCount() != 0));
                } else {
                    checkbox_color.setEnabled(true);
                    checkbox_color.setChecked(itemSpecsBean.isChecked());
                    checkbox_color.setTextColor(getRecyclerView().getResources().getColor(R.color.color_white));
                    helper.addOnClickListener(R.id.checkbox_color);
                    helper.setGone(R.id.tv_rule_price, (itemSpecsBean.getSpec_price_rule() != null && itemSpecsBean.getSpec_price_rule().size() > 0));
                    helper.setGone(R.id.tv_rule_price, (itemSpecsBean.getOrderCount() != 0));
                }

                // Each setGone on tv_rule_price overrides the one before it. The net result is
                // that the rule price shows only when orderCount is non-zero and the user is not a
                // visitor. For example, an orderCount of 0 leaves it hidden whatever the rules
                // are.
                if (itemSpecsBean.getOrderCount() != 0) {
                    boolean isVisitor = CommonUtil.getInstance().isVisitor();
                    helper.setGone(R.id.tv_rule_price, !isVisitor);
                }
                break;

            case TYPE_SKU:
                final ReserveSkuBean sizeListBean = (ReserveSkuBean) entity;
                helper.setText(R.id.tv_number, sizeListBean.getProduct_size());
                // Visitors see a placeholder string instead of a price. Otherwise currentPrice is
                // used when it is set, and product_prize_sale is the fallback.
                if (CommonUtil.getInstance().isVisitor()) {
                    helper.setText(R.id.tv_price, mContext.getString(R.string.product_item_price_public_user_visited));
                } else {
                    if (sizeListBean.getCurrentPrice() != null) {
                        helper.setText(R.id.tv_price, mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(sizeListBean.getCurrentPrice().toString())));
                    } else {
                        helper.setText(R.id.tv_price, mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(sizeListBean.getProduct_prize_sale().toString())));
                    }
                }
                final AmountView amountView = helper.getView(R.id.amount_view);
                final Button decreBtn = amountView.findViewById(R.id.btnDecrease);
                final Button increBtn = amountView.findViewById(R.id.btnIncrease);
                final EditText amountEdt = amountView.findViewById(R.id.etAmount);
                TextView tv_sku_expire = helper.getView(R.id.tv_expire);
                // Each sub-view carries the sku id under its own tag key, so a view from this row
                // can be matched back to its sku.
                amountView.setTag(R.id.reserve_cart_amount_view_id, sizeListBean.getId());
                decreBtn.setTag(R.id.reserve_cart_btn_sub_id, sizeListBean.getId());
                increBtn.setTag(R.id.reserve_cart_btn_add_id, sizeListBean.getId());
                amountEdt.setTag(R.id.reserve_cart_edit_text_id, sizeListBean.getId());
                tv_sku_expire.setTag(R.id.reserve_cart_tv_expire, sizeListBean.getId());
                // The stock ceiling of 9999 matches the upper limit the increase handler enforces.
                amountView.setGoods_storage(9999);
                amountView.setAmountEdtCount(sizeListBean.getCount());

                helper.addOnClickListener(R.id.btnDecrease).addOnClickListener(R.id.btn_delete).addOnClickListener(R.id.btnIncrease);
                // An invalid size shows its expired label and has every input disabled.
                if (sizeListBean.getValid_flag() == 0) {
                    helper.setVisible(R.id.tv_expire, true).setGone(R.id.amount_view, true).setGone(R.id.v_invalid_overlay, true).setGone(R.id.btn_delete, true);
                    decreBtn.setEnabled(false);
                    increBtn.setEnabled(false);
                    amountEdt.setEnabled(false);
                    amountView.setEnabled(false);
                } else {
                    helper.setVisible(R.id.tv_expire, false).setGone(R.id.amount_view, true).setGone(R.id.v_invalid_overlay, false).setGone(R.id.btn_delete, false);
                    amountEdt.setEnabled(true);
                    amountView.setEnabled(true);
                    // A valid row never displays less than 1. At 1 or below, the display is forced
                    // to 1 and decrease is disabled. Increase and the edit text are re-enabled on
                    // every bind because holders are recycled.
                    if (amountView.getAmountEdtCount() <=1){
                        amountView.setAmountEdtCount(1);
                        decreBtn.setEnabled(false);
                    }else {
                        decreBtn.setEnabled(true);
                    }
                    increBtn.setEnabled(true);
                }
                // The click listeners are rebuilt on each bind and close over this bind's bean.
                // The bean's count changes before the listener is called, and the row itself is
                // not redrawn here.
                decreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the count is at most 1, it is stored as 1 and the unchanged count
                        // is reported. For example, 3 becomes 2, while 1 stays 1.
                        int number = sizeListBean.getCount();
                        if (sizeListBean.getCount() <= 1) {
                            sizeListBean.setCount(1);
                        } else {
                            number -= 1;
                            sizeListBean.setCount(number);
                        }

                        if (mListener != null) {
                            mListener.onAmountChange(decreBtn, number, helper.getLayoutPosition());
                        }
                    }
                });
                increBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only counts from 1 to 9998 are incremented. For example, 5 becomes 6,
                        // while 9999 or 0 is stored and reported unchanged.
                        int number = sizeListBean.getCount();
                        if (number > 0 && number < 9999) {
                            number += 1;
                        }
                        sizeListBean.setCount(number);

                        if (mListener != null) {
                            mListener.onAmountChange(decreBtn, number, helper.getLayoutPosition());
                        }
                    }
                });

                // The amount field is not focusable, so tapping it never opens the soft keyboard
                // in the list. The tap reaches the click listener below instead.
                amountView.getAmoutEdt().setFocusable(false);
                amountView.getAmoutEdt().setFocusableInTouchMode(false);
                amountView.getAmoutEdt().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The dialog edits a throwaway EditText seeded with the current text, so
                        // the row's own field changes only after a rebind.
                        EditText temp_et = new EditText(mContext);
                        temp_et.setText(amountView.getAmoutEdt().getText());
                        SkuEditViewInputDialog mSkuInputDialog = new SkuEditViewInputDialog(mContext, temp_et);
                        mSkuInputDialog.show();
                        v.setEnabled(false);
                        // The field is disabled for 1000 ms after opening the dialog so that quick
                        // repeat taps do not open a second one.
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {   // 延时1s解除禁用
                                v.setEnabled(true);
                            }
                        }, 1000);

                        mSkuInputDialog.setOnEditBackListener(new SkuEditViewInputDialog.OnEditBackListener() {
                            @Override
                            public void onEditTextBack(int key) {
                                // An unchanged value is ignored. Values below 1 are raised to 1,
                                // so entering 0 on a count of 3 stores and reports 1.
                                if (key != sizeListBean.getCount()) {
                                    if (key < 1) {
                                        key = 1;
                                    }
                                    sizeListBean.setCount(key);
                                    if (mListener != null) {
                                        mListener.onAmountChange(amountView.getAmoutEdt(), key, helper.getLayoutPosition());
                                    }
                                }
                            }
                        });
                    }
                });
                break;

            case TYPE_PRICE:
                ReservePriceBean countPriceBean = (ReservePriceBean) entity;
                // Visitors see the placeholder string, and other users see the formatted subtotal.
                if (CommonUtil.getInstance().isVisitor()) {
                    helper.setText(R.id.tv_money, mContext.getString(R.string.product_item_price_public_user_visited));
                } else {
                    helper.setText(R.id.tv_money, mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(countPriceBean.getSubtotal().toString())));
                }
                helper.setText(R.id.tv_count, String.valueOf(countPriceBean.getCount()));
                TextView tv_start_count = helper.itemView.findViewById(R.id.tv_start_count);
                String startCountStr = "";
                int count = countPriceBean.getCount();
                int startCount = countPriceBean.getStartCount();
                // The minimum-batch notice appears only when 0 < count < startCount. For example,
                // a count of 3 with a startCount of 5 shows it. A count of 0, or a count at or
                // above 5, hides it.
                if (count > 0) {
                    if (count < startCount) {
                        startCountStr = String.format(Locale.CHINA, "此货品需%d件起批", startCount);
                    }
                }
                if (!TextUtils.isEmpty(startCountStr)) {
                    tv_start_count.setVisibility(View.VISIBLE);
                    tv_start_count.setText(startCountStr);
                } else {
                    tv_start_count.setVisibility(View.GONE);
                }
                break;

            default:
                bindingHelper.bindData(helper, entity);
        }
    }

    /**
     * 加减数量点击事件
     */
    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    /**
     * amount is the count already written to the bean. itemPos is the row's layout position at the
     * time of the click.
     */
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount, int itemPos);
    }

    /**
     * Binds a hand-size spec row: its title, ladder price, checkbox, nested size list and plus and
     * minus buttons. Pressing plus or minus does not change any count here.
     */
    private void coverHandItem(final BaseViewHolder helper, MultiItemEntity entity) {
        ReserveProductSpecsBean spaceBean = (ReserveProductSpecsBean) entity;
        if (!StringUtils.isTrimEmpty(spaceBean.getProduct_specs())) {
            // The title is color/specs when specs is not blank, and only the color otherwise.
            helper.setText(R.id.tv_hand_sku_info, spaceBean.getProduct_color() + "/" + spaceBean.getProduct_specs());
        } else {
            helper.setText(R.id.tv_hand_sku_info, spaceBean.getProduct_color());
        }
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_hand_sku);
        // getSizeList must not be null, because it is read without a check.
        if (spaceBean.getSizeList().size() > 0 && spaceBean.getSizeList().get(0).getCount() > 1) {
            helper.getView(R.id.btn_sku_hand_decrease).setEnabled(true);
        } else {
            helper.getView(R.id.btn_sku_hand_decrease).setEnabled(false);
        }
        ReservePriceRuleBean priceRule = null;
        if (spaceBean.getSpec_price_rule() != null) {
            priceRule = CartRulePriceHelper.getLadderPrice(spaceBean.getSpec_price_rule(), spaceBean.getSizeList());
        }
        // The ladder rule comes from CartRulePriceHelper. Its price shows only for a non-null rule
        // with a non-zero min_count and a user who is not a visitor. setVisible hides the price as
        // INVISIBLE, so it still takes up space.
        if (priceRule != null && priceRule.getMin_count() != 0 && !CommonUtil.getInstance().isVisitor()) {
            helper.setVisible(R.id.tv_rule_price, true).setText(R.id.tv_rule_price, mContext.getString(R.string.reserve_price, String.valueOf(priceRule.getMin_count()), PriceFormatter.INSTANCE.forDecimal(priceRule.getPrize())));
        } else {
            helper.setVisible(R.id.tv_rule_price, false);
        }
        helper.addOnClickListener(R.id.chk_cart_hand).addOnClickListener(R.id.tv_delete_sku_hand).setChecked(R.id.chk_cart_hand, spaceBean.isChecked());

        // A new nested adapter over this spec's size list is created on each bind, and it replaces
        // the previous one on the RecyclerView.
        final BookingCartHandSkuAdapter mAdapter = new BookingCartHandSkuAdapter(spaceBean.getSizeList());
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A delete tap in the nested list passes the sku id as a string to the presenter.
                // The second argument is null.
                if (view.getId() == R.id.btn_delete) {
                    ReserveSkuBean sp = (ReserveSkuBean) adapter.getItem(position);
                    long id = sp.getId();
                    presenter.deleteReserveProductSku(String.valueOf(id), null);
                }
            }
        });
        mAdapter.bindToRecyclerView(recyclerView);
        //检测减法按钮是否可以点击
        helper.getView(R.id.btn_sku_hand_decrease).setEnabled(CartRulePriceHelper.getReserveCartSpaceState(spaceBean).isDecreaseState());

        //手码加法
        helper.getView(R.id.btn_sku_hand_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing plus or minus first marks the whole spec checked and then passes the
                // current layout position to the listener. Without a listener, the press only
                // checks the spec.
                spaceBean.setChecked(true);
                if (onHandSkuChangeListener != null) {
                    onHandSkuChangeListener.onIncrease(helper.getLayoutPosition());
                }
            }
        });

        //手码减法
        helper.getView(R.id.btn_sku_hand_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spaceBean.setChecked(true);
                if (onHandSkuChangeListener != null) {
                    onHandSkuChangeListener.onDecrease(helper.getLayoutPosition());
                }
            }
        });
        // These calls run last, so they decide the final button states. Decrease ends up enabled
        // only when valid_flag is 1 and the first size's count is above 1, which overrides the
        // earlier settings on that button.
        helper.getView(R.id.chk_cart_hand).setEnabled(spaceBean.getValid_flag() == 1);
        helper.getView(R.id.btn_sku_hand_increase).setEnabled(spaceBean.getValid_flag() == 1);
        helper.getView(R.id.btn_sku_hand_decrease).setEnabled(spaceBean.getValid_flag() == 1);
        if (spaceBean.getSizeList().isEmpty() || spaceBean.getSizeList().get(0).getCount() <= 1) {
            helper.getView(R.id.btn_sku_hand_decrease).setEnabled(false);
        }
    }

    /**
     * 手码加减事件
     */
    public interface OnHandSkuChangeListener {

        void onIncrease(int position);

        void onDecrease(int position);
    }

    /**
     * When this is null, plus and minus presses only mark the spec checked.
     */
    private OnHandSkuChangeListener onHandSkuChangeListener;

    public void setOnHandSkuChangeListener(OnHandSkuChangeListener onHandSkuChangeListener) {
        this.onHandSkuChangeListener = onHandSkuChangeListener;
    }
}
