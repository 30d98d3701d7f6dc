/*
 * Loads feedback list pages of 10 items and fetches the customer service phone number. Each call
 * returns an Observable that has gone through the project's result handling and io_main
 * scheduling.
 */
package com.vallevel.platform.module.main.my.feedback.model;

import com.vallevel.platform.bean.feedback.FeedbackListBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.feedback.contract.FeedbackListContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 获取反馈列表的Model
 */

public class FeedbackListModelImpl extends BaseModel implements FeedbackListContract.FeedbackListModel {

    @Override
    public Observable<List<FeedbackListBean>> getFeedbackListData(int i) {
        // A fresh map per call, so no keys carry over from an earlier request.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("index", i);
        // Page size is fixed at 10, so getFeedbackListData(2) sends index=2 and pageSize=10.
        hashMap.put("pageSize", 10);
        return RetrofitUtil.getDefault().getFeedbackList(getParams(hashMap)).compose(RxResultCompat.handleBaseListResult(FeedbackListBean.class)).compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> getPhoneNumber() {
        // Sends only the base parameters from getParams(), and the result is unwrapped as a plain
        // String.
        return RetrofitUtil.getDefault().getPhoneNumber(getParams()).compose(RxResultCompat.<String>handleResult()).compose(RxSchedulerHepler.io_main());
    }
}
