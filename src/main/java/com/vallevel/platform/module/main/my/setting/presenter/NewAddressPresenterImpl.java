/*
 * Sends the receiving-address requests (look up, update, add, delete) and passes each result or
 * error back to the view. Every public method refills the shared objectMap, wraps it with
 * ParamsUtil.getMapRequest and sends it through the matching RetrofitUtil call. The Rx chain
 * unwraps the server result, switches threads, ties the request to the view's lifetime, and
 * registers its Disposable with the base presenter. It shows progress on subscribe and hides it in
 * doFinally. The update and add methods first check the form fields in a fixed order and stop at
 * the first missing one with a prompt instead of sending.
 */
package com.vallevel.platform.module.main.my.setting.presenter;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.NewAddressBean;
import com.vallevel.platform.module.main.my.setting.contract.NewAddressContract;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class NewAddressPresenterImpl
        extends BasePresenter<NewAddressContract.View>
        implements NewAddressContract.Presenter {
    /**
     * Holds the request parameters for whichever call ran last. Each method clears it first, so
     * keys from an earlier request (for example "id" from a lookup) never reach an add request.
     */
    private Map<String, Object> objectMap = new HashMap<>();

    public NewAddressPresenterImpl(NewAddressContract.View view) {
        super(view);
    }

    @Override
    public void getReceivingData(int addressId) {
        objectMap.clear();
        objectMap.put("id", addressId);
        // handleBaseResult(NewAddressBean.class) turns the response into the bean, so _onNext
        // receives a typed NewAddressBean rather than the raw response.
        RetrofitUtil.getDefault().getAddressFind(ParamsUtil.getMapRequest(objectMap))
                .compose(RxResultCompat.handleBaseResult(NewAddressBean.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Registering the Disposable lets the base presenter cancel this request.
                        // Progress then shows only once the request has really started.
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // doFinally runs after success, error or disposal, so the progress indicator is
                // hidden on every exit path.
                getView().hideProgress();
            }
        }).subscribe(new MySubscriber<NewAddressBean>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                // The server or network failure text from ExceptionHandle is shown to the user as
                // is.
                getView().showMessage(throwable.message);
            }

            @Override
            public void _onNext(NewAddressBean data) {
                getView().loadReceivingData(data.getProvince_name(), data.getCity_name(), data.getCounty_name());
            }
        });
    }

    @Override
    public void updateAddressInfo(int addressId,
                                  int addressType,
                                  String receivingName,
                                  int provinceId,
                                  int cityId,
                                  int countyId,
                                  String detail,
                                  String phone,
                                  String postcode,
                                  int isDefined) {
        objectMap.clear();
        objectMap.put("id", addressId);
        objectMap.put("address_type", addressType);
        // Fields are checked in this order: name, region (province), detailed address, then phone.
        // The first one missing ends the method with its own prompt and sends nothing. isEmpty is
        // true for null or "", so a name of spaces passes.
        if (!StringUtils.isEmpty(receivingName)) {
            objectMap.put("receiving_name", receivingName);
            // Only the province is required for the region. City and county ids are sent only when
            // positive, so 0 means "not chosen" and the key is left out.
            if (provinceId > 0) {
                objectMap.put("receiving_address_province_id", provinceId);
                if (cityId > 0) {
                    objectMap.put("receiving_address_city_id", cityId);
                }
                if (countyId > 0) {
                    objectMap.put("receiving_address_county_id", countyId);
                }
                if (!StringUtils.isEmpty(detail)) {
                    objectMap.put("receiving_address_details", detail);
                    if (!StringUtils.isEmpty(phone)) {
                        objectMap.put("receiving_phone", phone);
                        // The postcode is optional and sent only when non-empty. is_default, by
                        // contrast, is always sent once the phone check passes.
                        if (!StringUtils.isEmpty(postcode)) {
                            objectMap.put("receiving_postcode", postcode);
                        }
                        objectMap.put("is_default", isDefined);
                        // Example: name "A", province 5, city 0, county 12, detail "x", phone "y",
                        // postcode "" gives keys id, address_type, receiving_name, province 5,
                        // county 12, details, phone and is_default. There is no city or postcode
                        // key.
                        RetrofitUtil.getDefault().updataAddress(ParamsUtil.getMapRequest(objectMap))
                                .compose(RxResultCompat.handleResult())
                                .compose(getView().bindToLife())
                                .compose(RxSchedulerHepler.io_main())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        addDisposable(disposable);
                                        getView().showProgress();
                                    }
                                })
                                .doFinally(() -> getView().hideProgress())
                                .subscribe(new MySubscriber<Object>() {
                                    @Override
                                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                                        getView().showMessage(throwable.message);
                                        // The error is also written to the log, besides being
                                        // shown, so failed saves can be traced.
                                        LogUtils.e(throwable);
                                    }

                                    @Override
                                    public void _onNext(Object data) {
                                        getView().hideProgress();
                                        getView().updateAddressSuccess();
                                    }
                                });
                    } else {
                        // Shown when the phone is null or empty. No format check happens here.
                        getView().showMessage("请输入正确的手机号码");
                    }
                } else {
                    getView().showMessage("请输入详细地址");
                }
            } else {
                getView().showMessage("请选择所在地区");
            }
        } else {
            getView().showMessage("请输入收货人姓名");
        }
    }

    @Override
    public void addNewAddress(int addressType,
                              String receivingName,
                              int provinceId,
                              int cityId,
                              int countyId,
                              String detail,
                              String phone,
                              String postcode,
                              int isDefined) {
        objectMap.clear();
        objectMap.put("address_type", addressType);
        if (!StringUtils.isEmpty(receivingName)) {
            objectMap.put("receiving_name", receivingName);
            // A provinceId of 0 or below counts as "no region chosen" and leads to the region
            // prompt.
            if (provinceId > 0) {
                objectMap.put("receiving_address_province_id", provinceId);
                if (cityId > 0) {
                    objectMap.put("receiving_address_city_id", cityId);
                }
                if (countyId > 0) {
                    objectMap.put("receiving_address_county_id", countyId);
                }
                if (!StringUtils.isEmpty(detail)) {
                    objectMap.put("receiving_address_details", detail);
                    if (!StringUtils.isEmpty(phone)) {
                        objectMap.put("receiving_phone", phone);
                        if (!StringUtils.isEmpty(postcode)) {
                            objectMap.put("receiving_postcode", postcode);
                        }
                        // is_default is passed through as given, without being checked.
                        objectMap.put("is_default", isDefined);

                        RetrofitUtil.getDefault().addNewAddress(ParamsUtil.getMapRequest(objectMap))
                                .compose(RxResultCompat.handleResult())
                                .compose(getView().bindToLife())
                                .compose(RxSchedulerHepler.io_main())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        addDisposable(disposable);
                                        getView().showProgress();
                                    }
                                })
                                .doFinally(() -> getView().hideProgress())
                                .subscribe(new MySubscriber<Object>() {
                                    @Override
                                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                                        getView().showMessage(throwable.message);
                                        LogUtils.e(throwable);
                                    }

                                    @Override
                                    public void _onNext(Object data) {
                                        getView().hideProgress();
                                        // Success is reported only after the server result passes
                                        // handleResult. Errors go to _onError instead.
                                        getView().addAddressSuccess();
                                    }
                                });
                    } else {
                        getView().showMessage("请输入正确的手机号码");
                    }
                } else {
                    getView().showMessage("请输入详细地址");
                }
            } else {
                getView().showMessage("请选择所在地区");
            }
        } else {
            getView().showMessage("请输入收货人姓名");
        }
    }

    @Override
    public void deleteAddress(int id) {
        objectMap.clear();
        objectMap.put("id", id);
        RetrofitUtil.getDefault().delAddress(ParamsUtil.getMapRequest(objectMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(getView().bindToLife())
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(String data) {
                        // The returned string is ignored. The view only learns that the delete
                        // succeeded.
                        getView().deleteAddressSuccess();
                    }
                });
    }
}
