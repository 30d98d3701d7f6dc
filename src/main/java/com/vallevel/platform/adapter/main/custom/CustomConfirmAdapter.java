/*
 * Lists a product header row followed by SKU rows, and each SKU row has an input for its custom
 * code. Rows of type 0 must be ProductDetailsHomeBean and rows of type 1 must be ProductColorBean,
 * because convert casts by view type. Typed text is written straight into the bean, and the bean
 * is remembered in editedBeans so a later rebind shows the typed code instead of clearing it. Each
 * EditText keeps its current watcher in a keyed tag, so the next bind can detach it before the
 * view is reused.
 */
package com.vallevel.platform.adapter.main.custom;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.product.ProductDetailsHomeBean;
import com.vallevel.platform.bean.purchase.BaseProductSkuBean;
import com.vallevel.platform.bean.purchase.ProductColorBean;
import com.vallevel.platform.utils.GlideUtil;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomConfirmAdapter extends BaseMultiItemQuickAdapter<BaseProductSkuBean, BaseViewHolder> {

    public static final int PRODUCT_INFO_TYPE=0;
    public static final int PRODUCT_SKU_TYPE=1;

    public static int CUSTOM_EDIT_CODE_TYPE=3; //编辑条码
    public static int CUSTOM_EMPTY_CODE_TYPE=0; //无条码
    public static int CUSTOM_GB_CODE_TYPE=1; //公版码
    public static int CUSTOM_SKU_CODE_TYPE=2; //款色码

    /**
     * Stored by setCode_type and returned by getCode_type. convert itself reads each bean's own
     * code type, not this field.
     */
    private int code_type = CUSTOM_EMPTY_CODE_TYPE;

    // SKU rows whose code the user has typed in, so a rebind shows the typed code
    private final Set<ProductColorBean> editedBeans = new HashSet<>();


    public CustomConfirmAdapter(List<BaseProductSkuBean> data) {
        super(data);
        addItemType(PRODUCT_INFO_TYPE, R.layout.list_item_custom_product_title);
        addItemType(PRODUCT_SKU_TYPE, R.layout.list_item_custom_product_sku);
    }

    /**
     * 设置条码类型
     * @param type 条码类型
     */
    public void setCode_type(int type){
        this.code_type=type;
    }

    public int getCode_type() {
        return code_type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseProductSkuBean item) {
        if (helper.getItemViewType()==PRODUCT_INFO_TYPE){
            // The cast relies on the item type registered for this row; a header item of any other
            // class would throw ClassCastException.
            ProductDetailsHomeBean bean= (ProductDetailsHomeBean) item;
            ImageView imgSku = helper.getView(R.id.iv_product_thumb);
            GlideUtil.loadCenterCrop(mContext,bean.getProduct_img_url(),imgSku);
            helper.setText(R.id.tv_product_title,bean.getItemNumber()+"—"+bean.getProduct_name());
        }else if (helper.getItemViewType()==PRODUCT_SKU_TYPE){
            ProductColorBean colorBean= (ProductColorBean) item;
            //设置商品属性
            helper.setText(R.id.tv_product_color_size,colorBean.getProduct_color()+"/"+colorBean.getProduct_group_member())
                    .setText(R.id.tv_product_price,mContext.getString(R.string.money_string,PriceFormatter.INSTANCE.forDecimal(colorBean.getProduct_prize_sale())))
                    .setText(R.id.tv_unit,"/"+colorBean.getUnit())
                    .setText(R.id.tv_sku_number,"× "+colorBean.getCurrent_count());
            //设置输入框
            EditText edtCustomCode = helper.getView(R.id.edt_custom_code);
            // The default tag carries the SKU id, while the watcher lives under a separate keyed
            // tag, so the two do not overwrite each other.
            edtCustomCode.setTag(colorBean.getSku_id());
            // a recycled view still carries the watcher of its previous item
            Object oldWatcher = edtCustomCode.getTag(R.id.edt_custom_code);
            // Detaching before setText is required. Without it, the old watcher would copy this
            // row's text into the previous bean and mark that bean as edited.
            if (oldWatcher instanceof TextWatcher) {
                edtCustomCode.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // An edit-type SKU that has not been typed into starts empty. Any other SKU, or one
            // the user has already edited, shows its stored code, so an edited value reappears
            // after scrolling back.
            if (colorBean.getCode_type()==CUSTOM_EDIT_CODE_TYPE && !editedBeans.contains(colorBean)){
                //默认
                edtCustomCode.setText("");
            }else {
                edtCustomCode.setText(colorBean.getCode());
            }
            // The watcher is added only after setText, so filling the field here does not count as
            // a user edit.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every text change overwrites the bean's code and adds the bean to the set;
                    // repeated adds leave a single entry. Set membership follows
                    // ProductColorBean's equals and hashCode.
                    colorBean.setCode(editable.toString());
                    editedBeans.add(colorBean);
                }
            };
            edtCustomCode.addTextChangedListener(watcher);
            // Saved so the next bind of this view can remove this watcher.
            edtCustomCode.setTag(R.id.edt_custom_code, watcher);
        }
    }
}
