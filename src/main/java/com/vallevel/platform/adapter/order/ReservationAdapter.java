/*
 * Inflates one reservation-order row per string, but convert binds nothing, so each row shows only
 * its layout's static content.
 */
package com.vallevel.platform.adapter.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;

import java.util.List;

public class ReservationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReservationAdapter(List<String> data) {
        super(R.layout.item_reservation_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
