/*
 * Binds map search results to item_map_search_area rows, showing a title and an optional detail
 * line, with the selected result's title in orange and the others near-black.
 */
package com.vallevel.platform.adapter.main.register;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.register.MapSearchAreaBean;

import java.util.List;

/**
 * 地图搜索地点列表适配器
 */
public class RegisterMapAdapter extends BaseQuickAdapter<MapSearchAreaBean, BaseViewHolder> {

    public RegisterMapAdapter(List<MapSearchAreaBean> data) {
        super(R.layout.item_map_search_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapSearchAreaBean item) {
        // TextUtils.isEmpty treats null as empty, so a missing detail is written as an empty
        // string and a recycled row never shows an old detail. The color is set on every bind for
        // the same reason.
        helper.setText(R.id.tv_name,item.getTitle())
                .setText(R.id.tv_detail_info, TextUtils.isEmpty(item.getDetailInfo()) ? "" : item.getDetailInfo())
                .setTextColor(R.id.tv_name, item.isSelect() ?getRecyclerView().getResources().getColor(R.color.orange_ff6900) : getRecyclerView().getResources().getColor(R.color.black_111));
    }
}
