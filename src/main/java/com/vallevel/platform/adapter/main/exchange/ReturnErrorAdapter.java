/*
 * Lists abnormal return entries, handing each AbnormalBean to the row layout through data binding;
 * all field display is left to the layout's binding expressions.
 */
package com.vallevel.platform.adapter.main.exchange;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.AbnormalBean;
import com.vallevel.platform.databinding.ItemReturnErrorBinding;

import java.util.List;

public class ReturnErrorAdapter extends BaseQuickAdapter<AbnormalBean, BaseViewHolder> {
    public ReturnErrorAdapter(List<AbnormalBean> data) {
        super(R.layout.item_return_error, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AbnormalBean item) {
        ItemReturnErrorBinding errorBinding = DataBindingUtil.bind(helper.itemView);
        // When bind yields null, the row stays as it was inflated.
        if (errorBinding != null) {
            errorBinding.setAbnormal(item);
        }
    }
}
