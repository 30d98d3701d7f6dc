/*
 * Deprecated dialog that picks a province, city and county with a three-tab AddressSelector,
 * loading each level through the BankCityContract presenter. getData asks for the top level. The
 * presenter answers through loadProvinceData, loadCityData or loadCountyData, and each of these
 * replaces its cached list and shows it. Picking an item on tab 0 or 1 stores its node code and
 * name and asks for the next level. Tab 2 ends the chain by passing the joined names and the
 * county's city code to the listener, and switching tabs shows the cached list for that level
 * again.
 */
package com.vallevel.platform.widgets.dialog.bank.view;

import android.os.Bundle;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.platform.bean.main.my.fund.BankCityBean;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.widgets.dialog.DialogWindowHelper;
import com.vallevel.platform.widgets.dialog.bank.BankCityContract;
import com.vallevel.platform.widgets.dialog.bank.presenter.BankCityPresenterImpl;
import com.vallevel.wigets.AddressSelector;
import com.vallevel.wigets.CityInterface;
import com.vallevel.wigets.OnItemClickListener;
import com.syvador.platform.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OldBankCityFragmentDialog extends BaseDialogFragment<BankCityContract.Presenter> implements BankCityContract.View {

    @BindView(R.id.address_selector)
    AddressSelector mAddressSelector;

    /**
     * Cached lists, one per level, so a tab switch can show a level again without a new request;
     * each is emptied and refilled only by its own load method.
     */
    private ArrayList<BankCityBean> provinceList = new ArrayList<>();
    private ArrayList<BankCityBean> cityList = new ArrayList<>();
    private ArrayList<BankCityBean> countyList = new ArrayList<>();

    /**
     * The node codes of the chosen province and city are sent as parent ids for the next level,
     * while the listener gets the county's city code (getCityCode), not a node code.
     */
    private String province_node_code;
    private String city_node_code;
    private String countyName;
    private String provinceName;
    private String cityName;
    private String county_city_code;
    private String county_node_code;

    /**
     * Optional; when it is null a county pick is still recorded in the fields but reported to
     * nobody.
     */
    private OnBankCityCodeListener onBankCityCodeListener;


    /**
     * The arguments bundle is empty; this dialog reads no input from it.
     */
    public static OldBankCityFragmentDialog newInstance() {
        Bundle args = new Bundle();
        OldBankCityFragmentDialog fragment = new OldBankCityFragmentDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Tapping outside cancels the dialog; this runs after the base onStart so that getDialog()
        // returns the created dialog and its window.
        getDialog().setCanceledOnTouchOutside(true);
        DialogWindowHelper.initWindows(getDialog().getWindow());

    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.dialog_address_selector;
    }

    @Override
    protected BankCityContract.Presenter createPresenter() {
        return new BankCityPresenterImpl(this);
    }

    @Override
    protected void refreshView(Bundle savedInstanceState) {


    }

    @Override
    protected void initViews() {

        // Three tabs map to province, city and county, matching pos 0 to 2 in the click listener
        // below.
        mAddressSelector.setTabAmount(3);
        mAddressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector selector, CityInterface city, int pos) {
                // pos is the tab the item was picked on. Example: picking a province on tab 0
                // saves its node code and requests level "2" for it; the reply arrives in
                // loadCityData and fills the next tab.
                switch (pos) {
                    case 0:
                        province_node_code = city.getCityNodeCode(); //记住 当前点击的省的节点id
                        provinceName = city.getCityName();
                        mPresenter.getCityData("2", province_node_code);//得到当前省的市级数据
                        break;
                    case 1:
                        city_node_code = city.getCityNodeCode();//city_node_code记住当前节点
                        cityName = city.getCityName();
                        mPresenter.getCityData("3", city_node_code);//得到县级数据
                        break;
                    case 2:
                        county_city_code = city.getCityCode();
                        countyName = city.getCityName();
                        if (onBankCityCodeListener != null) {
                            // The names are joined with single spaces and a trailing space, e.g.
                            // A, B and C give "A B C ".
                            onBankCityCodeListener.onBankCityCodeCallBack(String.format("%1$s %2$s %3$s ", provinceName, cityName, countyName), county_city_code);
                        }
                        break;
                }
            }
        });
        mAddressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // This only shows cached data again and makes no request. Tabs 1 and 2 keep
                // whatever the selector already shows when their cache is empty.
                switch (tab.getIndex()) {
                    case 0:
                        selector.setCities(provinceList);
                        break;
                    case 1:
                        if (cityList.size() > 0) {
                            selector.setCities(cityList);
                        }
                        break;
                    case 2:
                        if (countyList.size() > 0) {
                            selector.setCities(countyList);
                        }
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });

    }

    //下面是得到省数据，市数据，县数据的方法
    @Override
    protected void getData() {
        // Level "1" with an empty parent code starts the chain; the result comes back in
        // loadProvinceData.
        mPresenter.getCityData("1", "");

    }

    @Override
    public void loadProvinceData(List<BankCityBean> list) {
        // The items are copied into the dialog's own list, so later tab switches read this cache
        // and not the presenter's list object.
        provinceList.clear();
        provinceList.addAll(list);
        mAddressSelector.setCities(provinceList);
        LogUtils.d(list);
    }

    @Override
    public void loadCityData(List<BankCityBean> list) {
        // countyList is left as it is here; it changes only when loadCountyData runs.
        cityList.clear();
        cityList.addAll(list);
        mAddressSelector.setCities(cityList);
    }

    @Override
    public void loadCountyData(List<BankCityBean> list) {
        countyList.clear();
        countyList.addAll(list);
        mAddressSelector.setCities(countyList);
    }

    public void setOnBankCityCodeListener(OnBankCityCodeListener onBankCityCodeListener) {
        this.onBankCityCodeListener = onBankCityCodeListener;

    }

    /**
     * full_city_name is the space-joined text built in initViews; city_code is the county's
     * getCityCode value.
     */
    public interface OnBankCityCodeListener {
        void onBankCityCodeCallBack(String full_city_name, String city_code);
    }
}
