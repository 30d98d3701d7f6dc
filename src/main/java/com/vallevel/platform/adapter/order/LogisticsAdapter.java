/*
 * Binds one mixed list of shipment header rows, tracking timeline rows, product header rows and
 * SKU rows, choosing each row's layout by the view type registered in the constructor. convert
 * dispatches on the holder's view type to one bind method per type. The shipment header's checkbox
 * collapses or expands the rows under it through the base adapter's collapse and expand calls. The
 * checked flag is stored on the bean, so a header that is rebound after scrolling or expanding
 * shows the same state.
 */
package com.vallevel.platform.adapter.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.ExpressProductBean;
import com.vallevel.platform.bean.main.my.order.LastExpressBean;
import com.vallevel.platform.bean.main.my.order.ListProductBean;
import com.vallevel.platform.bean.main.my.order.ListSkuBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class LogisticsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * Types 0 to 3 and 5 get layouts here, and type 4 is not registered. Type 5 is inflated but
     * convert never binds it, so it shows its layout as declared.
     */
    public LogisticsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_logistics_layout);
        addItemType(1, R.layout.item_logistics_detail_layout);
        addItemType(2, R.layout.item_log_product_title);
        addItemType(3, R.layout.item_log_product_list);
        addItemType(5, R.layout.item_log_product_bottom);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Only types 0 to 3 are bound. A type-5 row falls through every branch.
        if (helper.getItemViewType() == 0) {
            bindTitleView(helper, item);
        } else if (helper.getItemViewType() == 1) {
            bindExproessView(helper, item);
        } else if (helper.getItemViewType() == 2) {
            bindProductTitle(helper, item);
        } else if (helper.getItemViewType() == 3) {
            bindProductSku(helper, item);
        }
    }

    private void bindProductSku(BaseViewHolder helper, MultiItemEntity item) {
        // A type-3 row backed by another class is skipped, so a recycled view keeps the texts it
        // last showed.
        if (item instanceof ListSkuBean) {
            ListSkuBean bean = (ListSkuBean) item;
            helper.setText(R.id.tv_item_sku_color, bean.getProduct_color())
                    .setText(R.id.tv_item_sku_size, bean.getCodenumber())
                    .setText(R.id.tv_item_sku_count, bean.getSku_count());
        }
    }

    /**
     * 绑定第一级物流信息,，物流单号，名字，以及下面物流的详情
     */
    private void bindTitleView(BaseViewHolder helper, MultiItemEntity item) {
        // This cast is unchecked, unlike the instanceof checks in the other bind methods, so a
        // type-0 item that is not an ExpressProductBean throws ClassCastException.
        ExpressProductBean beanItem = (ExpressProductBean) item;
        String prePosition = String.valueOf(beanItem.getExpressPosition());

        // Pads one-digit positions to two digits. Position 3 becomes "03", while position 12 stays
        // "12".
        if (beanItem.getExpressPosition() < 10) {
            prePosition = "0" + beanItem.getExpressPosition();
        }
        helper.setText(R.id.tv_logistics_title, mContext.getString(R.string.item_logistics_title, String.valueOf(prePosition)))
                .setText(R.id.tv_item_company_logistics_number, beanItem.getLogistics_company_name() + "    " +
                        beanItem.getLogistics_number());
        // The state is read from the bean on every bind so a recycled header does not keep another
        // shipment's arrow state.
        CheckBox logisticsCheckBox = helper.getView(R.id.chk_logistics_arrow_product);
        logisticsCheckBox.setChecked(beanItem.isChecked());
        // A new listener is set on each bind and replaces the old one, so a click always refers to
        // the bean and holder of the current binding.
        logisticsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v instanceof CheckBox) {
                    CheckBox box = (CheckBox) v;
                    // The flag is saved before collapsing or expanding so a rebind reads the new
                    // value. A checked box means collapsed. The position is read at click time
                    // because expanding or collapsing other shipments moves this header's position
                    // after it was bound.
                    beanItem.setChecked(box.isChecked());
                    if (box.isChecked()) {
                        collapse(helper.getLayoutPosition());
                    } else {
                        expand(helper.getLayoutPosition());
                    }
                }
            }
        });


    }

    /**
     * 物流详细信息，也就是时间轴
     */
    private void bindExproessView(BaseViewHolder helper, MultiItemEntity item) {

        if (item instanceof LastExpressBean) {
            LastExpressBean bean = (LastExpressBean) item;
            helper.setText(R.id.tv_item_logistics_state, bean.getStatus())
                    .setText(R.id.tvLogisticsTime, bean.getTime());
            // There are three cases. Position 0 shows the normal logo, the short line and black
            // text. Position -1 shows the gray logo with no line and gray text. A null position
            // shows the gray logo with the line and gray text. Any other value changes nothing, so
            // a recycled row keeps its previous icons and colour. In this holder, setGone(id,
            // true) makes the view visible.
            if (bean.getItemPosition() != null) {
                if (bean.getItemPosition() == 0) {
                    //重影图标灰色图标不显示，普通图标显示， 底部短线显示
                    helper.setGone(R.id.iv_logistics_logo_gray, false)
                            .setGone(R.id.iv_logistics_logo, true).setGone(R.id.line, true)
                            .setTextColor(R.id.tv_item_logistics_state, ContextCompat.getColor(mContext, R.color.black));
                } else if (bean.getItemPosition() == -1) {
                    //最后一条记录，显示灰色图标，隐藏普通图标和底部短线
                    helper.setGone(R.id.iv_logistics_logo_gray, true);
                    helper.setGone(R.id.iv_logistics_logo, false)
                            .setGone(R.id.line, false)
                            .setTextColor(R.id.tv_item_logistics_state, ContextCompat.getColor(mContext, R.color.color_aaa));
                }

            } else {
                //重影图标显示，普通图标不显示
                helper.setGone(R.id.iv_logistics_logo_gray, true);
                helper.setGone(R.id.iv_logistics_logo, false)
                        .setGone(R.id.line, true)
                        .setTextColor(R.id.tv_item_logistics_state, ContextCompat.getColor(mContext, R.color.color_aaa));

            }

        }
    }

    /**
     * 绑定第三级现象，也就是 商品ID，名字，以及图片
     */
    private void bindProductTitle(BaseViewHolder helper, MultiItemEntity item) {
        // The image view is looked up before the type check, but it is loaded only for a
        // ListProductBean.
        ImageView productLogo = helper.getView(R.id.iv_item_order_logo);
        if (item instanceof ListProductBean) {
            ListProductBean bean = (ListProductBean) item;
            GlideUtil.load(mContext, bean.getProduct_img_url(), productLogo);
            // The item number is placed into the item_order_itemnumber string resource rather than
            // shown raw.
            helper.setText(R.id.tv_item_order_itemnumber, mContext.getString(R.string.item_order_itemnumber, bean.getItemNumber()))
                    .setText(R.id.tv_item_order_itemname, bean.getProduct_name());
        }


    }

}
