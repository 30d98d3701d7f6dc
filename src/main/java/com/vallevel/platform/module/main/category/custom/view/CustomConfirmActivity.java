/*
 * Confirms a custom order before payment. The launch helper packs the product id, the SKU list, an
 * optional parameter map and a live id into a bundle, and initData unpacks it. Whether a parameter
 * map arrived sets custom_type to CUSTOM_BRAND_TYPE or CUSTOM_NORMAL_TYPE. That choice decides
 * whether the parameter section is shown and which code type is applied the first time product
 * info loads. Code-type picks from the drop-down popup go through getCodeData, which updates the
 * adapter and the presenter together. Submitting is refused while the adapter holds the empty code
 * type. On success a CustomSuccessEvent is posted, the cashier screen opens with the order number,
 * and this screen finishes.
 */
package com.vallevel.platform.module.main.category.custom.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.custom.CustomConfirmAdapter;
import com.vallevel.platform.adapter.main.custom.CustomParamsAdapter;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.custom.CustomOrderBackBean;
import com.vallevel.platform.bean.main.custom.CustomValuesBean;
import com.vallevel.platform.bean.main.custom.ProductCodeBean;
import com.vallevel.platform.bean.main.custom.SerializableMap;
import com.vallevel.platform.bean.purchase.BaseProductSkuBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.category.custom.CustomConfirmContract;
import com.vallevel.platform.module.main.category.custom.presenter.CustomConfirmPresenterImpl;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.CustomSuccessEvent;
import com.vallevel.platform.widgets.dialog.CustomDiscountDialog;
import com.vallevel.ui.popwindows.CustomPopWindow;
import com.dorletec.util.formatter.PriceFormatter;
import com.dorletec.util.ipc.IPCDataHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CustomConfirmActivity extends BaseActivity<CustomConfirmContract.Presenter> implements CustomConfirmContract.View {
    @BindView(R.id.custom_drop_view)
    RelativeLayout dropView;

    @BindView(com.syvador.platform.R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.rl_params_title)
    RelativeLayout paramsTitle;

    @BindView(R.id.params_recycler)
    RecyclerView recyclerParams;

    @BindView(R.id.tv_total_number)
    TextView totalCountTv;

    @BindView(R.id.tv_total_money)
    TextView totalMoney;

    @BindView(R.id.tv_custom_first_money)
    TextView firstMoneyTv;

    @BindView(R.id.tv_custom_first_money_string)
    TextView payFirstMoneyTv;

    @BindView(R.id.tv_discount_money)
    TextView discountTv;

    @BindView(R.id.rl_vip_discount_view)
    RelativeLayout vipDiscountView;

    @BindView(R.id.chk_custom_params)
    CheckBox paramsCheck;

    @BindView(R.id.edt_custom_remark)
    EditText remarkEdt;

    private CustomConfirmAdapter mCustomConfirmAdapter;
    private CustomParamsAdapter mCustomParamsAdapter;
    private CustomPopWindow customPopWindow;

    /**
     * Non-null only when the launch bundle carried a SerializableMap whose inner map was non-null;
     * null means the normal custom type and is passed as-is with the order.
     */
    private Map<String, Object> paramsMap;
    /**
     * Starts empty in initViews and is replaced wholesale by the presenter in
     * loadProductSkuCodeList; every later getCodeData call passes the current instance.
     */
    private LongSparseArray<ProductCodeBean> codeBeanMap;

    /**
     * Order-level type sent with the order, fixed once by initData; not the same as the code type
     * handled in getCodeData.
     */
    private int custom_type = CUSTOM_NORMAL_TYPE;
    private static final int CUSTOM_NORMAL_TYPE = 2;
    private static final int CUSTOM_BRAND_TYPE = 1;
    private static final int USE_CARD = 2;
    private static final int NOT_USE_CARD = 1;
    /**
     * initNotVipView sets this to NOT_USE_CARD on every price load, so that is the value sent with
     * any order placed after prices arrive.
     */
    private int mdr_card_flag = USE_CARD;
    /**
     * Fraction of the total paid up front; for example, 0.5 shows "50.0" as the percentage and
     * half of the total as the first payment.
     */
    private double orderPercentage = 1.0;
    /**
     * Makes loadProductInfoSuccess apply the default code type only once, so later reloads keep
     * the code type the user picked from the popup.
     */
    private boolean isInitDefaultSkuCode = false;
    /**
     * totalBigDecimal and vipBigDecimal stay null until loadPriceInfo runs; the price views and
     * the discount dialog read them.
     */
    private BigDecimal totalBigDecimal;
    private BigDecimal vipBigDecimal;
    private BigDecimal productMoneyBigDecimal;

    private List<BaseProductSkuBean> skuBeanList = new ArrayList<>();
    private List<CustomValuesBean> customValuesList = new ArrayList<>();
    public static final String CUSTOM_OTHER_PARAMS = "custom_other_params";
    public static final String CUSTOM_BUNDLE_KEY = "custom_bundle_key";
    public static final String CUSTOM_PRODUCT_ITEM_NUMBER = "custom_product_item_number";
    public static final String CUSTOM_PRODUCT_LIVE_ID = "custom_product_live_id";
    public static final String CUSTOM_SKU_DATA = "custom_sku_data";

    private String saleProductId = "";
    private String liveId = "";

    /**
     * Either data or paramsMap may be null. The extras are wrapped by IPCDataHelper under
     * CUSTOM_BUNDLE_KEY, and initData reads them back with readIpcDataBundle.
     */
    public static void lunchSku(Context context,
                                String saleProductId,
                                @Nullable ArrayList<BaseProductSkuBean> data,
                                @Nullable Map<String, Object> paramsMap,
                                String liveId) {
        Intent intent = new Intent(context, CustomConfirmActivity.class);
        Bundle bundle = IPCDataHelper.INSTANCE.wrapToBundle(composeData(saleProductId, data, paramsMap, liveId));
        intent.putExtra(CUSTOM_BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    private static Bundle composeData(String saleProductId, @Nullable ArrayList<BaseProductSkuBean> data, @Nullable Map<String, Object> paramsMap, @Nullable String liveId) {
        Bundle extra = new Bundle();
        extra.putParcelableArrayList(CUSTOM_SKU_DATA, data);
        extra.putString(CUSTOM_PRODUCT_ITEM_NUMBER, saleProductId);
        extra.putString(CUSTOM_PRODUCT_LIVE_ID, liveId);
        // Leaving CUSTOM_OTHER_PARAMS out when there is no map is how the receiving screen picks
        // the normal custom type.
        if (paramsMap != null) {
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setStringMap(paramsMap);
            extra.putSerializable(CUSTOM_OTHER_PARAMS, serializableMap);
        }
        return extra;
    }

    private void initData() {
        Bundle bundle = IPCDataHelper.INSTANCE.readIpcDataBundle(getIntent().getBundleExtra(CUSTOM_BUNDLE_KEY));
        saleProductId = bundle.getString(CUSTOM_PRODUCT_ITEM_NUMBER, "");
        liveId = bundle.getString(CUSTOM_PRODUCT_LIVE_ID, "");
        // skuBeanList is the same list instance handed to CustomConfirmAdapter, so it must be
        // filled here, before initViews builds the adapter.
        if (bundle.getParcelableArrayList(CUSTOM_SKU_DATA) != null) {
            skuBeanList.addAll(Objects.requireNonNull(bundle.<BaseProductSkuBean>getParcelableArrayList(CUSTOM_SKU_DATA)));
        }
        SerializableMap serializableMap = (SerializableMap) bundle.getSerializable(CUSTOM_OTHER_PARAMS);
        // Both the wrapper and its inner map must be non-null for the brand type. Otherwise the
        // parameter title and list are hidden, which needs the views to be bound already.
        if (serializableMap != null && serializableMap.getStringMap() != null) {
            custom_type = CUSTOM_BRAND_TYPE;
            paramsMap = serializableMap.getStringMap();
        } else {
            paramsTitle.setVisibility(View.GONE);
            recyclerParams.setVisibility(View.GONE);
            custom_type = CUSTOM_NORMAL_TYPE;
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_custom_comfir;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "确认定制订单");
        // Runs after view binding and before the adapters are built, because it hides views and
        // fills the list the confirm adapter shares.
        initData();
        codeBeanMap = new LongSparseArray<>();

        mCustomConfirmAdapter = new CustomConfirmAdapter(skuBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCustomConfirmAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setNestedScrollingEnabled(false);

        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);

        mCustomParamsAdapter = new CustomParamsAdapter(customValuesList);
        recyclerParams.setLayoutManager(new LinearLayoutManager(this));
        mCustomParamsAdapter.bindToRecyclerView(recyclerParams);
        recyclerParams.setNestedScrollingEnabled(false);
        // The box starts checked; the listener toggles only the parameter list, and the title row
        // stays as initData left it.
        paramsCheck.setChecked(true);
        paramsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (paramsCheck.isChecked()) {
                    recyclerParams.setVisibility(View.VISIBLE);
                } else {
                    recyclerParams.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void getData() {
        // Three requests go out: product info, then the parameter list only for the brand type,
        // then prices for the SKU list. Their results come back through the load callbacks below.
        mPresenter.getProductData(saleProductId);

        if (paramsMap != null) {
            mPresenter.getProductParamsList(paramsMap);
        }
        mPresenter.getProductPriceData(skuBeanList);
    }

    @Override
    protected CustomConfirmContract.Presenter createPresenter() {
        return new CustomConfirmPresenterImpl(this);
    }

    @OnClick(R.id.custom_drop_view)
    void createCodePopWindow() {
        // The popup is built once and reused. handleLogic wires its three entries before the view
        // is wrapped, and the popup is 118dp wide.
        if (customPopWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_custom_comfirm, null);
            handleLogic(view);
            customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(view)
                    .size(ConvertUtils.dp2px(118), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .create();
        }
        customPopWindow.showAsDropDown(dropView);
    }

    private void handleLogic(View view) {
        if (view == null) {
            return;
        }
        // Each entry first dismisses the popup and then maps its view id to a code type; an
        // unmatched id only dismisses.
        View.OnClickListener listener = view1 -> {
            if (customPopWindow != null) {
                customPopWindow.dissmiss();
            }
            if (view1.getId() == R.id.tv_plat_code) {
                getCodeData(CustomConfirmAdapter.CUSTOM_SKU_CODE_TYPE);
            } else if (view1.getId() == R.id.tv_gb_code) {
                getCodeData(CustomConfirmAdapter.CUSTOM_GB_CODE_TYPE);
            } else if (view1.getId() == R.id.tv_self_code) {
                getCodeData(CustomConfirmAdapter.CUSTOM_EDIT_CODE_TYPE);
            }
        };
        view.findViewById(R.id.tv_plat_code).setOnClickListener(listener);
        view.findViewById(R.id.tv_gb_code).setOnClickListener(listener);
        view.findViewById(R.id.tv_self_code).setOnClickListener(listener);
    }

    /**
     * The parameter shadows the custom_type field and holds a code type. The adapter is set first
     * so it renders with the same type the presenter is asked to fetch; the results arrive in
     * loadCodeList.
     */
    private void getCodeData(int custom_type) {
        mCustomConfirmAdapter.setCode_type(custom_type);
        mPresenter.getCodeData(custom_type, codeBeanMap, skuBeanList);
    }

    @OnClick(R.id.iv_vip_ques)
    void openDiscountDialog() {
        // Shows total minus VIP price, formatted. It relies on loadPriceInfo having set both
        // values.
        CustomDiscountDialog.newInstance(PriceFormatter.INSTANCE.forDecimal(totalBigDecimal.subtract(vipBigDecimal).toString()))
                .show(getSupportFragmentManager(), "custom_dialog_price");
    }

    @OnClick(R.id.btnCustomPay)
    void submitCustomOrder() {
        // Blocks the order until a code type other than empty has been applied, either by the
        // first product-info load or by the popup.
        if (mCustomConfirmAdapter.getCode_type() == CustomConfirmAdapter.CUSTOM_EMPTY_CODE_TYPE) {
            showMessage("请填充商品代码");
            return;
        }
        payMoney();
    }

    @Override
    public void loadUserInfo(UserBean data) {
        CommonUtil.getInstance().saveUserInfo(data);
    }

    @Override
    public void loadProductSkuCodeList(LongSparseArray<ProductCodeBean> data) {
        codeBeanMap = data;
    }

    @Override
    public void loadCodeList(List<BaseProductSkuBean> data) {
        // Redraws the confirm list from the skuBeanList the adapter already holds, and closes the
        // soft keyboard left open by code editing.
        mCustomConfirmAdapter.notifyDataSetChanged();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void loadProductInfoSuccess() {
        if (!isInitDefaultSkuCode) {
            isInitDefaultSkuCode = true;
            // The normal type defaults to the platform SKU code; the brand type defaults to the
            // editable code.
            if (custom_type == CUSTOM_NORMAL_TYPE) {
                getCodeData(CustomConfirmAdapter.CUSTOM_SKU_CODE_TYPE);
            } else {
                getCodeData(CustomConfirmAdapter.CUSTOM_EDIT_CODE_TYPE);
            }
        }
    }

    @Override
    public void loadCustomParamsData(List<CustomValuesBean> list) {
        // Copies into the activity-owned list and then hands that same list to the adapter, so
        // both keep pointing at one list.
        customValuesList.clear();
        customValuesList.addAll(list);
        recyclerParams.setFocusableInTouchMode(false);
        recyclerParams.requestFocus();
        mCustomParamsAdapter.setNewData(customValuesList);
    }

    @Override
    public void loadPriceInfo(BigDecimal totalMoney, BigDecimal vip_price, int count, String productUnit, double order_percentage) {
        vipBigDecimal = vip_price;
        totalBigDecimal = totalMoney;
        orderPercentage = order_percentage;
        // The count and unit fill a string template. The percentage is shown as orderPercentage
        // times 100, as a double string, for example 0.5 gives "50.0".
        totalCountTv.setText(getString(R.string.custom_total_count, String.valueOf(count), productUnit));
        firstMoneyTv.setText(getString(R.string.custom_total_first_money, String.valueOf(orderPercentage * 100)));
        initPriceView();
    }

    private void initPriceView() {
        initNotVipView();
    }

    //价格按照表面价处理
    private void initNotVipView() {
        mdr_card_flag = NOT_USE_CARD;
        // At face value the money sent as product money equals the total, so both order amounts
        // passed by payMoney match.
        productMoneyBigDecimal = totalBigDecimal;
        totalMoney.setText(getString(R.string.custom_total_money, PriceFormatter.INSTANCE.forDecimal(totalBigDecimal.toString())));
        // The first payment is total times percentage. new BigDecimal(double) takes the exact
        // binary value; for example, total 200 and 0.5 give 100.0 before formatting.
        payFirstMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(totalBigDecimal.multiply(new BigDecimal(orderPercentage)).toString())));
        vipDiscountView.setVisibility(View.GONE);
    }

    private void payMoney() {
        // Sends the current custom type, the SKU list, the parameter map (null for the normal
        // type), the remark text, the card flag, both amounts and the live id.
        mPresenter.postCustomOrder(custom_type, skuBeanList, paramsMap, remarkEdt.getText().toString(), mdr_card_flag, productMoneyBigDecimal, totalBigDecimal, liveId);
    }

    @Override
    public void postCustomOrderSuccess(CustomOrderBackBean data) {
        // The event is posted before the cashier screen starts and this activity finishes, so
        // listeners learn of the order even though this screen closes.
        RxBus.getIntanceBus().post(new CustomSuccessEvent());
        PayCashierActivity.Companion.lunchPayId(this, data.getOrder_number());
        finish();
    }
}
