/*
 * Wraps payment endpoints of the default Retrofit service in Observables: parameters pass through
 * getParams, an RxResultCompat transformer unwraps the reply, and RxSchedulerHepler.io_main sets
 * the threads. Some methods build a fresh map, while payCheck and getPosPayInfo reuse the
 * inherited paramsMap. getPayOrderList and getPayVerify reshape the reply before emitting it, and
 * getPosPayInfo polls.
 */
package com.vallevel.platform.module.pay.model;

import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.pay.PayOrderBean;
import com.vallevel.platform.bean.pay.PayOrderListData;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.pay.contract.PayContract;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.HttpResult;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PayModelImpl extends BaseModel implements PayContract.PayModel {

    @Override
    public Observable<String> gateway(Map<String, Object> params) {
        // The caller's map is handed to getParams as given, with no clearing here, and
        // handleResult emits the reply as a String.
        return RetrofitUtil.getDefault().gateway(getParams(params))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());

    }


    public Observable<AccountBean> getPayAccountInfo() {
        return RetrofitUtil.getDefault().payAccount(getParams())
                .compose(RxResultCompat.handleBaseResult(AccountBean.class))
                .compose(RxSchedulerHepler.io_main());
    }


    public Observable<PayOrderListData> getPayOrderList(String payid) {
        Map<String, Object> params = new HashMap<>();
        params.put("payid", payid);
        return RetrofitUtil.getDefault().payOrderList(getParams(params))
                .compose(RxResultCompat.handleHttpResultList(PayOrderBean.class)).map(new Function<HttpResult<List<PayOrderBean>>, PayOrderListData>() {
                    @Override
                    public PayOrderListData apply(HttpResult<List<PayOrderBean>> listHttpResult) throws Exception {
                        List<Integer> payTypeList = new ArrayList<>();
                        // A missing pay_type becomes an empty list, so PayOrderListData always
                        // gets a non-null list; a present one is copied, e.g. [1, 3] becomes a new
                        // list [1, 3].
                        if (listHttpResult.getPay_type() != null) {
                            payTypeList.addAll(listHttpResult.getPay_type());
                        }
                        PayOrderListData data = new PayOrderListData(listHttpResult.getObj(), payTypeList);
                        return data;
                    }
                })
                .compose(RxSchedulerHepler.io_main());
    }


    public Observable<String> getPayVerify(){
        return RetrofitUtil.getDefault().getPayVerify(getParams())
                .compose(RxResultCompat.<String>handleResult())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // handleResult yields the reply as a JSON string here, which is parsed
                        // again into an HttpResult so that only its message text is emitted.
                        HttpResult<String> result=GsonUtil.getInstance().fromJson(s,HttpResult.class);
                        return Observable.just(result.getMessage());
                    }
                })
                .compose(RxSchedulerHepler.io_main());
    }


    public Observable<String> payCheckVerify(String verifyCode){
        Map<String,Object> params=new HashMap<>();
        params.put("verify_code",verifyCode);
        return RetrofitUtil.getDefault().payCheckVerify(getParams(params))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }


    public Observable<Integer> query_account_credit() {
        return RetrofitUtil.getDefault().query_account_credit(getParams())
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Integer> payCheck(String payid) {
        // Clears the shared paramsMap before adding payid, so an entry left by another call on
        // this instance is not sent along.
        paramsMap.clear();
        paramsMap.put("payid", payid);
        return RetrofitUtil.getDefault().payCheck(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Integer> getPosPayInfo(String payid) {
        paramsMap.clear();
        // The payid is built into the request once here, so every repeat below resends the same
        // payid.
        paramsMap.put("payid", payid);
        // Poll the payment status again every 5 seconds
        return RetrofitUtil.getDefault()
                .payCheck(getParams(paramsMap))
                .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Object> objectObservable) throws Exception {
                        return objectObservable.flatMap(new Function<Object, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Object o) throws Exception {
                                try {
                                    return Observable.just(1)
                                            .delay(5000, TimeUnit.MILLISECONDS);
                                } catch (Exception e) {
                                    return Observable.error(e);
                                }
                            }
                        });
                    }
                })
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
