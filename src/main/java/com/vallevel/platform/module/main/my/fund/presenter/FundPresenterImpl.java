/*
 * Fills the fund screen with two independent requests started together. One is the bank card
 * state; the other is the account amounts followed by the account credit. The second pair runs
 * through Observable.concat, so the credit request starts only after the amount completes, and a
 * failed amount request stops the credit request too.
 */
package com.vallevel.platform.module.main.my.fund.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.main.my.fund.BankCardStateInfo;
import com.vallevel.platform.module.main.my.fund.contract.FundContract;
import com.vallevel.platform.module.main.my.fund.model.FundModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 我的账款
 */
public class FundPresenterImpl extends BasePresenter<FundContract.View> implements FundContract.Presenter {
    /**
     * Both requests share this model. Each call returns a new Observable, so every getAccountData
     * call sends new requests.
     */
    private FundContract.FundModel fundModel = new FundModelImpl();

    public FundPresenterImpl(FundContract.View view) {
        super(view);
    }

    /**
     * Both requests are subscribed in this call without waiting for each other. The state query is
     * not bound to the view lifecycle and ignores errors, so a failure leaves the view's state as
     * it was.
     */
    @Override
    public void getAccountData(boolean isRefresh) {
        //是否绑卡
        fundModel.queryBankCardState()
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(new MySubscriber<BankCardStateInfo>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }

                    @Override
                    public void _onNext(BankCardStateInfo info) {
                        getView().loadState(info);
                    }
                });

        //资产信息
        Observable.concat(fundModel.getAccountAmount(), fundModel.query_account_credit())
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        // Progress shows only when isRefresh is true. hideProgress runs on every
                        // emission and on error, so a non-refresh call still hides a progress it
                        // never showed.
                        if (isRefresh) {
                            getView().showProgress();
                        }
                    }
                })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                        getView().hideProgress();
                    }

                    @Override
                    public void _onNext(Object object) {
                        getView().hideProgress();
                        // concat emits the AccountBean first and the Integer credit second, so the
                        // type test routes each to its own view method; anything else is cast to
                        // Integer.
                        if (object instanceof AccountBean) {
                            getView().loadAccountData(((AccountBean) object));
                        } else {
                            getView().loadAccountCredit((Integer) object);
                        }
                    }
                });

    }

}
