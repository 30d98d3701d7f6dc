/*
 * Presenter for the custom-order confirmation screen. It loads the user's profile and the per-SKU
 * code table, and builds display rows from the customization parameters. It also fills a code into
 * each SKU row, totals the prices and submits the order. The list methods share one mixed list of
 * BaseProductSkuBean: item type 0 is cast to ProductDetailsHomeBean and item type 1 to a
 * ProductColorBean SKU row, and that same list is mutated and handed back to the view. Network
 * calls go through the two models, are bound to the view's lifecycle and register their
 * disposables with the base presenter, with progress shown on subscribe.
 */
package com.vallevel.platform.module.main.category.custom.presenter;

import android.util.LongSparseArray;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.adapter.main.custom.CustomConfirmAdapter;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.custom.CustomOrderBackBean;
import com.vallevel.platform.bean.main.custom.CustomValuesBean;
import com.vallevel.platform.bean.main.custom.ProductCodeBean;
import com.vallevel.platform.bean.product.ProductDetailsHomeBean;
import com.vallevel.platform.bean.purchase.BaseProductSkuBean;
import com.vallevel.platform.bean.purchase.ProductColorBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.category.custom.CustomConfirmContract;
import com.vallevel.platform.module.main.category.custom.model.CustomConfirmModelImpl;
import com.vallevel.platform.module.main.my.MyModelImpl;
import com.vallevel.platform.module.main.my.contract.MyContract;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.HttpResult;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomConfirmPresenterImpl extends BaseRxBusPresenter<CustomConfirmContract.View> implements CustomConfirmContract.Presenter {

    /**
     * The order model supplies the product code table and the order submission request, while
     * userModel supplies the user's profile.
     */
    private CustomConfirmContract.CustomConfirmModel model = new CustomConfirmModelImpl();
    private MyContract.MyModel userModel = new MyModelImpl();

    public CustomConfirmPresenterImpl(CustomConfirmContract.View view) {
        super(view);
    }


    @Override
    public void getProductData(String productNo) {
        // merge emits both results in whatever order they arrive, so _onNext tells them apart by
        // runtime type rather than position, and onComplete runs only after both sources have
        // completed.
        Observable.merge(userModel.getUserInfo(), model.getCodeList(productNo))
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                }).doFinally(() -> {
            getView().hideProgress();
        })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }

                    @Override
                    public void _onNext(Object t) {
                        // The code list arrives as a LongSparseArray keyed by SKU id, the same
                        // shape that getCodeData looks up with getSku_id().
                        if (t instanceof LongSparseArray) {
                            getView().loadProductSkuCodeList((LongSparseArray<ProductCodeBean>) t);
                        } else if (t instanceof UserBean) {
                            getView().loadUserInfo(((UserBean) t));
                        }
                    }

                    // Reached only once both the user info and the code list have been delivered,
                    // so the view is told the product data is ready after both loads.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().loadProductInfoSuccess();
                    }
                });
    }

    /**
     * Turns the customization map into nine fixed label/value rows in display order. Image rows
     * carry a URL and text rows a value. A missing key leaves its row empty, except the
     * certificate, box, bag and tag rows, which fall back to a default text.
     */
    @Override
    public void getProductParamsList(Map<String, Object> paramsMap) {
        List<CustomValuesBean> listData = new ArrayList<>();
        CustomValuesBean brandNameBean = new CustomValuesBean();
        brandNameBean.setTitleName("品牌名称");
        if (paramsMap.get("brand_name") != null) {
            brandNameBean.setNormal_values(String.valueOf(paramsMap.get("brand_name")));
        }
        listData.add(brandNameBean);

        CustomValuesBean logoBean = new CustomValuesBean();
        logoBean.setTitleName("品牌logo");
        if (paramsMap.get("brand_logo") != null) {
            logoBean.setImage_url(String.valueOf(paramsMap.get("brand_logo")));
        }
        listData.add(logoBean);

        CustomValuesBean regImgBean = new CustomValuesBean();
        regImgBean.setTitleName("注册证");
        if (paramsMap.get("registration") != null) {
            regImgBean.setImage_url(String.valueOf(paramsMap.get("registration")));
        }
        listData.add(regImgBean);

        CustomValuesBean proImgBean = new CustomValuesBean();
        proImgBean.setTitleName("授权书");
        if (paramsMap.get("certificate") != null) {
            proImgBean.setImage_url(String.valueOf(paramsMap.get("certificate")));
        } else {
            proImgBean.setNormal_values("无");
        }
        listData.add(proImgBean);

        CustomValuesBean insoleBean = new CustomValuesBean();
        insoleBean.setTitleName("鞋垫");
        if (paramsMap.get("insole_logo") != null) {
            insoleBean.setImage_url(String.valueOf(paramsMap.get("insole_logo")));
        }
        listData.add(insoleBean);

        CustomValuesBean tongueBean = new CustomValuesBean();
        tongueBean.setTitleName("鞋舌标");
        if (paramsMap.get("tongue_logo") != null) {
            tongueBean.setImage_url(String.valueOf(paramsMap.get("tongue_logo")));
        }
        listData.add(tongueBean);

        CustomValuesBean boxBean = new CustomValuesBean();
        boxBean.setTitleName("鞋盒");
        if (paramsMap.get("box_supply_flag") != null) {
            // The flag must be an Integer when present, or the cast throws. A flag of 2 shows the
            // contact name and phone joined by two spaces, so name A and phone 123 give "A  123";
            // any other value shows the default text. The bag and tag rows below follow the same
            // rule.
            if ((Integer) paramsMap.get("box_supply_flag") == 2) {
                boxBean.setNormal_values(paramsMap.get("box_supply_contact_name") + "  " + paramsMap.get("box_supply_contact_phonenumber"));
            } else {
                boxBean.setNormal_values("默认");
            }
        } else {
            boxBean.setNormal_values("默认");
        }
        listData.add(boxBean);


        CustomValuesBean bagBean = new CustomValuesBean();
        bagBean.setTitleName("手提袋");
        if (paramsMap.get("bag_supply_flag") != null) {
            if ((Integer) paramsMap.get("bag_supply_flag") == 2) {
                bagBean.setNormal_values(paramsMap.get("bag_supply_contact_name") + "  " + paramsMap.get("bag_supply_contact_phonenumber"));
            } else {
                bagBean.setNormal_values("无");
            }
        } else {
            bagBean.setNormal_values("无");
        }
        listData.add(bagBean);

        CustomValuesBean tagBean = new CustomValuesBean();
        tagBean.setTitleName("吊牌");
        if (paramsMap.get("tag_supply_flag") != null) {
            if ((Integer) paramsMap.get("tag_supply_flag") == 2) {
                tagBean.setNormal_values(paramsMap.get("tag_supply_contact_name") + "  " + paramsMap.get("tag_supply_contact_phonenumber"));
            } else {
                tagBean.setNormal_values("无");
            }
        } else {
            tagBean.setNormal_values("无");
        }
        listData.add(tagBean);

        getView().loadCustomParamsData(listData);

    }

    /**
     * Sets codeType on every SKU row and writes its code: the SKU code or GB code from
     * listCodeData keyed by sku_id, or an empty string for the edit type. Because of
     * short-circuiting, listCodeData is never read for the edit type.
     */
    @Override
    public void getCodeData(int codeType, LongSparseArray<ProductCodeBean> listCodeData, List<BaseProductSkuBean> listData) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getItemType() == 1) {
                ProductColorBean productColorBean = ((ProductColorBean) listData.get(i));
                productColorBean.setCode_type(codeType);
                // A SKU id absent from listCodeData leaves that row's previous code untouched
                // rather than clearing it.
                if (codeType == CustomConfirmAdapter.CUSTOM_SKU_CODE_TYPE && listCodeData.get(productColorBean.getSku_id()) != null) {
                    productColorBean.setCode(String.valueOf(listCodeData.get(productColorBean.getSku_id()).getSkucode()));
                } else if (codeType == CustomConfirmAdapter.CUSTOM_GB_CODE_TYPE && listCodeData.get(productColorBean.getSku_id()) != null) {
                    productColorBean.setCode(String.valueOf(listCodeData.get(productColorBean.getSku_id()).getProduct_gbcode()));
                } else if (codeType == CustomConfirmAdapter.CUSTOM_EDIT_CODE_TYPE) {
                    productColorBean.setCode("");
                }
            }
        }
        getView().loadCodeList(listData);

    }

    /**
     * Sums the sale and VIP totals as price times current count over the SKU rows. It passes them
     * on with the total count, the unit and the product's deposit rate.
     */
    @Override
    public void getProductPriceData(List<BaseProductSkuBean> listData) {
        BigDecimal sales_total_prize = new BigDecimal("0");
        BigDecimal vip_total_prize = new BigDecimal("0");
        int total_count = 0;
        ProductDetailsHomeBean productBean = null;
        // listData must begin with the type-0 product row: an empty list fails here at get(0), and
        // any other first row leads to the NullPointerException below.
        if (listData.get(0).getItemType() == 0) {
            productBean = (((ProductDetailsHomeBean) listData.get(0)));
        }
        if (productBean == null) {
            throw new NullPointerException("please init product info ");
        }

        String unit = "";
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getItemType() == 1) {
                ProductColorBean productColorBean = ((ProductColorBean) listData.get(i));
                // For example, sale prices 10.5 with count 2 and 3 with count 1 give 10.5×2 + 3×1
                // = 24.0, and total_count becomes 3.
                sales_total_prize = sales_total_prize.add(new BigDecimal(productColorBean.getProduct_prize_sale()).multiply(new BigDecimal(productColorBean.getCurrent_count())));
                vip_total_prize = vip_total_prize.add(new BigDecimal(productColorBean.getProduct_prize_vip()).multiply(new BigDecimal(productColorBean.getCurrent_count())));
                total_count += productColorBean.getCurrent_count();
                // The reported unit is the last SKU row's unit; it stays empty when there are no
                // SKU rows.
                unit = productColorBean.getUnit();
            }
        }
        getView().loadPriceInfo(sales_total_prize, vip_total_prize, total_count, unit, productBean.getCustom_deposit_rate());

    }

    /**
     * Joins the SKU ids, counts and codes into parallel comma-separated strings in list order. It
     * submits them with the deposit, delivery fee, pay mode, parameters and remark.
     */
    @Override
    public void postCustomOrder(int customType, List<BaseProductSkuBean> listData, Map<String, Object> paramsMap, String productNo, int payMode, BigDecimal deposit, BigDecimal deliveryFee, String remark) {
        // The three builders stay aligned by position, so ids 11 and 12 with counts 2 and 1 are
        // sent as "11,12" and "2,1". At least one SKU row must be present, since an empty builder
        // makes the length-minus-one substring throw.
        StringBuilder skuIdAll = new StringBuilder();
        StringBuilder skuCountAll = new StringBuilder();
        StringBuilder skuCodeAll = new StringBuilder();
        for (BaseProductSkuBean skuBean : listData) {
            if (skuBean.getItemType() == 1) {
                ProductColorBean productColorBean = ((ProductColorBean) skuBean);
                skuIdAll.append(productColorBean.getSku_id()).append(",");
                skuCountAll.append(productColorBean.getCurrent_count()).append(",");
                // Validation finishes before any request: the first SKU row with an empty code
                // shows a message and returns, so nothing is submitted.
                if (StringUtils.isEmpty(productColorBean.getCode())) {
                    getView().showMessage("请输入完整的编码数据");
                    return;
                }
                skuCodeAll.append(productColorBean.getCode()).append(",");

            }
        }
        // each joined list is passed without its trailing comma
        model.submitCustomOrder(customType, skuIdAll.substring(0, skuIdAll.length() - 1), skuCountAll.substring(0, skuCountAll.length() - 1), skuCodeAll.substring(0, skuCodeAll.length() - 1)
                , deposit.toString(), deliveryFee.toString(), productNo, payMode, paramsMap, remark)
                .compose(getView().bindToLife())
                .map(new Function<String, HttpResult<CustomOrderBackBean>>() {
                    // The submit call yields the raw response body, which is parsed here into an
                    // HttpResult wrapping CustomOrderBackBean.
                    @Override
                    public HttpResult<CustomOrderBackBean> apply(String dataStr) throws Exception {
                        return GsonUtil.getInstance().fromJsonObject(dataStr, CustomOrderBackBean.class);
                    }
                })
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .subscribe(new MySubscriber<HttpResult<CustomOrderBackBean>>() {
                    // This stream has no doFinally, so progress is hidden here and again in
                    // onComplete.
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        LogUtils.e(e.message);
                        getView().showMessage(e.message);
                        getView().hideProgress();
                    }

                    @Override
                    public void _onNext(HttpResult<CustomOrderBackBean> httpResult) {
                        LogUtils.e(httpResult);
                        // A delivered response can still carry a failed state, in which case the
                        // server's message is shown instead of the success callback.
                        if (httpResult.isState()) {
                            getView().postCustomOrderSuccess(httpResult.getObj());
                        } else {
                            getView().showMessage(httpResult.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideProgress();

                    }
                });
    }
}
