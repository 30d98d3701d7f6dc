/*
 * Shows viewing dates as chips, highlighting those whose position maps to true in a
 * position-to-flag map. setItemPositionState rewrites the flags so the chosen position is true,
 * then refreshes the list. convert reads the flag at each row's layout position to pick between
 * two background and text colour pairs.
 */
package com.vallevel.platform.adapter.footmark;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.footmark.FootTimeBean;
import com.vallevel.platform.utils.MyStringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FootMarkTimeAdapter extends BaseQuickAdapter<FootTimeBean, BaseViewHolder> {

    private Context mContext;
    private Map<Integer, Boolean> mMap;

    public FootMarkTimeAdapter(Context context, List<FootTimeBean> data) {
        super(R.layout.tk_recycle_item_footmark_time, data);
        this.mContext = context;
        mMap = new HashMap<>();
    }

    /**
     * 当有数据变化时
     */
    @Override
    public void setNewData(List<FootTimeBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootTimeBean item) {
        TextView tvWatchTime = helper.getView(R.id.tvWatchTime);
        MyStringUtils.setNotNullText(tvWatchTime, item.getCreate_date());
        int layoutPosition = helper.getLayoutPosition();
        // A missing or false entry counts as not selected, so rows absent from the map get the
        // second style.
        if (getItemState() != null && getItemState().get(layoutPosition) != null && getItemState().get(layoutPosition)) {
            tvWatchTime.setBackgroundResource(R.drawable.tk_shape_bg_66666_fill_corner_20);
            tvWatchTime.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tvWatchTime.setBackgroundResource(R.drawable.tk_shape_bg_f5f5f5_fill_corner_20);
            tvWatchTime.setTextColor(mContext.getResources().getColor(R.color.color666));
        }
    }

    public Map<Integer, Boolean> getItemState() {
        return mMap;
    }

    /**
     * Replaces the map by reference, so later setItemPositionState calls write into the map passed
     * here.
     */
    public void setItemState(Map<Integer, Boolean> itemState) {
        mMap = itemState;
    }


    /**
     * Only keys 0 up to the map's current size minus one are rewritten. For a map holding keys 0
     * to 4 and position 2, key 2 becomes true and the others false. A position at or past that
     * size is never marked, and an empty map stays empty. The list is refreshed even when the data
     * is empty.
     */
    public void setItemPositionState(int position) {
        if (getData().size() > 0) {
            // 循环保存item选中状态：true 表示被点击，false 或 null 表示未点击
            for (int i = 0; i < mMap.size(); i++) {
                if (i == position)
                    mMap.put(position, true);
                else
                    mMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }
}
