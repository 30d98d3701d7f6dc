/*
 * Shows a read-only dialog summarising one customised pre-order product: the brand name, the
 * insole and tongue choices, who supplies the box, bag and tag, and three logo images. The
 * constructor only stores the product bean. initView reads it later, once the layout from
 * attachLayoutRes is inflated and the annotated views are bound, so the bean must be non-null by
 * then. The close icon just dismisses the dialog.
 */
package com.vallevel.platform.widgets.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.preorder.CusProductBean;
import com.vallevel.platform.utils.GlideUtil;

public class CustomPreDialog extends BaseDialog {
    @BindView(R.id.tv_pre_brand_name)
    TextView                brandNameTv;
    @BindView(R.id.tv_pre_insole_name)
    TextView                insoleNameTv;
    @BindView(R.id.tv_pre_tongue)
    TextView                tongueNameTv;
    @BindView(R.id.tv_pre_box_supply)
    TextView                boxTv;
    @BindView(R.id.tv_pre_bag_supply)
    TextView                bagTv;
    @BindView(R.id.tv_pre_tag_supply)
    TextView                tagTv;
    @BindView(R.id.iv_pre_brand_logo)
    ImageView               brandLogoImg;
    @BindView(R.id.iv_pre_insole_logo)
    ImageView               insoleLogoImg;
    @BindView(R.id.iv_pre_tongue_logo)
    ImageView               tongueLogoImg;
    @BindView(com.syvador.platform.R.id.tv_dialog_title)
    TextView                titleTv;

    /**
     * Product whose fields fill every view; it is set once in the constructor and never replaced.
     */
    private CusProductBean mCusProductBean;

    public CustomPreDialog(Context context, CusProductBean bean) {
        super(context);
        this.mCusProductBean = bean;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_custom_pre;
    }

    @Override
    protected void initView() {
        titleTv.setText("定制相关素材");
        brandNameTv.setText(mCusProductBean.getBrand_name());
        // A flag value of exactly 1 picks the first label; any other value, such as 0 or 2, picks
        // the second.
        insoleNameTv.setText(mCusProductBean.getInsole_flag() == 1 ? "默认" : "定制");
        tongueNameTv.setText(mCusProductBean.getTongue_flag() == 1 ? "默认" : "定制");
        // Each supply line fills the same three-argument format string. The arguments are the
        // supply label (flag 1 gives the first label, anything else the second), the contact name
        // wrapped in corner brackets or an empty string, and the phone number or an empty string.
        // For example, a bag with flag 0, contact name A and no phone yields the second label,
        // then 【A】, then nothing.
        boxTv.setText(getContext().getString(R.string.pre_order_custom_info,
                mCusProductBean.getBox_supply_flag() == 1 ? "默认" : "自行提供",
                StringUtils.isEmpty(mCusProductBean.getBox_supply_contact_name()) ? "" : "【" + mCusProductBean.getBox_supply_contact_name() + "】",
                StringUtils.isEmpty(mCusProductBean.getBox_supply_contact_phonenumber()) ? "" : mCusProductBean.getBox_supply_contact_phonenumber()));

        bagTv.setText(getContext().getString(R.string.pre_order_custom_info,
                mCusProductBean.getBag_supply_flag() == 1 ? "默认" : "自行提供",
                StringUtils.isEmpty(mCusProductBean.getBag_supply_contact_name()) ? "" : "【" + mCusProductBean.getBag_supply_contact_name() + "】",
                StringUtils.isEmpty(mCusProductBean.getBag_supply_contact_phonenumber()) ? "" : mCusProductBean.getBag_supply_contact_phonenumber()));

        tagTv.setText(getContext().getString(R.string.pre_order_custom_info,
                mCusProductBean.getTag_supply_flag() == 1 ? "默认" : "自行提供",
                StringUtils.isEmpty(mCusProductBean.getTag_supply_contact_name()) ? "" : "【" + mCusProductBean.getTag_supply_contact_name() + "】",
                StringUtils.isEmpty(mCusProductBean.getTag_supply_contact_phonenumber()) ? "" : mCusProductBean.getTag_supply_contact_phonenumber()));

        // Each logo is loaded with its own freshly built options object.
        GlideUtil.load(getContext(), mCusProductBean.getBrand_logo(), brandLogoImg, getGlideOptions());
        GlideUtil.load(getContext(), mCusProductBean.getInsole_logo(), insoleLogoImg, getGlideOptions());
        GlideUtil.load(getContext(), mCusProductBean.getTongue_logo(), tongueLogoImg, getGlideOptions());
    }

    /**
     * Builds new options on each call: no animation when the image appears, disk caching turned
     * off, and the memory cache left in use.
     */
    private RequestOptions getGlideOptions() {
        return new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false);
    }

    @OnClick(com.syvador.platform.R.id.icv_dialog_close)
    void closeDialog() {
        dismiss();
    }
}
