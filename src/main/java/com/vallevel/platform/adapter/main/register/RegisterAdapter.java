/*
 * Binds each WorkingGroupBean to an item_working_group row, showing its type name. The background
 * and text color switch on the bean's select flag: selected rows get the orange select shape, and
 * the rest get a white frame with grey text.
 */
package com.vallevel.platform.adapter.main.register;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.register.WorkingGroupBean;

import java.util.List;

public class RegisterAdapter extends BaseQuickAdapter<WorkingGroupBean, BaseViewHolder> {

    public RegisterAdapter(List<WorkingGroupBean> data) {
        super(R.layout.item_working_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkingGroupBean item) {
        helper.setText(R.id.tv_type,item.getType_name());
        // Both branches set the background and the text color, so a recycled row never keeps the
        // previous item's selected look.
        if(item.isSelect()){
            helper.setBackgroundRes(R.id.rl_background,R.drawable.shape_register_manager_state_select)
                    .setTextColor(R.id.tv_type,getRecyclerView().getResources().getColor(R.color.orange_ff6900));
        }else {
            helper.setBackgroundRes(R.id.rl_background,R.drawable.bg_white_frame)
                    .setTextColor(R.id.tv_type,getRecyclerView().getResources().getColor(R.color.color999));
        }
    }
}
