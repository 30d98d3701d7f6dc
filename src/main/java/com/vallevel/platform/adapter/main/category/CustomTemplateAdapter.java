package com.vallevel.platform.adapter.main.category;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.category.CustomTemplateBean;

import java.util.List;

public class CustomTemplateAdapter extends BaseQuickAdapter<CustomTemplateBean,BaseViewHolder>{

    public CustomTemplateAdapter(List<CustomTemplateBean> data) {
        super(R.layout.list_item_template,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomTemplateBean item) {
        helper.setText(R.id.tv_template_name,item.getTemplate_name());
        // Id 0 hides the delete action; other ids show it again, so a recycled row
        // that once held id 0 does not keep it hidden.
        if (item.getId()==0){
            helper.setGone(R.id.tv_template_delete,false);
        } else {
            helper.setGone(R.id.tv_template_delete,true);
        }
        helper.addOnClickListener(R.id.tv_template_name)
                .addOnClickListener(R.id.tv_template_delete);
    }
}
