/*
 * Lists return applications: each ReturnItemBean is bound through data binding, and the state
 * label gets a colour and a name derived from the apply state string through DetailLogic.
 */
package com.vallevel.platform.adapter.main.exchange;

import android.graphics.Color;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ReturnItemBean;
import com.vallevel.platform.databinding.ItemExchangeListBinding;
import com.vallevel.platform.module.main.my.exchangeproduct.DetailLogic;

import java.util.List;

public class ReturnListAdapter extends BaseQuickAdapter<ReturnItemBean, BaseViewHolder> {
    private DetailLogic mDetailLogic = new DetailLogic(mContext);

    public ReturnListAdapter(List<ReturnItemBean> data) {
        super(R.layout.item_exchange_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReturnItemBean item) {
        ItemExchangeListBinding binding = DataBindingUtil.bind(helper.itemView);

        if (binding!= null) {
            binding.setReturnInfo(item);

            // The colour is reset to the default first, because a recycled row may still hold the
            // colour from a previous state. States "6" and "7" then override it.
            helper.setTextColor(R.id.tv_item_state_name, Color.parseColor("#333333"));

            switch (item.getApply_state()){
                case "6":
                    helper.setTextColor(R.id.tv_item_state_name, Color.parseColor("#00cd8b"));
                    break;
                case "7":
                    helper.setTextColor(R.id.tv_item_state_name, Color.parseColor("#ff4367"));
                    break;
                default:
                    break;
            }

            // This label text replaces whatever the bound layout put there, because it runs after
            // setReturnInfo.
            helper.setText(R.id.tv_item_state_name, mDetailLogic.getStataName(item.getApply_state()));
        }
    }
}
