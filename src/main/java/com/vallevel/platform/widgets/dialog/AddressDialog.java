/*
 * Lets the user pick a province, city and county in three chained steps and reports the names and
 * numeric ids to a listener. Opening the dialog loads the top-level regions. Picking an entry in
 * one tab requests that entry's children through the same getAddressRegion call, keyed by
 * parent_id, and picking a county reports the full choice and dismisses. Each level's list is
 * cached in its own field, so switching back to a tab restores it. A failed city or county load
 * reports the partial choice instead of leaving the dialog open.
 */
package com.vallevel.platform.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallevel.platform.bean.CityBean;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.wigets.AddressSelector;
import com.vallevel.wigets.CityInterface;
import com.vallevel.wigets.OnItemClickListener;
import com.syvador.platform.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * description：选择地址的对话框
 */

public class AddressDialog extends BaseDialog implements DialogInterface.OnShowListener {

    /**
     * This field is bound in BaseDialog.onCreate before initView, so init() can use it.
     */
    @BindView(R.id.address_selector)
    AddressSelector mAddressSelector;

    /**
     * Cached province list; the next two fields hold the cities and counties of the current
     * choice. Each loader clears and refills its list in place, so the selector keeps seeing the
     * same list object.
     */
    private ArrayList<CityBean> cities1 = new ArrayList<>();

    private ArrayList<CityBean> cities2 = new ArrayList<>();

    private ArrayList<CityBean> cities3 = new ArrayList<>();

    private String provinceName;
    /**
     * Ids are parsed from the selector's city codes, and -1 marks a level that has not been
     * chosen.
     */
    private int province_id;

    private String cityName;
    private int city_id;

    private String countyName;
    private int county_id;


    /**
     * This listener is optional. When it is null, choices and fallback results are not reported,
     * but the dialog still dismisses.
     */
    private OnCitySelectorListener onCitySelectorListener;

    public void setOnCitySelectorListener(OnCitySelectorListener onCitySelectorListener) {
        this.onCitySelectorListener = onCitySelectorListener;
    }

    public AddressDialog(Context context) {
        super(context);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.dialog_address_selector;
    }

    @Override
    protected void initView() {
        init();
    }

    private void init() {
        //添加tab
        mAddressSelector.setTabAmount(3);
        mAddressSelector.setOnItemClickListener((selector, city, tabPosition) -> {
            switch (tabPosition) {
                // Choosing a province resets city and county to an empty name and -1, so a later
                // report cannot mix in a choice from a previous province; it then loads that
                // province's cities. Integer.valueOf throws NumberFormatException if the code is
                // not numeric.
                case 0:
                    this.province_id = Integer.valueOf(city.getCityCode());
                    this.provinceName = city.getCityName();

                    this.cityName = "";
                    this.city_id = -1;

                    this.countyName = "";
                    this.county_id = -1;
                    getCityList(String.valueOf(this.province_id));
                    break;
                // Picking a city sets only the city fields and starts the county fetch; the county
                // fields are filled when a county is picked.
                case 1:
                    this.cityName = city.getCityName();
                    this.city_id = Integer.valueOf(city.getCityCode());
                    getCountyList(String.valueOf(city_id));

                    break;
                // At the final step the listener gets all three names and ids, e.g. ids 11, 1101
                // and 110101 for codes "11", "1101" and "110101", and then the dialog closes.
                case 2:
                    this.countyName = city.getCityName();
                    this.county_id = Integer.valueOf(city.getCityCode());
                    if (onCitySelectorListener != null) {
                        onCitySelectorListener.onCitySelector(provinceName, cityName, countyName,this.province_id,this.city_id,this.county_id);
                    }
                    dismiss();
                    break;
                default:
                    break;
            }


        });

        mAddressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Switching tabs shows the cached list for that level. The city and county lists
                // are restored only when they hold entries; otherwise the selector keeps its
                // current list.
                int index = tab.getIndex();
                switch (index) {
                    case 0:
                        selector.setCities(cities1);
                        break;
                    case 1:
                        if (cities2.size() > 0) {
                            selector.setCities(cities2);
                        }
                        break;
                    case 2:
                        if (cities3.size() > 0) {
                            selector.setCities(cities3);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });
        // The show listener only logs.
        this.setOnShowListener(this);
        // An empty parent_id asks for the top-level province list. The request starts during
        // onCreate, before the dialog is on screen.
        getParentList("");
    }

    @Override
    public void onShow(DialogInterface dialog) {
        LogUtils.d("show");
    }

    private void getParentList(String pId){
        Map<String,Object> param=new HashMap<>();
        param.put("parent_id",pId);
        // The request runs on the IO scheduler and delivers results on the main thread, so _onNext
        // can update the selector directly.
        RetrofitUtil
                .getDefault()
                .getAddressRegion(ParamsUtil.getMapRequest(param))
                .compose(RxResultCompat.handleFlowableResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyFlowableSubscriber<Object>() {
                    @Override
                    public void _onSubscribe(Subscription s) {

                    }

                    @Override
                    public void _onNext(Object data) {
                        LogUtils.d(data);
                        // A null parse result becomes an empty list, so the selector is cleared
                        // rather than handed null.
                        List<CityBean> beans=GsonUtil.getInstance().fromListParsing(data,CityBean.class);
                        if (beans==null){
                            beans= new ArrayList<>();
                        }
                        cities1.clear();
                        cities1.addAll(beans);
                        mAddressSelector.setCities(cities1);
                    }

                    @Override
                    public void _onError(Throwable t) {
                        // A failed province load only shows the error message as a toast and
                        // leaves the dialog open.
                        ToastUtils.showShort(t.getMessage());
                    }
                });
    }

    private void getCityList(String pId) {
        Map<String, Object> param = new HashMap<>();
        param.put("parent_id", pId);
        RetrofitUtil
                .getDefault()
                .getAddressRegion(ParamsUtil.getMapRequest(param))
                .compose(RxResultCompat.handleFlowableResults()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyFlowableSubscriber<Object>() {
                    @Override
                    public void _onSubscribe(Subscription s) {

                    }

                    @Override
                    public void _onNext(Object data) {
                        LogUtils.d(data);
                        // A null parse result becomes an empty list, as in the province load.
                        List<CityBean> beans = GsonUtil.getInstance().fromListParsing(data, CityBean.class);
                        if (beans == null) {
                            beans = new ArrayList<>();
                        }
                        cities2.clear();
                        cities2.addAll(beans);
                        mAddressSelector.setCities(cities2);
                    }

                    @Override
                    public void _onError(Throwable t) {
                        // On failure only the province is reported, with empty names and -1 ids
                        // for city and county, and then the dialog closes.
                        if (onCitySelectorListener!=null){
                            onCitySelectorListener.onCitySelector(provinceName,"","",province_id,-1,-1);
                        }
                        dismiss();
                    }
                });
    }

    private void getCountyList(String pId) {
        Map<String, Object> param = new HashMap<>();
        param.put("parent_id", pId);
        RetrofitUtil
                .getDefault()
                .getAddressRegion(ParamsUtil.getMapRequest(param))
                .compose(RxResultCompat.handleFlowableResults()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyFlowableSubscriber<Object>() {
                    @Override
                    public void _onSubscribe(Subscription s) {

                    }

                    @Override
                    public void _onNext(Object data) {
                        LogUtils.d(data);
                        List<CityBean> beans = GsonUtil.getInstance().fromListParsing(data, CityBean.class);
                        if (beans == null) {
                            beans = new ArrayList<>();
                        }
                        cities3.clear();
                        cities3.addAll(beans);
                        mAddressSelector.setCities(cities3);
                    }

                    @Override
                    public void _onError(Throwable t) {
                        // On failure the province and city are reported, with an empty county name
                        // and -1 county id, and then the dialog closes.
                        if (onCitySelectorListener!=null){
                            onCitySelectorListener.onCitySelector(provinceName,cityName,"",province_id,city_id,-1);
                        }
                        dismiss();
                    }
                });

    }

    /**
     * description：本地范围的订阅者
     */

    public abstract class MyFlowableSubscriber<T> extends ResourceSubscriber<T> {
        /**
         * Each value is forwarded to _onNext. onError logs the throwable before handing it to
         * _onError, and completion does nothing. Because onSubscribe is not overridden,
         * ResourceSubscriber requests an unbounded number of items.
         */
        @Override
        public void onNext(T jsonObject) {
            _onNext(jsonObject);
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.e(e);
            _onError(e);
        }

        @Override
        public void onComplete() {
        }

        public abstract void _onSubscribe(Subscription d);

        public abstract void _onNext(T t);

        public abstract void _onError(Throwable e);

    }


    /**
     * description：选择城市的接口
     */

    public interface OnCitySelectorListener {
        /**
         * Receives names and ids for all three levels. A level left out by a failed load arrives
         * as an empty name and -1.
         */
        void onCitySelector(String provinceName, String cityName, String countyName, int provinceId, int cityId, int countyId);
    }
}
