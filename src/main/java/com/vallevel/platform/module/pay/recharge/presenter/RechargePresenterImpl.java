/*
 * Starts a recharge and checks its payment result for the bound view. getPayCharge validates the
 * amount and calls the charge-init endpoint, and its flatMap turns the returned state into either
 * the bean or an error, so only state "1" reaches _onNext. That handler sends the pay id to the
 * POS flow when record_channel is 3, and to recordPayId plus onChargeOrderInit otherwise.
 * getPersonalChargeCheck runs a single result query with no repeat. Both calls register their
 * subscription with addDisposable, bind to the view lifecycle and drive the progress indicator.
 */
package com.vallevel.platform.module.pay.recharge.presenter;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.pay.ChargeInitBean;
import com.vallevel.platform.module.pay.recharge.contract.RechargeContract;
import com.vallevel.platform.module.pay.recharge.model.RechargeModelImpl;
import com.vallevel.platform.utils.http.BaseException;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.HttpResult;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 充值 presenter
 */

public class RechargePresenterImpl extends BasePresenter<RechargeContract.View> implements RechargeContract.Presenter {

    private RechargeContract.RechargeModel rechargeModel;
    private String order_number;
    private Map<String, Object> objectMap;

    public RechargePresenterImpl(RechargeContract.View view) {
        super(view);
        order_number = "";
        this.rechargeModel = new RechargeModelImpl();
        this.objectMap = new HashMap<>();
    }

    /**
     * 充值初始化；record_channel 为 3 时走 POS 支付
     */
    @Override
    public void getPayCharge(int chargeType, int record_channel, String pay_money, String pay_remark) {
        BigDecimal bigDecimal;
        try {
            // A non-numeric amount such as "abc" throws NumberFormatException and stops here with
            // a message, before any request is sent.
            bigDecimal = new BigDecimal(pay_money);
        } catch (NumberFormatException e) {
            getView().showMessage("请输入正确的充值金额");
            return;
        }
        // compareTo returns -1, 0 or 1, so "< 1" rejects zero and negatives: "0.00" compares as 0
        // and is refused, while "0.01" gives 1 and passes.
        if (bigDecimal.compareTo(BigDecimal.ZERO) < 1) {
            getView().showMessage("请输入正确的充值金额");
            return;
        }
        // Per-request state is reset before the new request goes out.
        objectMap.clear();
        order_number = "";
        // The original pay_money string is sent, not the parsed BigDecimal.
        rechargeModel.getChargeInit(chargeType, record_channel, pay_money, pay_remark)
                .flatMap(new Function<HttpResult<ChargeInitBean>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(HttpResult<ChargeInitBean> chargeInitBeanHttpResult) throws Exception {
                        // A null body or null state throws inside this try and is turned into an
                        // error on the stream, so it reaches _onError instead of escaping from
                        // flatMap.
                        try {
                            ChargeInitBean chargeInitBean = chargeInitBeanHttpResult.getObj();
                            // State "1" continues as the bean, state "2" becomes an error carrying
                            // the already-paid message, and any other state becomes an error built
                            // from the response's code and message.
                            if (chargeInitBean.getState().equals("1")) {
                                return Observable.just((Object) chargeInitBean);
                            } else if (chargeInitBean.getState().equals("2")) {
                                return  Observable.error(new BaseException("验款通过 （已支付）!"));
                            }
                            return  Observable.error(new BaseException(chargeInitBeanHttpResult.getCode(),
                                            chargeInitBeanHttpResult.getMessage(), "00000000", ""));
                        } catch (Exception e) {
                            return Observable.error(e);
                        }
                    }
                })
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        // Progress is shown on subscribe, and doFinally below hides it after
                        // completion, error or disposal alike.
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
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        LogUtils.e(throwable);
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(Object initBean) {
                        LogUtils.d(initBean);
                        // flatMap emits Object, so the value is checked and cast back; the state
                        // check repeats the filter above.
                        if (initBean instanceof ChargeInitBean) {
                            ChargeInitBean chargeInitBean = (ChargeInitBean) initBean;
                            if (chargeInitBean.getState().equals("1")) {
                                getView().loadPayMoney(chargeInitBean.getPay_money());
                                // Channel 3 goes to the POS payment with pay id and amount; any
                                // other channel records the pay id and hands the whole init bean
                                // to the view.
                                if (record_channel == 3) {
                                    getView().loadPostPay(chargeInitBean.getPay_id(), chargeInitBean.getPay_money());
                                } else {
                                    getView().recordPayId(chargeInitBean.getPay_id());
                                    getView().onChargeOrderInit(chargeInitBean);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * 获取个人支付结果
     * @param personalCheck 查询订单
     */
    @Override
    public void getPersonalChargeCheck(String personalCheck) {
        // Only one query runs; unlike the polling presenter there is no repeatWhen, so the view
        // must call this again to check again.
        rechargeModel.getPersonalChargeCheck(personalCheck)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .subscribe(new MySubscriber<Integer>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        LogUtils.d(throwable);
                        getView().showMessage(throwable.message);
                        // Progress is hidden inside both handlers rather than by doFinally.
                        getView().hideProgress();
                    }

                    @Override
                    public void _onNext(Integer integer) {
                        if (integer == 1) {
                            getView().loadPaySuccess();
                        } else {
                            // A result other than 1 shows a message here, not loadPayFail.
                            getView().showMessage("支付失败");
                        }
                        getView().hideProgress();
                    }
                });

    }
}
