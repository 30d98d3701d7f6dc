/*
 * Builds the booking order request. Each argument goes into a map under a snake_case field name,
 * and BaseModel's getParams turns that map into the request parameters. RxResultCompat unwraps the
 * call's Observable into a PayEarnestMoneyBean, and RxSchedulerHepler.io_main then sets its
 * schedulers. Nothing is sent until the caller subscribes.
 */
package com.vallevel.platform.widgets.dialog.cart.model;

import com.vallevel.platform.bean.main.shoppingcart.PayEarnestMoneyBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;
import com.vallevel.platform.widgets.dialog.cart.contract.ReserveContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Places a booking order paid by deposit through /pre_order/add, with the same fields as the
 * booking cart's own model.
 */
public class ReserveModelImpl extends BaseModel implements ReserveContract.Model {

    @Override
    public Observable<PayEarnestMoneyBean> getSubmitOrder(String orderSkus, String orderCounts, long activityId,
                                                          String productMoney, String productMoneyOriginal, int mbrCard) {
        // Values go into the map as given: activity_id and mbr_card stay numbers, and the two
        // money fields stay the caller's strings.
        Map<String, Object> map = new HashMap<>();
        map.put("order_skus", orderSkus);
        map.put("order_counts", orderCounts);
        map.put("activity_id", activityId);
        map.put("product_money", productMoney);
        map.put("product_money_original", productMoneyOriginal);
        map.put("mbr_card", mbrCard);
        return RetrofitUtil.getDefault().submitEarnestOrder(getParams(map))
                .compose(RxResultCompat.handleBaseResult(PayEarnestMoneyBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
