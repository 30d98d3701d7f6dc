/*
 * Binds a mixed list of share parameter rows, each item's type coming from its own MultiItemEntity
 * value. Only the title, parameter, group title and group size types have layouts registered here,
 * and convert fills title, name/value and size/stock rows, while group title rows keep their
 * layout as inflated. Items must report a type that matches their class, since each branch casts
 * the item directly.
 */
package com.vallevel.platform.adapter.share;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.share.InLongBean;
import com.vallevel.platform.bean.share.ParamTitleBean;
import com.vallevel.platform.bean.share.ParamsBean;

import java.util.List;

public class ShareParamsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Types 0 and 5 are declared but get no layout in the constructor below.
     */
    public static final int TYPE_BASE_INFO = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_PARAMS = 2;
    public static final int TYPE_GROUP_TITLE = 3;
    public static final int TYPE_GROUP_SIZE = 4;
    public static final int TYPE_QRCODE = 5;


    public ShareParamsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.include_share_params_title);
        addItemType(TYPE_PARAMS, R.layout.item_include_share_params);
        addItemType(TYPE_GROUP_TITLE, R.layout.item_include_share_group_title);
        addItemType(TYPE_GROUP_SIZE, R.layout.item_include_share_group_size);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The title view id comes from the library module's R, since that layout's id is defined
        // there.
        if (helper.getItemViewType() == TYPE_TITLE) {
            helper.setText(com.vallevel.library.R.id.tv_title, ((ParamTitleBean) item).getTitleName());
        } else if (helper.getItemViewType() == TYPE_PARAMS) {
            ParamsBean paramsBean = (ParamsBean) item;
            helper.setText(R.id.tv_name, paramsBean.getParam_name())
                    .setText(R.id.tv_value, paramsBean.getParam_value());
        } else if (helper.getItemViewType() == TYPE_GROUP_SIZE) {
            // Size rows take the group member label and the stock value; group title rows (type 3)
            // fall through with nothing bound.
            InLongBean inLongBean = (InLongBean) item;
            helper.setText(R.id.tv_size, inLongBean.getProduct_group_member())
                    .setText(R.id.tv_in_value, inLongBean.getProduct_inlong());
        }
    }

}
