/*
 * Renders a pre-order detail screen as one flat list of mixed rows, each entity's item type
 * choosing one of ten layouts registered in the constructor. Product group rows carry a checkbox
 * that expands or collapses their child rows through the library's expandable-item support and
 * then notifies an optional OnExpandedChangeListener. Other rows bind SKU fields, associated
 * orders, box/tag/bag supplier contacts and the money footer, while the title, info and corner
 * rows bind nothing. Taps on the custom title and on the footer's question icon go to the
 * item-child click listener that callers set on the adapter.
 */
package com.vallevel.platform.adapter.order.pre;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.preorder.AssOrderBean;
import com.vallevel.platform.bean.main.my.preorder.CusProductBean;
import com.vallevel.platform.bean.main.my.preorder.PreProductGroupBean;
import com.vallevel.platform.bean.main.my.preorder.PreSkuBean;
import com.vallevel.platform.bean.main.my.preorder.PreTotalBean;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.Arrays;
import java.util.List;

public class PreDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Item type ids; convert casts each row to a fixed bean class for its id, so the beans placed
     * in the list must report matching types.
     */
    public static final int GROUP_TYPE = 0;
    public static final int SKU_TYPE = 1;
    public static final int SKU_TITLE_TYPE = 2;
    public static final int ASS_ORDER_TITLE = 3;
    public static final int ASS_ORDER_ITEM = 4;
    public static final int CUS_PRODUCT_ITEM = 5;
    public static final int CUS_PRODUCT_TOTAL_ITEM = 6;
    public static final int ASS_ORDER_INFO = 7;
    public static final int PRE_ORDER_TOP_CIRCULAR = 8;
    public static final int PRE_ORDER_BOTTOM_CIRCULAR = 9;

    /**
     * Null means expand and collapse taps are not reported.
     */
    private OnExpandedChangeListener onExpandedChangeListener;

    public PreDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(GROUP_TYPE, R.layout.item_pre_product_group);
        addItemType(SKU_TITLE_TYPE, R.layout.item_pre_product_sku_title);
        addItemType(SKU_TYPE, R.layout.item_pre_product_sku);
        addItemType(ASS_ORDER_TITLE, R.layout.item_ass_order_title);
        addItemType(ASS_ORDER_ITEM, R.layout.item_ass_order);
        addItemType(CUS_PRODUCT_ITEM, R.layout.item_pre_custom_layout);
        addItemType(CUS_PRODUCT_TOTAL_ITEM, R.layout.item_pre_order_total_footer);
        addItemType(ASS_ORDER_INFO, R.layout.item_pre_ass_order_info);
        addItemType(PRE_ORDER_TOP_CIRCULAR, R.layout.item_pre_order_top_circular);
        addItemType(PRE_ORDER_BOTTOM_CIRCULAR, R.layout.item_pre_order_bottom_circular);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case GROUP_TYPE:
                PreProductGroupBean mGroupBean = (PreProductGroupBean) item;
                // The checked state is reset from the bean on every bind, so a recycled row does
                // not keep another group's state.
                CheckBox chkCollapse = helper.getView(R.id.chk_item_expand);
                chkCollapse.setChecked(mGroupBean.isExpanded());
                chkCollapse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, since expanding or
                        // collapsing earlier groups moves this row.
                        int pos = helper.getAdapterPosition();
                        // The toggle follows the bean's expanded flag, not the checkbox's new
                        // state; expand and collapse insert or remove the group's child rows after
                        // pos.
                        if (mGroupBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }

                        if (onExpandedChangeListener != null) {
                            onExpandedChangeListener.onChangeClick();
                        }
                    }
                });
                helper.setText(R.id.tv_item_pre_itemnumber_name, mGroupBean.getItemNumber() + "-" + mGroupBean.getProduct_name())
                        .setText(R.id.tv_item_pre_product_number, mContext.getString(R.string.pre_order_detail_sku_count, String.valueOf(mGroupBean.getPreorder_num())));

                ImageView productImg = helper.getView(R.id.iv_item_pre_product_img);
                productImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.lunchProductDetail(mContext, mGroupBean.getSale_product_id(),mGroupBean.getProduct_img_url());
                    }
                });
                // The image URL is stored under the imageloader_uri tag before loading; tapping
                // the image opens product detail for this sale product.
                productImg.setTag(R.id.imageloader_uri, mGroupBean.getProduct_img_url());
                GlideUtil.load(mContext, mGroupBean.getProduct_img_url(), productImg);

                // setGone(id, true) shows the view, so the ordered marker appears only on groups
                // already ordered.
                helper.setGone(R.id.tv_item_order_in, mGroupBean.isOrdered());
                break;
            case SKU_TYPE:
                PreSkuBean preSkuBean = (PreSkuBean) item;
                // The unit price goes into money_string as it is, without the PriceFormatter step
                // used in the associated-order and footer rows.
                helper.setText(R.id.tv_item_sku_color, preSkuBean.getProduct_color())
                        .setText(R.id.tv_item_sku_specs, preSkuBean.getProduct_specs())
                        .setText(R.id.tv_item_sku_unit_price, mContext.getString(R.string.money_string, preSkuBean.getProduct_unit_price()))
                        .setText(R.id.tv_item_sku_size, String.valueOf(preSkuBean.getProduct_size()))
                        .setText(R.id.tv_item_sku_count, String.valueOf(preSkuBean.getProduct_count()));

                helper.setGone(R.id.tv_item_order_in, preSkuBean.isOrdered());
                break;

            case SKU_TITLE_TYPE:
                PreSkuBean preSkuBean1 = (PreSkuBean) item;
                // The title comes from a fixed string resource; nothing from the bean is shown.
                helper.setText(R.id.tv_item_pre_sku_spec, mContext.getString(R.string.pre_sku_title_not_guige_danjia));
                break;

            case ASS_ORDER_TITLE:
                break;

            case ASS_ORDER_ITEM:
                AssOrderBean assOrderBean = (AssOrderBean) item;
                helper.setText(R.id.tv_item_ass_order_money, mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(assOrderBean.getProduct_money().toString())))
                        .setText(R.id.tv_item_ass_order_count, mContext.getString(R.string.pre_order_number_string, String.valueOf(assOrderBean.getProduct_count())))
                        .setText(R.id.tv_item_ass_order_number, mContext.getString(R.string.ordernumber_string, assOrderBean.getOrder_number()));

                TextView tv_item_ass_order_state = helper.getView(R.id.tv_item_ass_order_state);
                // order_state is a 1-based index into order_state_array: state 2 reads index 1,
                // and a state larger than the array size falls back to a fixed label.
                List<String> orderStatusList = Arrays.asList(mContext.getResources().getStringArray(R.array.order_state_array));
                String orderStatusString = assOrderBean.getOrder_state() <= orderStatusList.size() ? orderStatusList.get(assOrderBean.getOrder_state() - 1) : "订单状态";
                // State 1 uses money_color; every other state uses color666.
                if (assOrderBean.getOrder_state() == 1) {
                    tv_item_ass_order_state.setTextColor(ContextCompat.getColor(mContext, R.color.money_color));
                } else {
                    tv_item_ass_order_state.setTextColor(ContextCompat.getColor(mContext, R.color.color666));
                }

                tv_item_ass_order_state.setText(orderStatusString);
                break;

            case CUS_PRODUCT_ITEM:
                // Registers the title for item-child clicks, so the host's
                // OnItemChildClickListener handles the tap.
                helper.addOnClickListener(R.id.tv_item_custom_title);
                CusProductBean cusProductBean = (CusProductBean) item;
                helper.setText(R.id.tv_pre_brand_name, cusProductBean.getBrand_name());
                // The box, tag and bag suppliers each show "name phone" only when both parts are
                // non-empty; if either is empty, custom_default is shown.
                if (StringUtils.isEmpty(cusProductBean.getBox_supply_contact_name()) || StringUtils.isEmpty(cusProductBean.getBox_supply_contact_phonenumber())) {
                    helper.setText(R.id.tv_pre_box_supply, mContext.getString(R.string.custom_default));
                } else {
                    helper.setText(R.id.tv_pre_box_supply, cusProductBean.getBox_supply_contact_name() + " " + cusProductBean.getBox_supply_contact_phonenumber());
                }

                if (StringUtils.isEmpty(cusProductBean.getTag_supply_contact_name()) || StringUtils.isEmpty(cusProductBean.getTag_supply_contact_phonenumber())) {
                    helper.setText(R.id.tv_pre_tag_supply, mContext.getString(R.string.custom_default));
                } else {
                    helper.setText(R.id.tv_pre_tag_supply, cusProductBean.getTag_supply_contact_name() + " " + cusProductBean.getTag_supply_contact_phonenumber());
                }

                if (StringUtils.isEmpty(cusProductBean.getBag_supply_contact_name()) || StringUtils.isEmpty(cusProductBean.getBag_supply_contact_phonenumber())) {
                    helper.setText(R.id.tv_pre_bag_supply, mContext.getString(R.string.custom_default));
                } else {
                    helper.setText(R.id.tv_pre_bag_supply, cusProductBean.getBag_supply_contact_name() + " " + cusProductBean.getBag_supply_contact_phonenumber());
                }
                break;
            case CUS_PRODUCT_TOTAL_ITEM:
                PreTotalBean preTotalBean = (PreTotalBean) item;
                // The deposit proportion is a fraction shown as a percentage: "0.5" becomes 50.0
                // and an empty value 0.0. Empty earnest or retainage amounts show "0" without
                // formatting.
                helper.setText(R.id.tv_footer_product_money, mContext.getString(R.string.pre_product_money, PriceFormatter.INSTANCE.forDecimal(preTotalBean.getProduct_money())))
                        .setText(R.id.tv_footer_other_money, mContext.getString(R.string.pre_product_ding_money, String.valueOf((Double.valueOf(StringUtils.isEmpty(preTotalBean.getDeposit_proportion()) ? "0" : preTotalBean.getDeposit_proportion())) * 100),
                                StringUtils.isEmpty(preTotalBean.getEarnest_money())?"0":PriceFormatter.INSTANCE.forDecimal(preTotalBean.getEarnest_money()),
                                StringUtils.isEmpty(preTotalBean.getRetainage_money())?"0":PriceFormatter.INSTANCE.forDecimal(preTotalBean.getRetainage_money())
                                ));
                // The question icon shows only when mbr_card is 2 and mbr_card_reduce is above
                // zero; e.g. "12.5" shows it, while "0" or empty hides it.
                if(preTotalBean.getMbr_card()==2) {
                    if(!StringUtils.isEmpty(preTotalBean.getMbr_card_reduce())&&Double.valueOf(preTotalBean.getMbr_card_reduce())>0) {
                        helper.setGone(R.id.iv_footer_question,true);
                    }else {
                        helper.setGone(R.id.iv_footer_question,false);
                    }
                }else {
                    helper.setGone(R.id.iv_footer_question,false);
                }
                // The click is registered whether or not the icon is visible; a gone icon simply
                // cannot be tapped.
                helper.addOnClickListener(R.id.iv_footer_question);

                break;
            // These rows have static layouts, so there is nothing to bind.
            case PRE_ORDER_BOTTOM_CIRCULAR:
                break;
            case ASS_ORDER_INFO:
                break;
            case PRE_ORDER_TOP_CIRCULAR:
                break;
        }
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setOnExpandedChangeListener(OnExpandedChangeListener onExpandedChangeListener) {
        this.onExpandedChangeListener = onExpandedChangeListener;
    }

    /**
     * Fires after each expand or collapse started from a group checkbox, once the rows have
     * already changed.
     */
    public interface OnExpandedChangeListener {
        void onChangeClick();
    }
}
