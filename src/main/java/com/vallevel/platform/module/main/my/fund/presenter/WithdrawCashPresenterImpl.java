/*
 * Backs the withdrawal screen. getData loads the account amounts and then the user's bank cards in
 * one concatenated stream under a single progress indicator, passing each result to the matching
 * view method. withdrawCash builds the withdrawal parameters and posts them. It calls
 * withdrawCashSuccess when the server accepts and shows the server message otherwise.
 */
package com.vallevel.platform.module.main.my.fund.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.main.my.fund.BankCardBean;
import com.vallevel.platform.module.main.my.fund.contract.BankCardListContract;
import com.vallevel.platform.module.main.my.fund.contract.FundContract;
import com.vallevel.platform.module.main.my.fund.contract.WithdrawCashContract;
import com.vallevel.platform.module.main.my.fund.model.BankCardModelImpl;
import com.vallevel.platform.module.main.my.fund.model.FundModelImpl;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现申请
 */
public class WithdrawCashPresenterImpl extends BasePresenter<WithdrawCashContract.View> implements WithdrawCashContract.Presenter {
    /**
     * Both models are created in the constructor, one set per presenter, and supply the queries
     * used by getData.
     */
    private BankCardListContract.BankCardListModel bankcardModel;
    private FundContract.FundModel fundModel;

    public WithdrawCashPresenterImpl(WithdrawCashContract.View view) {
        super(view);
        bankcardModel = new BankCardModelImpl();
        fundModel = new FundModelImpl();

    }

    @Override
    public void getData() {
        // concat subscribes to the bank card list only after the account request completes. If the
        // account request fails, the card list is never requested and only the error message is
        // shown.
        Observable.concat(fundModel.getAccountAmount(), bankcardModel.getBankCardList())
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        // A single showProgress covers the whole concatenated stream. It is
                        // matched by the one hideProgress in doFinally, which runs once both parts
                        // end, fail or are disposed.
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(Object object) {
                        // The first item is an AccountBean and the second a List. The List branch
                        // is an unchecked cast to List<BankCardBean>, which relies on
                        // handleBaseListResult having produced BankCardBean elements.
                        if (object instanceof AccountBean) {
                            getView().loadWithCashData((AccountBean) object);
                        } else if (object instanceof List) {
                            getView().loadBankCardData((List<BankCardBean>) object);
                        }
                    }
                });
    }

    @Override
    public void withdrawCash(String count, int bindType, String card, String password, String code, String remark) {
        Map<String, Object> map = new HashMap<>();
        map.clear();
        // count is passed on as the string the caller supplied, with no parsing or range check
        // here.
        map.put("extract_money", count);
        map.put("bind_type", bindType);
        map.put("bank_card", card);
        map.put("verify_code", code);
        // An empty or null remark leaves the key out rather than sending an empty value.
        if (!StringUtils.isEmpty(remark)) {
            map.put("remark", remark);
        }

        // ParamsUtil.getMapRequest wraps the map for the request. handleResult discards the
        // payload, so only success or failure reaches the subscriber.
        RetrofitUtil.getDefault().withdrawCash(ParamsUtil.getMapRequest(map))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main())
                .subscribe(new MySubscriber<Object>() {

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(Object o) {
                        getView().withdrawCashSuccess();
                    }
                });

    }


}
