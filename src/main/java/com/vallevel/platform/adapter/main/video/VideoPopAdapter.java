/*
 * Shows video category names as a single-choice list, where the selected row gets orange text and
 * its own background. Selection is kept both as an index and as a SparseBooleanArray keyed by
 * position, and convert reads the array at bind time. Loading new data resets the selection to the
 * first row, and setSelectedPosition moves it, refreshing only the two rows involved.
 */
package com.vallevel.platform.adapter.main.video;

import android.util.SparseBooleanArray;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.video.VideoPageItemBean;

import java.util.List;

public class VideoPopAdapter extends BaseQuickAdapter<VideoPageItemBean, BaseViewHolder> {
    private int selectedPosition = 0;
    private SparseBooleanArray selectedArray =new SparseBooleanArray();


    public VideoPopAdapter(List<VideoPageItemBean> data) {
        super(R.layout.list_item_video_pop, data);
        initSelectedData(data, 0);
    }

    /**
     * Marks every index false and then realPosition true, so index 0 is marked even when the list
     * is null or empty.
     */
    private void initSelectedData(List<VideoPageItemBean> data, int realPosition) {
        selectedArray.clear();
        if (null != data) {
            int i = 0;
            for (VideoPageItemBean itemBean : data) {
                selectedArray.put(i, false);
                i++;
            }
        }
        selectedPosition = realPosition;
        selectedArray.put(selectedPosition, true);
    }

    @Override
    public void setNewData(List<VideoPageItemBean> data) {
        // Selection is reset before the base class binds the new rows, so the rows are drawn with
        // up-to-date flags.
        initSelectedData(data, 0);
        super.setNewData(data);
    }

    /**
     * Moving the selection from 0 to 3 sets index 0 to false and index 3 to true, and rebinds only
     * rows 0 and 3.
     */
    public void setSelectedPosition(int pos) {
        if (selectedPosition < 0 || selectedPosition >= getData().size()) {
            return;
        }
        int originPosition = selectedPosition;
        selectedPosition = pos;
        selectedArray.put(originPosition, false);//更新数组中原索引的对应的状态，设为false,，标为未选中状态
        selectedArray.put(selectedPosition, true);//更新数组中现索引的对应的状态，设为true,，标为被选中状态
        notifyItemRangeChanged(originPosition, 1);
        notifyItemRangeChanged(selectedPosition, 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPageItemBean item) {
        // SparseBooleanArray returns false for keys it has never stored, so such rows draw as
        // unselected.
        boolean isSelect = selectedArray.get(helper.getLayoutPosition());
        helper.setText(R.id.tv_cate_name, item.getCategory_name());
        if (isSelect) {
            helper.setTextColor(R.id.tv_cate_name, ContextCompat.getColor(mContext, R.color.base_orange));
            helper.setBackgroundRes(R.id.tv_cate_name, R.drawable.shape_video_cate_tv_bg);
        } else {
            helper.setBackgroundRes(R.id.tv_cate_name, R.drawable.shape_video_cate_selectd_tv_bg);
            helper.setTextColor(R.id.tv_cate_name, ContextCompat.getColor(mContext, R.color.color333));
        }
    }
}
