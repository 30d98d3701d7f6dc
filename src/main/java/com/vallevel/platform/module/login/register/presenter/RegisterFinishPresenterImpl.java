/*
 * Runs the registration form's requests through one model; each is bound to the view's lifecycle,
 * added to the presenter's disposables and wrapped in the view's progress indicator from
 * subscription to end. Failures reach the view as a message, and only submission also reports
 * failure through loadRegisterFail. Reloading a sent-back form chains the type list before the
 * saved data, so the types are already in place when the saved form arrives.
 */
package com.vallevel.platform.module.login.register.presenter;

import com.vallevel.platform.bean.login.RegisterInfoBean;
import com.vallevel.platform.bean.register.WorkingGroupBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.login.register.contract.RegisterFinishContract;
import com.vallevel.platform.module.login.register.model.RegisterFinishModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import java.util.List;

/**
 * Registration form: loads the business types (and, when a rejected registration is sent again, the
 * form as the server kept it first), then submits the form. The model sends what the server takes:
 * the manager, the company name and legal person, the address, the map location and the business type.
 */
public class RegisterFinishPresenterImpl extends BaseRxBusPresenter<RegisterFinishContract.View>
        implements RegisterFinishContract.Presenter {

    /**
     * One model per presenter, built together with it.
     */
    private final RegisterFinishContract.Model model = new RegisterFinishModelImpl();

    public RegisterFinishPresenterImpl(RegisterFinishContract.View view) {
        super(view);
    }

    @Override
    public void getUserWorkingGroup() {
        // Progress shows on subscription, and doFinally hides it after success, error or disposal,
        // so the indicator never stays up.
        model.getManagerState()
                .compose(getView().<List<WorkingGroupBean>>bindToLife())
                .doOnSubscribe(d -> {
                    addDisposable(d);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<List<WorkingGroupBean>>() {
                    @Override
                    public void _onNext(List<WorkingGroupBean> groups) {
                        // A null or empty list is ignored, so the form keeps whatever types it
                        // had.
                        if (groups != null && !groups.isEmpty()) {
                            getView().loadManagerState(groups);
                        }
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }
                });
    }

    /** The types first (the form marks the saved one among them), then the saved form. */
    @Override
    public void getUserRegisterInfo() {
        // The saved form is requested only after the types arrive, through flatMap; a failed type
        // request ends the chain, so the saved form never loads and only the error message shows.
        model.getManagerState()
                .doOnNext(groups -> {
                    // Runs before flatMap, so the view has the types when loadRegisterInfo
                    // arrives; empty lists are skipped, as in getUserWorkingGroup.
                    if (groups != null && !groups.isEmpty()) getView().loadManagerState(groups);
                })
                .flatMap(groups -> model.getUserRegisterInfo())
                .compose(getView().<RegisterInfoBean>bindToLife())
                .doOnSubscribe(d -> {
                    // Subscribed once for the whole chain, so a single progress indicator covers
                    // both requests.
                    addDisposable(d);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<RegisterInfoBean>() {
                    @Override
                    public void _onNext(RegisterInfoBean info) {
                        getView().loadRegisterInfo(info);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }
                });
    }

    @Override
    public void getUserRegister(String realName, String sex, String IDCardsCode, String companyName, String legalPerson, String licenseCode,
                                String mobilePhone, long provinceId, long cityId, long townId, String address,
                                String longitude, String latitude, String addressPosition, int managerWorkType) {
        model.getRegister(realName, sex, IDCardsCode, companyName, legalPerson, provinceId, cityId, townId, address, longitude, latitude,
                addressPosition, managerWorkType)
                .compose(getView().<String>bindToLife())
                .doOnSubscribe(d -> {
                    addDisposable(d);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onNext(String s) {
                        // The returned string is ignored; any successful response counts as
                        // registered.
                        getView().loadRegisterSuccess();
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                        getView().loadRegisterFail();
                    }
                });
    }
}
