/*
 * Binds shipping-address rows, where address_type (1 ordinary, 2 the other kind) and is_default 2
 * decide which actions and tags appear. When is_exist is 0 the full address is shown, and an
 * ordinary default address gets a rounded "默认" label in front of it. Any other is_exist value
 * shows only the province, city and county, plus a notice. Delete takes two taps, and the row,
 * edit, set-default, delete and confirm taps all go to the child-click listener.
 */
package com.vallevel.platform.adapter.setting;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.widgets.SwipeItemLayout;

import java.util.List;

/**
 * 地址适配器
 */
public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    private static final int ORDINARY_ADDRESS_TYPE = 1;
    private static final int UNDERTAKES_ADDRESS_TYPE = 2;
    /**
     * Read only inside convert, so rows already on screen change after a refresh.
     */
    private boolean isSearch = false;
    /**
     * Never reassigned in this class, so changeDefaultError always resets index 0.
     */
    private int defaultPosition = 0;

    public AddressAdapter(List<AddressBean> data) {
        super(R.layout.item_address, data);
    }

    public void setSearch(boolean isSearch) {
        this.isSearch = isSearch;

    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        if (item != null) {
            // An ordinary default address hides ll_slide_view. setVisible(false) for other types
            // keeps the set-default button's space in the layout.
            if (item.getAddress_type() == ORDINARY_ADDRESS_TYPE) {
                helper.setGone(R.id.ll_slide_view, item.getIs_default() != 2)
                        .setVisible(R.id.tv_set_default, true);
            } else {
                helper.setVisible(R.id.tv_set_default, false);
            }
            // The tv_item_df_tag tag shows only in search mode, and only for type 2 addresses.
            if (isSearch && item.getAddress_type() == UNDERTAKES_ADDRESS_TYPE) {
                helper.setGone(R.id.tv_item_df_tag, true);
            } else {
                helper.setGone(R.id.tv_item_df_tag, false);
            }
            helper.setText(R.id.tv_item_address_name, StringUtils.isEmpty(item.getReceiving_name()) ? "" : item.getReceiving_name())
                    .setText(R.id.tv_item_address_mobile, item.getReceiving_phone())
                    .setGone(R.id.iv_check, item.isSelect());
            String sb = item.getProvince_name() + item.getCity_name() +
                    item.getCounty_name();
            TextView addressExistView = helper.getView(R.id.tv_address_is_exist);
            // is_exist 0 shows the full address text and hides the "missing" notice. Any other
            // value shows only the region part of the address along with the notice.
            if (item.getIs_exist() == 0) {
                sb = sb + item.getReceiving_address_details();
                if (item.getAddress_type() == 1 && item.getIs_default() == 2) {
                    String content = "默认" + sb;
                    SpannableString spannableBuilder = new SpannableString(content);
                    // Fill and stroke colours of the rounded label behind "默认".
                    int fillColor = Color.parseColor("#FFE6D4");
                    int strokeColor = Color.parseColor("#FF6900");
                    RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(fillColor,
                            strokeColor, 12f
                    );
                    // The span covers indices 0 to 2, which are exactly the two label characters
                    // prepended to the address.
                    spannableBuilder.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    TextView addressView = helper.getView(R.id.tv_item_address_detail);
                    addressView.setText(spannableBuilder);
                } else {
                    helper.setText(R.id.tv_item_address_detail, sb);

                }
                addressExistView.setVisibility(View.GONE);
            } else {
                helper.setText(R.id.tv_item_address_detail, sb);
                addressExistView.setVisibility(View.VISIBLE);
            }
            // The first tap only swaps in the confirm control; tv_delete is also registered as a
            // child click below.
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.setGone(R.id.ll_choose_delete, false)
                            .setGone(R.id.tv_confirm_delete, true);
                }
            });
            SwipeItemLayout leftSlideView = helper.getView(R.id.left_slide_view);
            // Default addresses force the swipe layout closed when they are bound.
            if (item.getIs_default() == 2) {
                leftSlideView.setClose();
            }
            helper.addOnClickListener(R.id.iv_edit)
                    .addOnClickListener(R.id.tv_set_default)
                    .addOnClickListener(R.id.tv_delete)
                    .addOnClickListener(R.id.rl_user_info)
                    .addOnClickListener(R.id.tv_confirm_delete);
        }

    }

    public void changeDefaultError(int position) {
        // Marks the item at defaultPosition as default (2) and the given position as not default
        // (1), but refreshes only the given position.
        getData().get(defaultPosition).setIs_default(2);
        getData().get(position).setIs_default(1);
        notifyItemChanged(position);
    }
}
