/*
 * Fetches one page of fund records, ten per page, optionally filtered by record type, and unwraps
 * the response into a list of RecordBean.
 */
package com.vallevel.platform.module.main.my.fund.model;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.main.my.fund.RecordBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.fund.contract.RecordContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordModelImpl extends BaseModel implements RecordContract.RecordModel {

    @Override
    public Observable<List<RecordBean>> getRecordDataList(int index, String recordType) {
        // A new map for each call keeps page requests from sharing parameters.
        Map<String, Object> params = new HashMap<>();
        // For example, a null or "" recordType sends only index and pageSize, with no record_type
        // key.
        if (!StringUtils.isEmpty(recordType)) {
            params.put("record_type", recordType);
        }
        params.put("index", index);
        params.put("pageSize", 10);
        return RetrofitUtil.getDefault().getRecordList(getParams(params))
                .compose(RxResultCompat.handleBaseListResult(RecordBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

}
