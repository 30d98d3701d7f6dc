/*
 * Lets the user pick a company location on an AMap map and returns its name and coordinates to the
 * caller. The starting point comes from the launch extras: given coordinates are reverse geocoded,
 * a given city triggers a keyword POI search in that city, and with neither the device location is
 * used to search POIs within 1000 m. POI results fill the list; picking an item reverse geocodes
 * it, which recenters the map and moves the marker. Dragging the map moves the marker to the
 * camera centre, and releasing it searches again around that centre. The fields query, poiResult,
 * latLonPoint and cameraPosition are shared by all these async callbacks.
 */
package com.vallevel.platform.module.login.register;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.register.RegisterMapAdapter;
import com.vallevel.platform.bean.register.MapSearchAreaBean;
import com.vallevel.platform.bean.register.MyPoiOverlay;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.login.register.contract.RegisterMapContract;
import com.vallevel.platform.module.login.register.presenter.RegisterMapPresenterImpl;
import com.vallevel.platform.utils.AMapUtil;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.widgets.dialog.AddressDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司定位
 */

public class RegisterMapActivity extends BaseActivity<RegisterMapContract.Presenter>
        implements RegisterMapContract.View,
        LocationSource,
        AMapLocationListener,
        PoiSearch.OnPoiSearchListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnCameraChangeListener,
        AMap.OnMapTouchListener {

    /**
     * The MapView needs onCreate, onResume, onPause, onSaveInstanceState and onDestroy forwarded
     * to it, as the overrides below do.
     */
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.keyWord)
    AutoCompleteTextView searchText;
    @BindView(R.id.recycler_area)
    RecyclerView mRecyclerView;
    @BindView(com.syvador.platform.R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_area)
    TextView tvArea;
    //定位区域
    private AMap aMap;
    //定位区域
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;

    //定位需要用到
    private GeocodeSearch geocodeSearch;//Geocoder类用于近距离定位

    /**
     * Keyword for the next doSearchQuery; an empty keyword lists POIs of the fixed categories
     * across the whole city.
     */
    private String inputName = "";
    // 搜索时进度条
    private ProgressDialog progDialog = null;
    /**
     * Latest accepted POI result; list positions index into its getPois(), because setLocationData
     * copies them in order.
     */
    private PoiResult poiResult; // poi返回的结果

    private PoiSearch poiSearch; // 搜索类
    private PoiSearch.Query query; // 搜索的条件
    private LatLonPoint latLonPoint; // poi搜索点
    private List<MapSearchAreaBean> mList;
    private RegisterMapAdapter mAdapter;
    private Marker marker; // 经纬度标记点
    private AddressDialog addressDialog;
    private String province;
    private String city;
    private String country;
    private String location;

    //手动修改定位
    private boolean handCheckLocation;
    private MyPoiOverlay poiOverlay;

    /**
     * Null when no coordinates were passed in, which chooses keyword search over reverse geocoding
     * in initViews.
     */
    private Double userLatitude;
    private Double userLongitude;
    private String detailAddress;

    public static final String PROVINCE = "province";
    public static final String LOCATION = "location";
    public static final String CITY = "city";
    public static final String COUNTY = "county";
    public static final String USER_LATITUDE = "user_latitude";
    public static final String USER_LONGITUDE = "user_longitude";
    public static final String DETAIL_ADDRESS = "detailAddress";

    public static final String COMPANY_LOCATION = "company_location";
    /**
     * Both codes are 1000; the caller receives RESULT_CODE through setResult when a location is
     * confirmed.
     */
    public static final int RESULT_CODE = 1000;
    public static final int REQUEST_CODE = 1000;

    /**
     * activityForResult启动
     *
     * @param activity      目标activity
     * @param province      省份
     * @param city          城市
     * @param country       县
     * @param location      位置名称
     * @param userLatitude  纬度
     * @param userLongitude 经度
     * @param detailAddress 详细地址
     */
    public static void lunch(Activity activity, String province, String city, String country, String location, String userLatitude, String userLongitude, String detailAddress) {
        Intent intent = new Intent(activity, RegisterMapActivity.class);
        intent.putExtra(PROVINCE, province);
        intent.putExtra(CITY, city);
        intent.putExtra(COUNTY, country);
        intent.putExtra(LOCATION, location);
        // Empty coordinates are left out, so initViews reads null and leaves userLatitude and
        // userLongitude null.
        if (!StringUtils.isEmpty(userLatitude)) {
            intent.putExtra(USER_LATITUDE, userLatitude);
        }
        if (!StringUtils.isEmpty(userLongitude)) {
            intent.putExtra(USER_LONGITUDE, userLongitude);
        }
        intent.putExtra(DETAIL_ADDRESS, detailAddress);
        // Results come back to the caller's onActivityResult with REQUEST_CODE.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_register_map;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initViews() {
        StatusBarUtil.darkModeToolbar(this, toolbar);
        province = getIntent().getStringExtra(PROVINCE);
        city = getIntent().getStringExtra(CITY);
        country = getIntent().getStringExtra(COUNTY);
        location = getIntent().getStringExtra(LOCATION);
        if (!StringUtils.isEmpty(getIntent().getStringExtra(USER_LATITUDE))) {
            // Double.valueOf throws NumberFormatException if the extra is not numeric text.
            userLatitude = Double.valueOf(getIntent().getStringExtra(USER_LATITUDE));
        } else {
            userLatitude = null;
        }
        if (!StringUtils.isEmpty(getIntent().getStringExtra(USER_LONGITUDE))) {
            userLongitude = Double.valueOf(getIntent().getStringExtra(USER_LONGITUDE));
        } else {
            userLongitude = null;
        }
        detailAddress = getIntent().getStringExtra(DETAIL_ADDRESS);

        initToolBar(toolbar, true, "公司定位");

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
        aMap.setOnMapTouchListener(this);//触摸事件
        aMap.setMapLanguage("zh_cn");// 设置地图显示中文
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//普通地图模式
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 是否显示定位按钮

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // With a city given, the search keyword is the location name if a detail address exists
        // (falling back to the detail address). Without a detail address it is the county; for
        // example, detailAddress "X" with an empty location gives inputName "X".
        if (!StringUtils.isEmpty(city)) {
            if (!StringUtils.isEmpty(detailAddress)) {
                if (!StringUtils.isEmpty(location)) {
                    inputName = location;
                } else {
                    inputName = detailAddress;
                }
            } else {
                inputName = country;
            }
            // A province name containing "市" is taken as the city itself, so tvArea, which scopes
            // the search, shows the province name.
            if (province.contains("市")) {
                city = province;
                tvArea.setText(city);
            } else {
                tvArea.setText(city);
            }
            // Given coordinates win over keyword search: reverse geocoding centres the map and
            // builds a one-item list from them.
            if (userLatitude != null && userLongitude != null) {
                latLonPoint = new LatLonPoint(userLatitude, userLongitude);
                getAddress(latLonPoint);
            } else {
                doSearchQuery();
            }
        } else {
            if (userLongitude != null && userLatitude != null) {
                latLonPoint = new LatLonPoint(userLatitude, userLongitude);
                getAddress(latLonPoint);
            } else {
                // With no city and no coordinates, the device location is used; it needs coarse
                // location permission and either GPS or network location switched on.
                RxPermissions rxPermission = new RxPermissions(this);
                mPresenter.addDisposable(rxPermission
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                boolean isGpsOpen = isLocationEnabled(AppApplication.getInstance());
                                if (aBoolean && isGpsOpen) {
                                    // Enabling the my-location layer makes AMap call activate on
                                    // this LocationSource, which starts the location client.
                                    setUpMap();//如果拥有权限则需要将locationOverlay加入到地图上，否则看不到地位蓝点
                                } else {
                                    showMessage("请打开GPS定位权限！");
                                    // Without a location, Beijing becomes the area text, which
                                    // then scopes any keyword search.
                                    tvArea.setText("北京市");
                                }
                            }
                        }));
            }
        }

        mList = new ArrayList<>();
        mAdapter = new RegisterMapAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.empty_no_location_layout, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //地图上动画点击到的位置
                if (position < adapter.getData().size()) {
                    MapSearchAreaBean poiItem = (MapSearchAreaBean) adapter.getData().get(position);
                    if (poiResult != null) {
                        // The list position is used to index poiResult, so the list and the last
                        // POI result must stay in the same order.
                        latLonPoint = poiResult.getPois().get(position).getLatLonPoint();
                        getAddress(latLonPoint);
                        // Keeps exactly one item selected; confirm returns the first selected
                        // title.
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setSelect(i == position);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


    }

    //开启定位图层
    private void setUpMap() {
        //初始化定位蓝点样式类
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        // Accuracy circle fill with alpha 100 of 255.
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected RegisterMapContract.Presenter createPresenter() {
        return new RegisterMapPresenterImpl(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and releases the location client on every pause; activate builds a new one when
        // the map asks again.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    //激活定位
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // Only one client at a time; a second activate call while one exists just swaps the
        // listener.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();//启动定位
        }
    }

    //停用定位
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Set even for a failed fix, so later POI results skip the county check.
        handCheckLocation = true;
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // One good fix is enough: the blue dot is shown, POIs within 1000 m are searched,
                // and location updates stop.
                doPoiSearchQuery(amapLocation.getLatitude(), amapLocation.getLongitude());
                deactivate();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtils.e("AmapErr" + errText);
            }
        }

    }

    @OnClick({R.id.btn_confirm_location, R.id.iv_delete, R.id.ll_area, com.syvador.platform.R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_location:
                // Confirm does nothing while the list is empty; with no item selected, the first
                // one is returned.
                if (mList.size() > 0) {
                    int selectId = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isSelect()) {
                            selectId = i;
                            break;
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra(COMPANY_LOCATION, mList.get(selectId).getTitle());
                    // Once the camera has moved, its centre is returned rather than the selected
                    // POI's point, so a dragged map gives the dragged position.
                    double lat = cameraPosition != null ? cameraPosition.target.latitude : latLonPoint.getLatitude();
                    double lon = cameraPosition != null ? cameraPosition.target.longitude : latLonPoint.getLongitude();
                    // Coordinates are returned as strings, the same form lunch accepts, so a
                    // caller can pass them straight back.
                    intent.putExtra(USER_LATITUDE, String.valueOf(lat));
                    intent.putExtra(USER_LONGITUDE, String.valueOf(lon));
                    setResult(RESULT_CODE, intent);
                    finish();
                }
                break;
            case R.id.iv_delete:
                searchText.setText("");
                break;
            case R.id.ll_area:
                if (addressDialog == null) {
                    addressDialog = new AddressDialog(this);
                }
                // The listener is replaced on each open so it always writes into this activity's
                // current fields.
                addressDialog.setOnCitySelectorListener(new AddressDialog.OnCitySelectorListener() {
                    @Override
                    public void onCitySelector(String province, String city, String county, int provincePosition, int cityPosition, int countyPosition) {
                        searchText.setText("");
                        // Same municipality rule as initViews: a province containing "市" becomes
                        // the city and search scope.
                        if (province.contains("市")) {
                            RegisterMapActivity.this.city = province;
                            tvArea.setText(province);
                        } else {
                            RegisterMapActivity.this.city = city;
                            tvArea.setText(city);
                        }
                        RegisterMapActivity.this.country = county;
                        // An empty keyword lists the fixed POI categories across the newly chosen
                        // city.
                        inputName = "";
                        doSearchQuery();
                    }
                });
                addressDialog.show();
                break;
            case com.syvador.platform.R.id.tv_search:
                // The typed keyword replaces inputName; an empty one is refused and no search
                // runs.
                inputName = AMapUtil.checkEditText(searchText);
                if ("".equals(inputName)) {
                    showMessage("请输入搜索关键字");
                    return;
                } else {
                    KeyboardUtils.hideSoftInput(tvSearch);
                    doSearchQuery();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The list is emptied before the result code is checked, so a failed search leaves the
        // empty view showing.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // Responses to an older query are dropped, because each new search overwrites
                // query before its result arrives.
                if (result.getQuery().equals(query)) {// 是否是同一条(输入条件的判断)
                    poiResult = result; // 取得第一页的poiitem数据
                    List<PoiItem> poiItems = poiResult.getPois(); // 取得第一页的poiitem数据
                    if (poiItems.size() > 0) {//第一非空判断
                        PoiItem poiItem = poiResult.getPois().get(0);
                        String cityName = poiItem.getCityName();
                        String adName = poiItem.getAdName();
                        String cityCode = poiItem.getCityCode();
                        // A result is taken on first entry, after a device fix, when no county is
                        // known, when the first POI's district equals the county, or when the
                        // county was already the keyword. Otherwise the search repeats with the
                        // county as keyword; for example, county "B" with a first POI in district
                        // "A" searches "B", which is then accepted.
                        if (StringUtils.isEmpty(city) && StringUtils.isEmpty(location)) {//第一次进入
                            setLocationData(poiItems);
                        } else if (handCheckLocation) {//手动触发的
                            setLocationData(poiItems);
                        } else if (StringUtils.isEmpty(country) || adName.equals(country) || StringUtils.equals(inputName, country)) {//判断地址对不对
                            setLocationData(poiItems);
                        } else {
                            inputName = country;
                            doSearchQuery();
                        }
                    } else {//第一条是空
                        // An empty result is retried once with the county as keyword; once
                        // inputName equals the county the retry stops, leaving the list empty.
                        if (!StringUtils.isEmpty(city) && !StringUtils.equals(inputName, country)) {
                            inputName = country;
                            doSearchQuery();
                        }
                    }
                }
            } else {
                // A successful code without a query or result clears the list and the search box.
                setTextNull();
            }
        } else {
            // The toast shows only the numeric error code.
            ToastUtils.showShort(String.valueOf(rCode));
        }

    }

    private void setLocationData(List<PoiItem> poiItems) {
        for (int i = 0; i < poiItems.size(); i++) {
            PoiItem poiItem = poiItems.get(i);
            MapSearchAreaBean bean = new MapSearchAreaBean();
            bean.setTitle(poiItem.getTitle());
            bean.setDetailInfo(poiItem.getSnippet());
            LogUtils.e("poiItem=========LatLonPoint==" + poiItem.getLatLonPoint());
            mList.add(bean);
        }
        // mList itself is handed to the adapter, so later changes to mList change the adapter's
        // data.
        mAdapter.setNewData(mList);
        // The first POI is preselected and reverse geocoded, which centres the map on it.
        mList.get(0).setSelect(true);
        latLonPoint = poiItems.get(0).getLatLonPoint();
        getAddress(latLonPoint);
    }

    private void setTextNull() {
        mList.clear();
        mAdapter.setNewData(mList);
        searchText.setText("");
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        String provinceName = tvArea.getText().toString();
        // type  第二个参数传入各个分类（多个分类用“|”分割）。可以为null，但不能为空字符串。
        //公司(170000) 商务住宅 (120200)
        query = new PoiSearch.Query(inputName, "120201|170200|060000|130000|110000", tvArea.getText().toString());
        // Only the first page of up to 20 results is fetched.
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        query.setCityLimit(true);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    /**
     * 移动监听的poi搜索
     */
    protected void doPoiSearchQuery(double lat, double lon) {
        // type  第二个参数传入各个分类（多个分类用“|”分割）。可以为null，但不能为空字符串。
        query = new PoiSearch.Query("", "120201|170200|060000|130000|110000", "");//公司(170000) 商务住宅 (120200)
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        query.setCityLimit(true);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);

        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 1000));
        poiSearch.searchPOIAsyn();
    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    // 逆地理编码查询回调
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();

                // The formatted address gets "附近" appended, and it is shown only in the one-item
                // list used when no POI search has run.
                String addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
                String province = regeocodeAddress.getProvince();
                String city = regeocodeAddress.getCity();
                String district = regeocodeAddress.getDistrict();
                // The geocoded city becomes the scope for the next keyword search.
                tvArea.setText(city);
                LogUtils.e("----province=====" + province + "----city=====" + city + "----district=====" + district);
                if (poiOverlay != null) {
                    poiOverlay.removeFromMap();
                }
                // All old markers are cleared. With a POI result the overlay's markers are redrawn
                // and the marker it returns becomes the one that follows the camera; without one,
                // the passed location name and the geocoded address form a single selected item
                // with a marker at the given coordinates.
                aMap.clear();
                if (poiResult != null) {
                    poiOverlay = new MyPoiOverlay(aMap, poiResult.getPois());
                    marker = poiOverlay.addToMap();
                } else {
                    mList.clear();
                    MapSearchAreaBean bean = new MapSearchAreaBean();
                    bean.setTitle(location);
                    bean.setDetailInfo(addressName);
                    bean.setSelect(true);
                    mList.add(bean);
                    mAdapter.setNewData(mList);
                    LatLng latLng = new LatLng(userLatitude, userLongitude);
                    marker = aMap.addMarker(new MarkerOptions().position(latLng));
                }
                // Zooms to level 16 on the geocoded point and puts the marker there.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint), 16));
                marker.setPosition(AMapUtil.convertToLatLng(latLonPoint));

            } else {
                LogUtils.e("addressName====" + R.string.no_result);
            }
        } else {
            LogUtils.e("addressName====" + rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    private CameraPosition cameraPosition;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (marker != null) {
            LatLng target = cameraPosition.target;
            // The marker follows the camera centre while the map moves.
            marker.setPosition(target);
        }
        // Kept for the touch-up search and for the coordinates returned on confirm.
        this.cameraPosition = cameraPosition;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                // A touch before any camera change has nothing to search around and is ignored.
                if (cameraPosition == null) {
                    break;
                }
                // Each finger lift searches POIs within 1000 m of the current camera centre.
                doPoiSearchQuery(cameraPosition.target.latitude, cameraPosition.target.longitude);
                break;
        }
    }

    /**
     * 检查GPS或网络定位是否已开启
     *
     * @param context
     * @return GPS或网络定位任一开启时返回true
     */
    public final static boolean isLocationEnabled(final Context context) {
        // 读取系统GPS状态
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gpsEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        boolean networkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either GPS or network location is enabled; both off gives false.
        if (gpsEnabled || networkEnabled) {
            return true;
        }
        return false;
    }
}
