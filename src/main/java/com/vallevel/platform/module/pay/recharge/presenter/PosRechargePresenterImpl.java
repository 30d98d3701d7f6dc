/*
 * Polls the personal recharge check through the recharge model and reports each result to the
 * bound view. The model call is subscribed again five seconds after every completion. takeUntil
 * lets a result of 1 through and then completes the chain, which ends the repeating. The
 * subscription is tied to the view lifecycle with bindToLife and registered with addDisposable, so
 * unbinding or disposing the presenter also stops it. Errors are logged and their message is
 * shown.
 */
package com.vallevel.platform.module.pay.recharge.presenter;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.pay.recharge.contract.PosRechargeContract;
import com.vallevel.platform.module.pay.recharge.contract.RechargeContract;
import com.vallevel.platform.module.pay.recharge.model.RechargeModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

/**
 * 充值 presenter
 */

public class PosRechargePresenterImpl extends BasePresenter<PosRechargeContract.View> implements PosRechargeContract.Presenter {

    /**
     * Created in the constructor and used for every check request.
     */
    private RechargeContract.RechargeModel rechargeModel;

    public PosRechargePresenterImpl(PosRechargeContract.View view) {
        super(view);
        this.rechargeModel = new RechargeModelImpl();
    }

    /**
     * 获取个人支付结果（每 5 秒重复查询）
     * @param personalCheck 查询订单
     */
    @Override
    public void getPersonalChargeCheckLoad(String personalCheck) {
        // Each time the check completes, repeatWhen waits five seconds and subscribes again, so
        // polling runs until a successful result, an error, view unbinding or disposal stops it.
        rechargeModel.getPersonalChargeCheck(personalCheck)
                .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Object> objectObservable) throws Exception {
                        // Each completion notice from the check becomes one delayed value, and
                        // emitting it makes repeatWhen subscribe to the check again; completing or
                        // erroring the returned stream would end the repeat instead.
                        return objectObservable.flatMap(new Function<Object, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Object o) throws Exception {
                                try {
                                    // 5 * 1000 ms gives five seconds between the end of one check
                                    // and the start of the next.
                                    return Observable.just(1).delay(5 * 1000, TimeUnit.MILLISECONDS);
                                } catch (Exception e) {
                                    return Observable.error(e);
                                }

                            }
                        });
                    }
                })
                .takeUntil(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) throws Exception {
                        // takeUntil still passes the matching value downstream before completing,
                        // so _onNext sees the 1 and can report success.
                        return integer == 1;
                    }
                })
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<Integer>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        LogUtils.d(throwable);
                        getView().showMessage(throwable.message);

                    }

                    @Override
                    public void _onNext(Integer integer) {
                        LogUtils.d(integer);
                        if (integer == 1) {
                            getView().loadPaySuccess();
                        } else {
                            // Any result other than 1 lands here on every poll while the repeat
                            // keeps running, so the view may receive several failure calls before
                            // a success.
                            getView().loadPayFail("支付失败");
                        }
                    }
                });

    }
}
