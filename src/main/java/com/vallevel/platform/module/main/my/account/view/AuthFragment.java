/*
 * Shows and edits a user's real-name verification: name, ID number, company address, and two
 * photos (ID card and company). The state passed to newInstance picks the starting mode. A value
 * of 1 opens an empty submission form locally. Any other value asks the presenter for the saved
 * record, which comes back through loadAuthInfo. Photo picks go out through PictureUtil and return
 * in onActivityResult, where they are handed to the presenter with picType marking their slot; the
 * presenter's upload callbacks then fill that slot. After a successful submit the fragment
 * switches to the fetch path and reloads.
 */
package com.vallevel.platform.module.main.my.account.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.auth.AuthAddressBean;
import com.vallevel.platform.bean.main.my.auth.AuthInfoBean;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.module.main.my.account.AuthInfoContract;
import com.vallevel.platform.module.main.my.account.presenter.AuthInfoPresenterImpl;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.PictureUtil;
import com.vallevel.platform.utils.SimpleLoader;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.widgets.dialog.AccountCardDialog;
import com.vallevel.platform.widgets.dialog.AddressDialog;

import java.util.ArrayList;
import java.util.List;

public class AuthFragment extends BaseFragment<AuthInfoContract.Presenter> implements AuthInfoContract.View {
    @BindView(R.id.ll_state_layout)
    LinearLayout stataLayout;
    @BindView(R.id.tv_auth_state)
    TextView stateTv;
    @BindView(R.id.rl_auth_faild_state)
    RelativeLayout authFailedView;
    @BindView(R.id.ll_auth_success_view)
    LinearLayout authSuccessView;
    @BindView(R.id.tv_auth_name)
    TextView nameSuccessTv;
    @BindView(R.id.tv_auth_idcard)
    TextView idcardSuccessTv;
    @BindView(R.id.tv_auth_address)
    TextView addressSuccessTv;
    @BindView(R.id.tv_check_user_msg)
    TextView userCheckMsg;
    @BindView(R.id.edt_real_name)
    EditText realNameEdt;
    @BindView(R.id.edt_real_idcard)
    EditText idcardEdt;
    @BindView(R.id.tv_company_address)
    TextView companyAddressTv;
    @BindView(R.id.edt_address_detail)
    EditText detailAddressEdt;
    @BindView(R.id.tv_commit_auth_edit)
    TextView editAuthTv;
    @BindView(R.id.tv_commit_auth)
    TextView comitAuthInfoTv;
    @BindView(R.id.ll_company_img_view)
    LinearLayout companyImgRootView;
    @BindView(R.id.ll_idcard_view)
    LinearLayout idcardImgRootView;
    @BindView(R.id.img_add_idcard)
    ImageView addIdcardImg;
    @BindView(R.id.img_add_company_img)
    ImageView addCompanyImg;
    @BindView(R.id.iv_img_idcard_delete)
    ImageView idcardDeletaImg;
    @BindView(R.id.iv_img_company_delete)
    ImageView companyDeletaImg;
    @BindView(R.id.img_idcard)
    ImageView idcardImg;
    @BindView(R.id.img_company)
    ImageView companyImg;
    @BindView(R.id.ll_detial_address_view)
    LinearLayout addressDetailView;
    /**
     * Image paths sent on submit and used by the preview. They are set by the upload callbacks or
     * by decoding the loaded record. The delete buttons clear them to an empty string, which also
     * stops the preview from opening.
     */
    private String idcardImgPath;
    private String companyImgPath;
    private boolean isEditState = false;
    /**
     * Starting mode read from the arguments. A value of 1 means a blank first submission; anything
     * else means a saved record is fetched. upDataSuccess sets it to 2 so the next getData takes
     * the fetch path.
     */
    private int auth_state = 1;
    private AddressDialog addressDialog;
    /**
     * Province, city and county ids sent on submit. setUserAddressId creates it lazily, so it
     * stays null until a city is picked or a record is loaded.
     */
    private AuthAddressBean mAuthAddressBean;
    private AccountCardDialog mAccountCardDialog;
    /**
     * Which slot the next picked photo belongs to: 1 for the ID card, 2 for the company image. It
     * is set before the picker opens and read in onActivityResult, so only the most recent tap
     * counts.
     */
    private int picType;
    /**
     * Full-screen image viewer used by the two preview click handlers. onBackPressedSupport lets
     * it consume back presses while it is open.
     */
    ImageWatcherHelper iwHelper;

    /**
     * Last record passed to loadAuthInfo. changeViewEnableState(true) reads its region names, so
     * edit mode must not be entered before a record is loaded.
     */
    private AuthInfoBean authInfoBean;

    /**
     * Stores the mode under the "state" key; createPresenter reads it back with a default of 1.
     */
    public static AuthFragment newInstance(int state) {

        Bundle args = new Bundle();
        args.putInt("state", state);
        AuthFragment fragment = new AuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AuthInfoContract.Presenter createPresenter() {
        // The mode is read here, before the presenter exists, so getData later sees the right
        // value. getArguments() must be non-null, which newInstance guarantees.
        auth_state = getArguments().getInt("state", 1);
        return new AuthInfoPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        // The loading view stays up until getData shows content on the first-submission path, or
        // until the presenter reports back.
        showLoading();

        // Offsets the viewer by the status bar height so the translucent status bar does not cover
        // the image.
        iwHelper = ImageWatcherHelper.with(_mActivity, new SimpleLoader())
                .setTranslucentStatus(StatusBarUtil.getStatusBarHeight(getContext()));
        editAuthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeViewEnableState(true);
            }
        });
        addIdcardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the target slot before launching the picker, because onActivityResult
                // only receives the selection.
                picType = 1;
                PictureUtil.selectSinglePic(AuthFragment.this);
            }
        });
        addCompanyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picType = 2;
                PictureUtil.selectSinglePic(AuthFragment.this);
            }
        });
        idcardDeletaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the path removes the image from the next submission and disables the
                // preview tap, which checks for an empty path.
                idcardImgPath = "";
                setViewState(idcardImg.getParent(), View.GONE);
            }
        });
        companyDeletaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyImgPath = "";
                setViewState(companyDeletaImg.getParent(), View.GONE);
            }
        });
        companyAddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressDialog == null) {
                    addressDialog = new AddressDialog(getContext());
                }
                // The listener is set again on every tap, but the dialog instance is reused. The
                // three names are joined with no separator; for example, province "A", city "B"
                // and area "C" show as "ABC".
                addressDialog.setOnCitySelectorListener(new AddressDialog.OnCitySelectorListener() {
                    @Override
                    public void onCitySelector(String provinceName, String cityName, String areaName, int provinceId, int cityId, int areaId) {
                        companyAddressTv.setText(String.format("%1$s%2$s%3$s", provinceName, cityName, areaName));
                        setUserAddressId(provinceId, cityId, areaId);
                    }
                });
                addressDialog.show();
            }
        });
        idcardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens only when a path exists. The single image is registered at
                // index 0 so the viewer can open from the tapped thumbnail.
                if (!StringUtils.isEmpty(idcardImgPath)) {
                    List<String> datas = new ArrayList<>();
                    datas.add(idcardImgPath);
                    SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
                    ImageView imageView = (ImageView) v;
                    imageViewSparseArray.put(0, imageView);
                    iwHelper.show(imageView, imageViewSparseArray, convert(datas));
                }
            }
        });
        companyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(companyImgPath)) {
                    List<String> datas = new ArrayList<>();
                    datas.add(companyImgPath);
                    SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
                    ImageView imageView = (ImageView) v;
                    imageViewSparseArray.put(0, imageView);
                    iwHelper.show(imageView, imageViewSparseArray, convert(datas));
                }
            }
        });
    }

    /**
     * Turns each path into a Uri with Uri.parse, keeping the order; an empty list gives an empty
     * list.
     */
    private List<Uri> convert(List<String> data) {
        List<Uri> uris = new ArrayList<>();
        for (String s : data) {
            uris.add(Uri.parse(s));
        }
        return uris;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Closing an open image viewer takes priority over leaving the fragment.
        if (iwHelper.handleBackPressed()) return true;
        return super.onBackPressedSupport();
    }

    /**
     * Overwrites all three ids together so they always describe the same selection.
     */
    private void setUserAddressId(int provinceId, int cityId, int areaId) {
        if (mAuthAddressBean == null) {
            mAuthAddressBean = new AuthAddressBean();
        }
        mAuthAddressBean.setUser_company_address_province(provinceId);
        mAuthAddressBean.setUser_company_address_city(cityId);
        mAuthAddressBean.setUser_company_address_county(areaId);
    }

    @Override
    protected void getData() {
        // Mode 1 needs no server data, so the blank form is shown at once. Otherwise the presenter
        // fetches the record and answers through loadAuthInfo.
        if (auth_state == 1) {
            checkFirstState();
            showContent();
        } else {
            mPresenter.getData();
        }
    }


    /**
     * Switches the form between read-only and editable. Enabling shows submit, the add and delete
     * image buttons and the detail address row, and hides the status banner. It also rewrites the
     * address text to the region names only, because the loaded text has the detail address
     * appended and that detail now goes in its own field. Disabling reverses the buttons and shows
     * the banner, but leaves the detail row's visibility unchanged.
     */
    private void changeViewEnableState(boolean enableState) {
        realNameEdt.setEnabled(enableState);
        idcardEdt.setEnabled(enableState);
        companyAddressTv.setEnabled(enableState);
        detailAddressEdt.setEnabled(enableState);
        if (enableState) {
            setViewState(comitAuthInfoTv, View.VISIBLE);
            setViewState(editAuthTv, View.GONE);
            setViewState(addIdcardImg, View.VISIBLE);
            setViewState(addCompanyImg, View.VISIBLE);
            setViewState(idcardDeletaImg, View.VISIBLE);
            setViewState(companyDeletaImg, View.VISIBLE);
            setViewState((View) addressDetailView, View.VISIBLE);
            setViewState((View) stataLayout, View.GONE);
            setViewState(editAuthTv, View.GONE);
            companyAddressTv.setText(String.format("%1$s%2$s%3$s", authInfoBean.getProvince_name(), authInfoBean.getCity_name(), authInfoBean.getCounty_name()));
        } else {
            setViewState(comitAuthInfoTv, View.GONE);
            setViewState(editAuthTv, View.VISIBLE);
            setViewState(addIdcardImg, View.GONE);
            setViewState(addCompanyImg, View.GONE);
            setViewState(idcardDeletaImg, View.GONE);
            setViewState(companyDeletaImg, View.GONE);
            setViewState((View) stataLayout, View.VISIBLE);
        }

    }


    @Override
    public void loadAuthInfo(AuthInfoBean authData) {
        LogUtils.d(authData);
        authInfoBean = authData;
        addressDetailView.setVisibility(View.GONE);
        // Starts read-only; the edit button's listener later calls this with true.
        changeViewEnableState(false);
        setViewState(idcardImg.getParent(), View.VISIBLE);
        setViewState(companyImg.getParent(), View.VISIBLE);
        // Picks the success panel for state 1 and the form panel for every other state.
        checkAuthStata(authData.getState());
        String stateStr;
        if (authData.getState() == 0) {
            editAuthTv.setVisibility(View.GONE);
            comitAuthInfoTv.setVisibility(View.GONE);
            userCheckMsg.setVisibility(View.GONE);
            stateStr = "正在审核中";
        } else if (authData.getState() == 1) {
            nameSuccessTv.setText(authData.getUser_real_name());
            idcardSuccessTv.setText(authData.getUser_manage_cardid());
            addressSuccessTv.setText(String.format("%1$s%2$s%3$s%4$s", authData.getProvince_name(), authData.getCity_name(), authData.getCounty_name(), authData.getUser_company_address_deails()));
            return;
        } else {
            userCheckMsg.setVisibility(View.VISIBLE);
            editAuthTv.setVisibility(View.VISIBLE);
            comitAuthInfoTv.setVisibility(View.GONE);
            userCheckMsg.setText(getString(R.string.auth_faild_reason, authData.getRejected_reason()));
            stateStr = "审核未通过";
        }
        stataLayout.setVisibility(View.VISIBLE);
        stateTv.setText(stateStr);
        realNameEdt.setText(authData.getUser_real_name());
        idcardEdt.setText(authData.getUser_manage_cardid());
        companyAddressTv.setText(String.format("%1$s%2$s%3$s%4$s", authData.getProvince_name(), authData.getCity_name(), authData.getCounty_name(), authData.getUser_company_address_deails()));
        detailAddressEdt.setText(authData.getUser_company_address_deails());
        // Keeps the loaded ids so that resubmitting without picking a new city still sends the
        // stored address.
        setUserAddressId(Integer.valueOf(authData.getUser_company_address_province()), Integer.valueOf(authData.getUser_company_address_city()), Integer.valueOf(authData.getUser_company_address_county()));
        // The decoded value is kept for preview and resubmission, while Glide is given the value
        // exactly as received.
        idcardImgPath = EncodeUtils.urlDecode(authData.getUser_manage_cardid_img());
        companyImgPath = EncodeUtils.urlDecode(authData.getUser_company_img());
        GlideUtil.load(getContext(), authData.getUser_manage_cardid_img(), idcardImg);
        GlideUtil.load(getContext(), authData.getUser_company_img(), companyImg);
    }

    @Override
    public void upLoadIdcardImgSuccess(String imgUrl) {
        idcardImgPath = imgUrl;
        GlideUtil.load(getContext(), idcardImgPath, idcardImg);
        setViewState(idcardImg.getParent(), View.VISIBLE);
    }

    @Override
    public void upLoadCompanyImgSuccess(String imgUrl) {
        companyImgPath = imgUrl;
        GlideUtil.load(getContext(), companyImgPath, companyImg);
        setViewState(companyImg.getParent(), View.VISIBLE);
    }

    @Override
    public void upDataSuccess() {
        auth_state = 2;
        getData();
    }

    @Override
    public void upDataFaild() {

    }

    /**
     * State 1 shows the success panel; every other value, including 0, shows the form panel.
     */
    private void checkAuthStata(int stata) {
        if (stata == 1) {
            authFailedView.setVisibility(View.GONE);
            authSuccessView.setVisibility(View.VISIBLE);
        } else {
            authFailedView.setVisibility(View.VISIBLE);
            authSuccessView.setVisibility(View.GONE);
        }
    }

    /**
     * Blank first-submission layout: submit is visible, edit and the status banner are hidden, and
     * the form panel is shown.
     */
    private void checkFirstState() {
        comitAuthInfoTv.setVisibility(View.VISIBLE);
        editAuthTv.setVisibility(View.GONE);
        authFailedView.setVisibility(View.VISIBLE);
        authSuccessView.setVisibility(View.GONE);
        stataLayout.setVisibility(View.GONE);
    }


    private void setViewState(View view, int state) {
        view.setVisibility(state);
    }

    /**
     * Overload for getParent() results; the cast requires the parent to be a View.
     */
    private void setViewState(ViewParent view, int state) {
        ((View) view).setVisibility(state);
    }

    @OnClick(R.id.tv_commit_auth)
    void uploadAuthInfo() {
        mPresenter.uploadAuthEdit(realNameEdt.getText().toString(), idcardEdt.getText().toString(),
                idcardImgPath, detailAddressEdt.getText().toString(), companyImgPath, mAuthAddressBean);
    }

    @OnClick(R.id.tv_check_example_idcard)
    void openCheckID() {
        if (mAccountCardDialog == null) {
            mAccountCardDialog = new AccountCardDialog(getContext());
        }
        mAccountCardDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the picker's request. The selection list and the
        // slot chosen by picType go to the presenter's getOssToken.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            mPresenter.getOssToken(picType, selectList);
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_auth_user;
    }
}
