/*
 * Backs the booking cart with five requests: load, remove, count update, earnest-order submission
 * and member info. Each one passes its parameters through getParams, calls a
 * RetrofitUtil.getDefault() endpoint, and composes a result handler and the io_main transformer
 * into an Observable. The methods that take arguments share one map field, so each clears it
 * before filling.
 */
package com.vallevel.platform.module.main.shoppingcart.model;

import android.text.TextUtils;

import com.vallevel.platform.bean.main.shoppingcart.PayEarnestMoneyBean;
import com.vallevel.platform.bean.main.shoppingcart.PreCartDataResult;
import com.vallevel.platform.bean.main.shoppingcart.VipInfoBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.shoppingcart.contract.BookingOrderContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ReserveOrderModelImpl extends BaseModel implements BookingOrderContract.Model {

    /**
     * Shared by getRemoveReserve, getUpdateCount and getSubmitOrder; the clear at the top of each
     * keeps keys such as order_skus from one call out of the next.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    public Observable<PreCartDataResult> getCartData() {
        // getCartData and getVip take no arguments and call getParams() without a map, so they
        // leave the shared map untouched.
        return RetrofitUtil.getDefault().getCartReserveList(getParams())
                .compose(RxResultCompat.handleBaseResult(PreCartDataResult.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> getRemoveReserve(String productIds, String marketableProductIds) {
        map.clear();
        // Sends cart_product_ids when productIds is non-empty and falls back to sale_product_ids
        // otherwise, so when both are given only productIds is sent.
        if (!TextUtils.isEmpty(productIds)) {
            map.put("cart_product_ids", productIds);
        } else {
            map.put("sale_product_ids", marketableProductIds);
        }

        // Removal here uses handleResult and getUpdateCount below uses
        // handleBaseResult(String.class), the opposite pairing from GeneralOrderModelImpl.
        return RetrofitUtil.getDefault().getRemoveReserve(getParams(map))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> getUpdateCount(String id, String activityId, String count) {
        map.clear();
        map.put("id", id);
        map.put("activity_id", activityId);
        map.put("count", count);
        return RetrofitUtil.getDefault().getUpdateReserveCount(getParams(map))
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<PayEarnestMoneyBean> getSubmitOrder(String orderSkus, String orderCounts, long activityId, String productMoney, String productMoneyOriginal, int mbrCard) {
        map.clear();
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

    @Override
    public Observable<VipInfoBean> getVip() {
        return RetrofitUtil.getDefault().getOrderVip(getParams())
                .compose(RxResultCompat.handleBaseResult(VipInfoBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
