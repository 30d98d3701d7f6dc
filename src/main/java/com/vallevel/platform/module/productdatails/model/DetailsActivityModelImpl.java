/*
 * Implements the details Model by building Retrofit calls from RetrofitUtil.getDefault(), each
 * passed through RxResultCompat.handleBaseResult with the expected result class and then
 * RxSchedulerHepler.io_main(). Only checkVersion adds its own parameters; the cart count and
 * customer-service calls send getParams() with no arguments.
 */
package com.vallevel.platform.module.productdatails.model;

import com.vallevel.platform.bean.login.UpdateBean;
import com.vallevel.platform.bean.main.category.NtalkerBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.productdatails.contract.DetailsActivityContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class DetailsActivityModelImpl extends BaseModel implements DetailsActivityContract.Model {

    @Override
    public Observable<UpdateBean> checkVersion(String version, String system) {
        // paramsMap is an inherited field shared by every call on this instance, so it is cleared
        // before version and system are put in, keeping keys from an earlier request out of this
        // one.
        paramsMap.clear();
        paramsMap.put("version", version);
        paramsMap.put("system", system);
        return RetrofitUtil.getDefault()
                .checkVersion(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(UpdateBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> getCartCount() {
        return RetrofitUtil.getDefault()
                .getUserCartCount(getParams())
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<NtalkerBean> getCustomService() {
        return RetrofitUtil.getDefault()
                .getCustomService(getParams())
                .compose(RxResultCompat.handleBaseResult(NtalkerBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
