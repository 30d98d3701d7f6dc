/*
 * Declares order server calls as RxJava Observables: repurchase and payment-status check by order
 * number, and plain or merged order lists by an int type, a page and a listRows String.
 */
package com.vallevel.platform.module.main.my.order.contract;

import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack;
import com.vallevel.platform.bean.main.my.order.MergeOrderResponseInfo;
import com.vallevel.platform.bean.main.my.order.OrderBean;
import com.vallevel.platform.utils.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;

public interface OrderContract {

    interface OrderModel {

        Observable<HttpResult<String>> repurchaseOrder(String number);

        Observable<CheckOrderPayStatBack> check(String number);

        Observable<List<OrderBean>> getOrderList(int type, int page, String listRows);

        Observable<MergeOrderResponseInfo> getMergeOrderList(int type, int page, String listRows);
    }

}
