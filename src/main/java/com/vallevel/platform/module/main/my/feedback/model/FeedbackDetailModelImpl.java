/*
 * Fetches one feedback record: the id is sent as suggest_id, the response is unwrapped into a
 * FeedbackDetailBean, and the result is delivered through RxSchedulerHepler.io_main.
 */
package com.vallevel.platform.module.main.my.feedback.model;

import com.vallevel.platform.bean.feedback.FeedbackDetailBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.feedback.contract.FeedbackDetailContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

/**
 * <p>
 * 获得数据
 */

public class FeedbackDetailModelImpl extends BaseModel implements FeedbackDetailContract.FeedbackDetailModel {

    @Override
    public Observable<FeedbackDetailBean> getFeedbackDetail(String id) {
        // paramsMap is an inherited field that keeps its entries between calls, so it is cleared
        // first and only suggest_id is sent.
        paramsMap.clear();
        paramsMap.put("suggest_id", id);
        return RetrofitUtil.getDefault().getFeedbackDetail(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(FeedbackDetailBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
