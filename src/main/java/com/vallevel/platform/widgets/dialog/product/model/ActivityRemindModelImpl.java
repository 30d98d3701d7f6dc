/*
 * Packs the five reminder values into one request map, sends it, and returns the reply as an
 * observable after result handling and thread switching.
 */
package com.vallevel.platform.widgets.dialog.product.model;

import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;
import com.vallevel.platform.widgets.dialog.product.contract.ActivityRemindContract;

import io.reactivex.Observable;

import java.util.HashMap;

public class ActivityRemindModelImpl implements ActivityRemindContract.Model {

    @Override
    public Observable getActivityRemind(String sale_product_id, long activity_id, String product_name, String ahead_date, String activity_date) {
        // A new map is built on each call, so one call's values never carry over into another
        // request.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sale_product_id", sale_product_id);
        map.put("activity_id", activity_id);
        map.put("product_name", product_name);
        map.put("ahead_date", ahead_date);
        map.put("activity_date", activity_date);
        // handleResult is applied before io_main, so the reply is unwrapped first and only then
        // are the threads set for the subscriber.
        return RetrofitUtil.getDefault().getActivityRemind(ParamsUtil.getMapRequest(map))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
