/*
 * Implements TemplateModel against the default Retrofit service. Each method builds its request
 * map, passes it through getParams and composes an RxResultCompat handler matched to the expected
 * shape. Lists use handleBaseListResult, one TemplateDetailBean uses handleBaseResult, and the
 * String results of remove and save use handleResult. Each chain ends with
 * RxSchedulerHepler.io_main.
 */
package com.vallevel.platform.module.main.category.custom.model;

import com.vallevel.platform.bean.main.category.CustomTemplateBean;
import com.vallevel.platform.bean.main.category.TemplateDetailBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.category.custom.BrandCustomContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomTemplateModel extends BaseModel implements BrandCustomContract.TemplateModel {

    @Override
    public Observable<List<CustomTemplateBean>> getTemplateList() {
        // The list request has no fields of its own, so the no-argument getParams() is used.
        return RetrofitUtil.getDefault().getTemplateList(getParams())
                .compose(RxResultCompat.handleBaseListResult(CustomTemplateBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<TemplateDetailBean> getTemplateDetailData(int id) {
        Map<String, Object> params = new HashMap<>();
        // Detail and removal both identify the template through the same template_id key.
        params.put("template_id", id);
        return RetrofitUtil.getDefault().getTemplateDetail(getParams(params))
                .compose(RxResultCompat.handleBaseResult(TemplateDetailBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> removeTemplate(int templateId) {
        Map<String, Object> params = new HashMap<>();
        params.put("template_id", templateId);
        return RetrofitUtil.getDefault().removeTemplate(getParams(params))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> saveTemplate(String title, Map<String, Object> params) {
        // Only the params map is sent through getParams; the title argument is not read in this
        // method.
        return RetrofitUtil.getDefault().addTemplate(getParams(params))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

}
