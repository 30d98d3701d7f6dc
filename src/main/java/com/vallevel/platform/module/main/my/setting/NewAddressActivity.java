/*
 * Form screen for creating or editing one address of the normal or DF type, opened for result with
 * request code 10001. The "type" extra chooses new or edit mode. Edit mode reads the AddressBean
 * from "data", prefills the fields and may fetch region names. The region is chosen in
 * AddressDialog, which stores the province, city and county ids. Save sends all fields to the
 * presenter's add or update call. The success callbacks set RESULT_OK and finish, so the caller
 * reloads its list.
 */
package com.vallevel.platform.module.main.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.setting.contract.NewAddressContract;
import com.vallevel.platform.module.main.my.setting.presenter.NewAddressPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.widgets.dialog.AddressDialog;
import com.vallevel.platform.widgets.dialog.MessageAlertDialog;
import com.vallevel.platform.widgets.textwatcher.TkNormalTextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class NewAddressActivity extends BaseActivity<NewAddressContract.Presenter> implements NewAddressContract.View, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.edt_name)
    EditText nameEdt;
    @BindView(R.id.edt_phone)
    EditText phoneEdt;
    @BindView(R.id.tv_address_province)
    TextView locationTv;
    @BindView(R.id.edt_address_detail)
    EditText detailEdt;
    @BindView(R.id.edt_add_code)
    EditText codeEdt;
    @BindView(R.id.chx_is_default)
    CheckBox mCheckBox;
    @BindView(R.id.tv_address_is_exist)
    TextView isExistTv;

    //普通模式
    public static final int ADDRESS_NORMAL = 1;
    //代发模式
    public static final int ADDRESS_DF = 2;
    //新增地址
    public static final int ADDRESS_NEW = 0;
    //编辑地址
    public static final int ADDRESS_EDIT = 1;

    //地址来源 0 新增   1 编辑
    private int type;

    //地址类型，是普通地址还是代发地址
    private int address_type;

    /**
     * 1 shows isExistTv and stops getData from fetching region names; the value comes only from
     * the edited bean.
     */
    private int is_exist = 0;

    /**
     * These ids come from the edited bean or from AddressDialog; on a new address they stay 0
     * until a region is picked, and they are sent as they are.
     */
    private int province_id;
    private int city_id;
    private int county_id;

    /**
     * Read by onPrepareOptionsMenu. It is true only when editing a non-default address, and
     * supportInvalidateOptionsMenu makes the final value take effect.
     */
    private boolean mMenuVisible = false;

    private AddressDialog mAddressDialog;

    private AddressBean mAddressBean;

    /**
     * The bean is attached only in edit mode, so new addresses may pass null. The request code
     * 10001 is the one AddressFragment checks in onActivityResult.
     */
    public static void lunch(Activity activity, int type, AddressBean bean, int address_type) {
        Intent intent = new Intent(activity, NewAddressActivity.class);
        if (type == ADDRESS_EDIT) {
            intent.putExtra("data", bean);
        }
        intent.putExtra("type", type);
        intent.putExtra("address_type", address_type);
        activity.startActivityForResult(intent, 10001);
    }

    public static void lunch(Fragment fragment, int type, AddressBean bean, int address_type) {
        Intent intent = new Intent(fragment.getContext(), NewAddressActivity.class);
        if (type == ADDRESS_EDIT) {
            intent.putExtra("data", bean);
        }
        intent.putExtra("type", type);
        intent.putExtra("address_type", address_type);
        fragment.startActivityForResult(intent, 10001);
    }

    @Override
    protected NewAddressContract.Presenter createPresenter() {
        return new NewAddressPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_address;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_address_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_delete).setVisible(mMenuVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void initViews() {
        // Missing extras give a new address of the normal type.
        type = getIntent().getIntExtra("type", ADDRESS_NEW);
        address_type = getIntent().getIntExtra("address_type", ADDRESS_NORMAL);
        String title = "";
        if (type == ADDRESS_NEW) {
            mMenuVisible = false;
            title = address_type == ADDRESS_NORMAL ? "新增收货地址" : "新增代发地址";

        } else if (type == ADDRESS_EDIT) {
            mMenuVisible = true;
            title = address_type == ADDRESS_NORMAL ? "编辑收货地址" : "编辑代发地址";
            // If "data" is absent, mAddressBean stays null and the form below is shown blank even
            // in edit mode.
            mAddressBean = getIntent().getParcelableExtra("data");
        }
        initToolBar(toolbar, true, title);

        if (type == ADDRESS_EDIT && mAddressBean != null) {
            nameEdt.setText(mAddressBean.getReceiving_name());
            phoneEdt.setText(mAddressBean.getReceiving_phone());
            locationTv.setText("");
            detailEdt.setText(mAddressBean.getReceiving_address_details());
            codeEdt.setText(mAddressBean.getReceiving_postcode());
            // is_default 2 means default; a default address keeps the delete item hidden.
            if (mAddressBean.getIs_default() == 2) {
                mCheckBox.setChecked(true);
                mMenuVisible = false;
            } else {
                mMenuVisible = true;
            }
            province_id = mAddressBean.getReceiving_address_province_id();
            city_id = mAddressBean.getReceiving_address_city_id();
            county_id = mAddressBean.getReceiving_address_county_id();
            is_exist = mAddressBean.getIs_exist();
            loadReceivingData(mAddressBean.getProvince_name(), mAddressBean.getCity_name(), mAddressBean.getCounty_name());
            LogUtils.d("省会:" + province_id + "  城市:" + city_id + " 地区:" + county_id);
        } else {
            nameEdt.setText("");
            phoneEdt.setText("");
            locationTv.setText("");
            detailEdt.setText("");
            codeEdt.setText("");
            mCheckBox.setChecked(false);
        }

        // DF addresses cannot be default: the box is hidden and unchecked, so saving always sends
        // is_default 1.
        if (address_type == ADDRESS_DF) {
            mCheckBox.setChecked(false);
            mCheckBox.setVisibility(View.GONE);
        }

        if (is_exist == 1) {
            isExistTv.setVisibility(View.VISIBLE);
        } else {
            isExistTv.setVisibility(View.GONE);
        }

        detailEdt.addTextChangedListener(new TkNormalTextWatcher(detailEdt));
        nameEdt.addTextChangedListener(new TkNormalTextWatcher(nameEdt));
        mAddressDialog = new AddressDialog(this);
        mAddressDialog.setOnCitySelectorListener(new AddressDialog.OnCitySelectorListener() {
            @Override
            public void onCitySelector(String provice, String city, String county, int proviceId, int cityId, int countyId) {
                LogUtils.d("provice: " + provice + ":" + proviceId + "   city:  " + city + ":" + cityId + "  county  :" + county + ":" + countyId);
                province_id = proviceId;
                city_id = cityId;
                county_id = countyId;
                loadReceivingData(provice, city, county);
            }
        });
        // Rebuilds the menu, because the menu may already have been prepared with the earlier
        // mMenuVisible.
        supportInvalidateOptionsMenu();
        toolbar.setOnMenuItemClickListener(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
    }

    private TextWatcher addressDetailTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = detailEdt.getText().toString();
            String addressStr = checkReceivingAddress(str);
            if (!str.equals(addressStr)) {
                detailEdt.setText(addressStr);
                detailEdt.setSelection(addressStr.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Deletes every run of characters outside the kept character class and then trims; for example
     * "Road#5!" becomes "Road5".
     */
    public static String checkReceivingAddress(String receivingAddress) throws PatternSyntaxException {
        String regex = "[^a-zA-Z0-9_\u4E00-\u9FA5\\\\s*]+";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(receivingAddress);
        return m.replaceAll("").trim();
    }

    @OnClick(R.id.tv_address_province)
    void selectorAddress() {
        mAddressDialog.show();
    }

    @Override
    protected void getData() {
        // Region names are fetched only for an edited address with is_exist 0; the result arrives
        // through loadReceivingData.
        if (type == ADDRESS_EDIT && mAddressBean != null && is_exist == 0) {
            mPresenter.getReceivingData(mAddressBean.getId());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            MessageAlertDialog dialog = new MessageAlertDialog(this);
            dialog.setConfirmClickListener(new MessageAlertDialog.OnMessageClickListener() {
                @Override
                public void onClick(MessageAlertDialog dialog) {
                    // mAddressBean is set here, because the delete item is visible only in edit
                    // mode with a bean.
                    mPresenter.deleteAddress(mAddressBean.getId());
                    dialog.dismiss();
                }
            }).setCancelClickListener(new MessageAlertDialog.OnMessageClickListener() {
                @Override
                public void onClick(MessageAlertDialog dialog) {
                    dialog.dismiss();
                }
            }).setMessage("是否要删除地址").show();
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    @OnClick(R.id.btn_save_address)
    void saveAddress(View view) {
        if (view.getId() == R.id.btn_save_address) {
            // Uses the same encoding as the list: 2 for default, 1 otherwise.
            int is_default = mCheckBox.isChecked() ? 2 : 1;
            try {
                if (type == ADDRESS_NEW) {
                    mPresenter.addNewAddress(address_type, nameEdt.getText().toString(), province_id, city_id, county_id,
                            detailEdt.getText().toString(), phoneEdt.getText().toString(), codeEdt.getText().toString(), is_default);

                } else if (type == ADDRESS_EDIT) {
                    LogUtils.d("编辑操作");
                    mPresenter.updateAddressInfo(mAddressBean.getId(), address_type, nameEdt.getText().toString(), province_id, city_id, county_id,
                            detailEdt.getText().toString(), phoneEdt.getText().toString(), codeEdt.getText().toString(), is_default);
                }
            } catch (Exception e) {
                // Any exception from building or sending the request is only printed, and the
                // screen stays open without a message.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void loadReceivingData(String province, String city, String county) {
        locationTv.setTextColor(ContextCompat.getColor(this, R.color.color333));
        // The address_province_string resource formats the three names into one label.
        locationTv.setText(getString(R.string.address_province_string, province, city, county));
    }

    @Override
    public void updateAddressSuccess() {
        // The result is set before finish so the caller sees RESULT_OK and reloads.
        setResult(Activity.RESULT_OK);
        showMessage("编辑成功");
        finish();
    }

    @Override
    public void addAddressSuccess() {
        setResult(Activity.RESULT_OK);
        showMessage("添加成功");
        finish();
    }

    @Override
    public void deleteAddressSuccess() {
        // Reached only from the delete menu item in edit mode; RESULT_OK makes the list screen
        // reload, which drops the deleted row.
        showMessage("删除成功");
        setResult(Activity.RESULT_OK);
        finish();
    }
}
