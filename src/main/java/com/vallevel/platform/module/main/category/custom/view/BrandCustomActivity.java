/*
 * Collects brand customization material for a set of product SKUs: five images (logo,
 * registration, certificate, insole, tongue), a brand name, and contact name and phone pairs for
 * box, bag and tag. An image is picked through PictureUtil, checked for size in onActivityResult,
 * and uploaded by the presenter together with PIC_TYPE; the presenter reports the resulting URL
 * through one of the load*Image callbacks, which stores it and redraws that slot. Saved templates
 * are listed through getData, shown in CustomTemplatePop, and applied through
 * loadCustomTemplateDetail. Submitting calls postData; the view callback loadCustomParams then
 * forwards the launch data plus the built params to CustomConfirmActivity. A CustomSuccessEvent on
 * the Rx bus closes this screen.
 */
package com.vallevel.platform.module.main.category.custom.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.category.CustomTemplateBean;
import com.vallevel.platform.bean.main.category.TemplateDetailBean;
import com.vallevel.platform.bean.purchase.BaseProductSkuBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.category.custom.BrandCustomContract;
import com.vallevel.platform.module.main.category.custom.presenter.BrandPresenterImpl;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.PictureUtil;
import com.vallevel.platform.utils.SimpleLoader;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.rx.event.CustomSuccessEvent;
import com.vallevel.platform.widgets.AlphaMaskLayout;
import com.vallevel.platform.widgets.CustomEmptyImgView;
import com.vallevel.platform.widgets.CustomImageView;
import com.vallevel.platform.widgets.dialog.CustomTemplatePop;
import com.vallevel.platform.widgets.dialog.CustomTemplateSaveDialog;
import com.dorletec.util.ipc.IPCDataHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BrandCustomActivity extends BaseActivity<BrandCustomContract.Presenter> implements BrandCustomContract.View {

    /**
     * BRAND_BUNDLE is the intent extra holding the bundle that IPCDataHelper wraps; the other
     * three keys live inside that inner bundle, and lunchSku and loadCustomParams must use the
     * same keys.
     */
    public static final String BRAND_BUNDLE = "com.vallevel.platform.brand_bundle";
    public static final String PRODUCT_LIST_DATA = "com.vallevel.platform.product_list_data";
    public static final String PRODUCT_SALE_PRODUCT_ID = "com.vallevel.platform.sale_product_id";
    public static final String PRODUCT_LIVE_ID = "com.vallevel.product_live_id";
    @BindView(R.id.rl_logo_root_view)
    RelativeLayout logoRootView;
    @BindView(R.id.rl_register_root_view)
    RelativeLayout regRootView;
    @BindView(R.id.rl_auth_root_view)
    RelativeLayout authRootView;
    @BindView(R.id.rl_shoes_insole)
    RelativeLayout shoesInsoleView;
    @BindView(R.id.rl_custom_shoes_tongue)
    RelativeLayout shoesTongueView;
    @BindView(R.id.img_empty_logo)
    CustomEmptyImgView logoEmptyView;
    @BindView(R.id.register_empty_view)
    CustomEmptyImgView registerEmptyView;
    @BindView(R.id.cer_empty_view)
    CustomEmptyImgView cerEmptyView;
    @BindView(R.id.shoes_insole_empty)
    CustomEmptyImgView shoesInsoleEmpty;
    @BindView(R.id.img_logo_view)
    CustomImageView logoImg;
    @BindView(R.id.img_register_view)
    CustomImageView registerImg;
    @BindView(R.id.img_cer_view)
    CustomImageView cerImg;
    @BindView(R.id.img_shoes_insole)
    CustomImageView shoesInsoleImg;
    @BindView(R.id.img_shoes_tongue)
    CustomImageView tongueImg;
    @BindView(R.id.iv_logo_delete)
    ImageView logoDeleteImg;
    @BindView(R.id.iv_register_delete)
    ImageView regDeleteImg;
    @BindView(R.id.iv_cer_delete)
    ImageView cerDeleteImg;
    @BindView(R.id.iv_shoes_insole_delete)
    ImageView shoesInsoleDeleteImg;
    @BindView(R.id.iv_shoes_tongue_delete)
    ImageView tongueDeleteImg;
    @BindView(R.id.empty_shoes_tongue)
    CustomEmptyImgView tongueEmptyView;
    @BindView(R.id.switch_shoes)
    Switch shoesCusSwitch;
    @BindView(R.id.switch_shoes_box)
    Switch shoesBoxSwitch;
    @BindView(R.id.ll_shoes_cus_img_text)
    LinearLayout textCusView;
    @BindView(R.id.ll_shoes_cus_img)
    LinearLayout imgCusView;
    @BindView(R.id.rl_box_1)
    RelativeLayout boxView1;
    @BindView(R.id.rl_box_2)
    RelativeLayout boxView2;
    @BindView(R.id.rl_box_3)
    RelativeLayout boxView3;

    @BindView(R.id.edt_brand_name)
    EditText brandNAme;
    @BindView(R.id.edt_shoes_box_name)
    EditText boxNameEdt;
    @BindView(R.id.edt_shoes_box_phone)
    EditText boxPhoneEdt;
    @BindView(R.id.edt_shoes_bag_name)
    EditText bagNameEdt;
    @BindView(R.id.edt_shoes_bag_phone)
    EditText bagPhoneEdt;
    @BindView(R.id.edt_shoes_tag_name)
    EditText tagNameEdt;
    @BindView(R.id.edt_shoes_tag_phone)
    EditText tagPhoneEdt;
    @BindView(R.id.mask_view)
    AlphaMaskLayout maskLayout;
    /**
     * Created in initViews and used both for full-screen preview and to claim the back press while
     * a preview is open.
     */
    private ImageWatcherHelper imageWatcherHelper;

    /**
     * An empty string means the slot has no image; checkCusImageViewState shows the placeholder in
     * that case, so these start empty and reset to empty rather than null.
     */
    private String logoImageUrl = "";
    private String registerImageUrl = "";
    private String cerImageUrl = "";
    private String shoesInsoleUrl = "";
    private String tongueImageUrl = "";
    /**
     * Slot for the next picked image: 0 logo, 1 registration, 2 certificate, 3 insole, 4 tongue.
     * It is set in selectedPic before the picker opens and read back in onActivityResult, and
     * stays -1 until a placeholder is tapped.
     */
    private int PIC_TYPE = -1;

    /**
     * Starts as an empty list in initViews and is replaced whole by loadCustomTemplateData;
     * openPop hands whatever list is current to the popup.
     */
    private List<CustomTemplateBean> mTemplateList;
    private CustomTemplatePop mCustomTemplatePop;


    /**
     * Entry point for this screen: composeData packs the arguments, and IPCDataHelper wraps them
     * under BRAND_BUNDLE so loadCustomParams can unwrap them later.
     */
    public static void lunchSku(Context content, String saleProductId, ArrayList<BaseProductSkuBean> list, String liveId) {
        Intent intent = new Intent(content, BrandCustomActivity.class);
        intent.putExtra(BRAND_BUNDLE, IPCDataHelper.INSTANCE.wrapToBundle(composeData(saleProductId, list, liveId)));
        content.startActivity(intent);
    }

    private static Bundle composeData(String saleProductId, ArrayList<BaseProductSkuBean> list, String liveId) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PRODUCT_LIST_DATA, list);
        bundle.putString(PRODUCT_SALE_PRODUCT_ID, saleProductId);
        bundle.putString(PRODUCT_LIVE_ID, liveId);

        return bundle;
    }

    @Override
    public void loadCustomParams(Map<String, Object> params) {
        // Reads back the bundle written by lunchSku; product id, SKU list and live id pass through
        // unchanged alongside the params built from the form.
        Bundle bundle = IPCDataHelper.INSTANCE.readIpcDataBundle(getIntent().getBundleExtra(BRAND_BUNDLE));
        String productId = bundle.getString(PRODUCT_SALE_PRODUCT_ID);
        ArrayList<BaseProductSkuBean> list = bundle.getParcelableArrayList(PRODUCT_LIST_DATA);
        String liveId = bundle.getString(PRODUCT_LIVE_ID);
        //数据透传
        CustomConfirmActivity.lunchSku(this, productId, list, params, liveId);
    }

    @Override
    protected BrandCustomContract.Presenter createPresenter() {
        return new BrandPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        // The steps run in order: the template list exists before any popup can open, cell heights
        // are set before the slots are drawn, and initStateView runs before the switch listeners
        // are attached, so the initial section visibility matches each switch without waiting for
        // a change event.
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        initToolBar(toolbar, true, "品牌定制相关素材");
        mTemplateList = new ArrayList<>();
        imageWatcherHelper = ImageWatcherHelper.with(this, new SimpleLoader()).setTranslucentStatus(StatusBarUtil.getStatusBarHeight(this));
        initImageViewParams();
        initStateView();
        shoesCusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkCustomShoesSwitch();
            }
        });
        shoesBoxSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkCustomBoxSwitch();
            }
        });

        // Closes this screen once the next step reports success; the subscription is released in
        // onDestroy.
        mPresenter.registerRxBus(CustomSuccessEvent.class, new Consumer<CustomSuccessEvent>() {
            @Override
            public void accept(CustomSuccessEvent customSuccessEvent) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event can call finish on a screen that is being
        // torn down.
        mPresenter.unregisterRxBus();
        super.onDestroy();
    }

    /**
     * Rebuilds all five image slots and both switch sections from the current URL fields and
     * switch states, so call it after changing several fields at once.
     */
    private void initStateView() {
        // 图片控件页面状态
        checkLogoState();
        checkRegisterState();
        checkCerState();
        checkShoesInsoleState();
        checkTongueState();
        //鞋子与盒子定制状态
        checkCustomShoesSwitch();
        checkCustomBoxSwitch();
    }

    private void initImageViewParams() {
        // Each image cell gets a third of the width that is left after four 14dp gaps. For
        // example, with a 1080px screen and 14dp = 42px: (1080 - 168) / 3 = 304px. Integer
        // division drops any remainder.
        int tempWidth = (ScreenUtils.getScreenWidth() - (ConvertUtils.dp2px(14) * 4)) / 3;
        initHeight(logoRootView, tempWidth);
        initHeight(regRootView, tempWidth);
        initHeight(authRootView, tempWidth);
        initHeight(shoesInsoleView, tempWidth);
        initHeight(shoesTongueView, tempWidth);
    }

    /**
     * Changes the layout params the view already has, so the view must have params from the
     * inflated layout before this runs.
     */
    private void initHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }


    @Override
    protected void getData() {
        // The list arrives asynchronously in loadCustomTemplateData.
        mPresenter.getTemplateList();
    }

    @Override
    public void loadCustomTemplateData(List<CustomTemplateBean> data) {
        LogUtils.d(data);
        mTemplateList = data;
    }

    /**
     * 检查图片控件状态
     */
    private void checkCusImageViewState(String url, CustomEmptyImgView emptyImgView, CustomImageView imageView, ImageView deleteIv) {
        if (StringUtils.isEmpty(url)) {
            emptyImgView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            deleteIv.setVisibility(View.GONE);
            imageView.getCallBack().onResourceReady(null);
        } else {
            emptyImgView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            deleteIv.setVisibility(View.VISIBLE);
            GlideUtil.loadCustomImageBitmap(this, url, imageView);
        }
    }

    private void checkLogoState() {
        checkCusImageViewState(logoImageUrl, logoEmptyView, logoImg, logoDeleteImg);
    }

    private void checkRegisterState() {
        checkCusImageViewState(registerImageUrl, registerEmptyView, registerImg, regDeleteImg);
    }

    private void checkCerState() {
        checkCusImageViewState(cerImageUrl, cerEmptyView, cerImg, cerDeleteImg);
    }

    private void checkShoesInsoleState() {
        checkCusImageViewState(shoesInsoleUrl, shoesInsoleEmpty, shoesInsoleImg, shoesInsoleDeleteImg);
    }

    private void checkTongueState() {
        checkCusImageViewState(tongueImageUrl, tongueEmptyView, tongueImg, tongueDeleteImg);
    }

    @Override
    public void loadLogoImage(String url) {
        // Each load*Image callback stores the URL first, because the check method reads the field
        // rather than its argument.
        logoImageUrl = url;
        checkLogoState();
    }

    @Override
    public void loadRegisterImage(String url) {
        registerImageUrl = url;
        checkRegisterState();
    }

    @Override
    public void loadAuthImage(String url) {
        cerImageUrl = url;
        checkCerState();
    }

    @Override
    public void loadShoesInsoleImage(String url) {
        shoesInsoleUrl = url;
        checkShoesInsoleState();
    }

    @Override
    public void loadShoesTongueImage(String url) {
        tongueImageUrl = url;
        checkTongueState();
    }

    @OnClick(R.id.tv_save)
    void saveTemplate() {
        final CustomTemplateSaveDialog dialog = CustomTemplateSaveDialog.newInstance();
        dialog.show(getSupportFragmentManager(), "saveTemp");
        dialog.setOnTemplateListener(new CustomTemplateSaveDialog.OnTemplateListener() {
            @Override
            public void callBackNAme(String name) {
                mPresenter.saveTemplate(name, brandNAme.getText().toString(), logoImageUrl, registerImageUrl,
                        cerImageUrl, shoesInsoleUrl, tongueImageUrl, boxNameEdt.getText().toString(),
                        boxPhoneEdt.getText().toString(), bagNameEdt.getText().toString(), bagPhoneEdt.getText().toString(), tagNameEdt.getText().toString(), tagPhoneEdt.getText().toString());
            }
        });
    }

    @OnClick(R.id.btn_post)
    void postCustomProductConfirm() {
        // Sends every field whether or not its section is hidden by a switch, together with both
        // switch states.
        mPresenter.postData(brandNAme.getText().toString(), logoImageUrl, registerImageUrl,
                cerImageUrl, shoesCusSwitch.isChecked(), shoesInsoleUrl, tongueImageUrl, shoesBoxSwitch.isChecked(),
                boxNameEdt.getText().toString(), boxPhoneEdt.getText().toString(), bagNameEdt.getText().toString(), bagPhoneEdt.getText().toString(), tagNameEdt.getText().toString(),
                tagPhoneEdt.getText().toString());
    }

    @Override
    public void cleanDataView() {
        // Clears the URLs before initStateView so that every slot falls back to its placeholder.
        // The switches are not touched, so section visibility stays as it was.
        cerImageUrl = "";
        logoImageUrl = "";
        shoesInsoleUrl = "";
        registerImageUrl = "";
        tongueImageUrl = "";
        initStateView();
        brandNAme.setText("");
        boxNameEdt.setText("");
        boxPhoneEdt.setText("");
        bagNameEdt.setText("");
        bagPhoneEdt.setText("");
        tagNameEdt.setText("");
        tagPhoneEdt.setText("");
    }

    @OnClick({R.id.cer_empty_view, R.id.img_empty_logo, R.id.register_empty_view, R.id.shoes_insole_empty, R.id.empty_shoes_tongue})
    void selectedPic(View view) {
        switch (view.getId()) {
            case R.id.cer_empty_view:
                PIC_TYPE = 2;
                break;
            case R.id.img_empty_logo:
                PIC_TYPE = 0;
                break;
            case R.id.register_empty_view:
                PIC_TYPE = 1;
                break;
            case R.id.shoes_insole_empty:
                PIC_TYPE = 3;
                break;
            case R.id.empty_shoes_tongue:
                PIC_TYPE = 4;
                break;
        }
        PictureUtil.selectSinglePic(BrandCustomActivity.this);
    }

    @OnClick({R.id.img_logo_view, R.id.img_register_view, R.id.img_cer_view, R.id.img_shoes_insole, R.id.img_shoes_tongue})
    void watcherImg(View view) {
        if (view.getId() == R.id.img_logo_view) {
            showImageWatcher(logoImg.getCustomImg(), logoImageUrl);
        } else if (view.getId() == R.id.img_register_view) {
            showImageWatcher(registerImg.getCustomImg(), registerImageUrl);
        } else if (view.getId() == R.id.img_cer_view) {
            showImageWatcher(cerImg.getCustomImg(), cerImageUrl);
        } else if (view.getId() == R.id.img_shoes_insole) {
            showImageWatcher(shoesInsoleImg.getCustomImg(), shoesInsoleUrl);
        } else if (view.getId() == R.id.img_shoes_tongue) {
            showImageWatcher(tongueImg.getCustomImg(), tongueImageUrl);
        }
    }

    private void showImageWatcher(ImageView imageView, String url) {
        // Builds a one-image gallery: key 0 in the SparseArray matches position 0 in the URL list.
        // An empty URL shows nothing.
        if (!StringUtils.isEmpty(url)) {
            List<String> urls = new ArrayList<>();
            urls.add(url);
            SparseArray<ImageView> imageViews = new SparseArray<>();
            imageViews.put(0, imageView);//被点击的图片控件；前为索引，后为view
            imageWatcherHelper.show(imageView, imageViews, convert(urls));
        }
    }

    @OnClick({R.id.iv_logo_delete, R.id.iv_register_delete, R.id.iv_cer_delete, R.id.iv_shoes_insole_delete, R.id.iv_shoes_tongue_delete})
    void deleteImgOnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logo_delete:
                logoImageUrl = "";
                checkLogoState();
                break;
            case R.id.iv_register_delete:
                registerImageUrl = "";
                checkRegisterState();
                break;
            case R.id.iv_cer_delete:
                cerImageUrl = "";
                checkCerState();
                break;
            case R.id.iv_shoes_insole_delete:
                shoesInsoleUrl = "";
                checkShoesInsoleState();
                break;
            case R.id.iv_shoes_tongue_delete:
                tongueImageUrl = "";
                checkTongueState();
                break;
        }
    }

    private void checkCustomSwitchState(boolean state, View... views) {
        // A null varargs array is skipped; an empty one changes nothing.
        if (views != null) {
            for (View view : views) {
                view.setVisibility(state ? View.VISIBLE : View.GONE);
            }
        }
    }

    // 检查鞋子定制状态
    private void checkCustomShoesSwitch() {
        // Both sections are shown while the switch is on and removed from layout (GONE) while it
        // is off.
        checkCustomSwitchState(shoesCusSwitch.isChecked(), textCusView, imgCusView);
    }

    // 检测盒子定制状态
    private void checkCustomBoxSwitch() {
        checkCustomSwitchState(shoesBoxSwitch.isChecked(), boxView1, boxView2, boxView3);
    }

    private List<Uri> convert(List<String> data) {
        // Turns each URL string into a Uri for the image watcher, keeping the order.
        List<Uri> list = new ArrayList<>();
        for (String url : data) {
            list.add(Uri.parse(url));
        }
        return list;
    }


    @Override
    public void onBackPressedSupport() {
        // Back first closes an open preview; the screen only goes back when the watcher does not
        // consume the press.
        if (!imageWatcherHelper.handleBackPressed()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_custom;
    }


    @OnClick({R.id.tv_copy_shoes_to_insole, R.id.tv_copy_shoes_to_tongue})
    void copyShoesInfo(View view) {
        // Copies the logo URL into the insole or tongue slot. Without a logo nothing happens, so
        // an existing insole or tongue image is kept.
        if (!StringUtils.isEmpty(logoImageUrl)) {
            if (view.getId() == R.id.tv_copy_shoes_to_insole) {
                shoesInsoleUrl = logoImageUrl;
                checkShoesInsoleState();
            } else if (view.getId() == R.id.tv_copy_shoes_to_tongue) {
                tongueImageUrl = logoImageUrl;
                checkTongueState();
            }
        }
    }

    @OnClick({R.id.tv_bag_copy, R.id.tv_tag_copy})
    void copyBoxInfo(View view) {
        // Name and phone are checked separately. For example, box name "A" with an empty box phone
        // sets only the bag or tag name and leaves its phone field as it was.
        if (!StringUtils.isEmpty(boxNameEdt.getText().toString())) {
            if (view.getId() == R.id.tv_bag_copy) {
                bagNameEdt.setText(boxNameEdt.getText().toString());
            } else if (view.getId() == R.id.tv_tag_copy) {
                tagNameEdt.setText(boxNameEdt.getText().toString());
            }
        }
        if (!StringUtils.isEmpty(boxPhoneEdt.getText().toString())) {
            if (view.getId() == R.id.tv_bag_copy) {
                bagPhoneEdt.setText(boxPhoneEdt.getText().toString());
            } else if (view.getId() == R.id.tv_tag_copy) {
                tagPhoneEdt.setText(boxPhoneEdt.getText().toString());
            }
        }
    }

    @OnClick(R.id.iv_load)
    void openPop() {
        // A new popup is built on each open with the current template list, and the mask is dimmed
        // until the listener's onDismiss hides it. Any exception is caught and printed.
        try {
            mCustomTemplatePop = new CustomTemplatePop(this, mTemplateList);
            mCustomTemplatePop.setOnCustomTemplateListener(templateListener);
            mCustomTemplatePop.show(findViewById(R.id.rl_custom_temp_pop));
            maskLayout.showMask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadCustomTemplateDetail(TemplateDetailBean bean) {
        // The URLs are assigned before initStateView so the redrawn slots show the template's
        // images; a null URL from the bean shows a placeholder. The switches are not changed by a
        // template.
        logoImageUrl = bean.getBrand_logo();
        registerImageUrl = bean.getRegistration();
        cerImageUrl = bean.getCertificate();
        shoesInsoleUrl = bean.getInsole_logo();
        tongueImageUrl = bean.getTongue_logo();
        initStateView();
        brandNAme.setText(bean.getBrand_name());
        boxNameEdt.setText(bean.getBox_supply_contact_name());
        boxPhoneEdt.setText(bean.getBox_supply_contact_phonenumber());
        bagNameEdt.setText(bean.getBag_supply_contact_name());
        bagPhoneEdt.setText(bean.getBag_supply_contact_phonenumber());
        tagNameEdt.setText(bean.getTag_supply_contact_name());
        tagPhoneEdt.setText(bean.getTag_supply_contact_phonenumber());
    }

    @Override
    public void editTempSuccess() {
        // Refetches the list after a template change so the next popup shows current data.
        mPresenter.getTemplateList();
    }

    /**
     * Routes the popup's actions to the presenter; results come back through the view callbacks
     * such as cleanDataView, loadCustomTemplateDetail and editTempSuccess.
     */
    private CustomTemplatePop.CustomTemplateListener templateListener = new CustomTemplatePop.CustomTemplateListener() {
        @Override
        public void onCleanData(View v) {
            mPresenter.cleanData();
        }

        @Override
        public void onLoadTempData(View v, int id) {
            mPresenter.getTemplateData(id);
        }

        @Override
        public void onRemoveTemplate(View v, int id) {
            mPresenter.removeTemplate(id);
        }

        @Override
        public void onDismiss() {
            maskLayout.hideMask();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择返回
        if (requestCode == 188) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList.size() > 0) {
                // Integer division rounds the byte count down to whole MiB, so "< 5" accepts
                // anything below 5,242,880 bytes. For example, 5,200,000 bytes gives 4 and is
                // uploaded, while 5,300,000 bytes gives 5 and is rejected.
                long size = FileUtils.getLength(PictureUtil.getAndroidQFilePath(localMediaList.get(0))) / (1024 * 1024);
                if (size < 5) {
                    mPresenter.uploadImage(PictureUtil.getAndroidQFilePath(localMediaList.get(0)), PIC_TYPE);
                } else {
                    showMessage("请选择大小在5MB以为的图片！");
                }
            }
        }
    }
}
