/*
 * Implements the authentication model with three read requests and one submit request, each sent
 * through RetrofitUtil.getDefault() with parameters built by the inherited getParams. The reads
 * unwrap a typed bean or an Integer with handleBaseResult, while the submit uses handleResult
 * typed as String. The submit is the only method that writes to the shared paramsMap field, so it
 * rebuilds that map before each request.
 */
package com.vallevel.platform.module.main.my.account.model;

import com.vallevel.platform.bean.main.my.auth.AuthAccountBean;
import com.vallevel.platform.bean.main.my.auth.AuthAddressBean;
import com.vallevel.platform.bean.main.my.auth.AuthInfoBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.account.AuthInfoContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class AuthModelImpl extends BaseModel implements AuthInfoContract.AuthInfoModel {

    @Override
    public Observable<Integer> checkAuthAccount() {
        return RetrofitUtil.getDefault().checkAuthAccount(getParams())
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<AuthAccountBean> getAuthAccount() {
        return RetrofitUtil.getDefault().getAuthAccount(getParams())
                .compose(RxResultCompat.handleBaseResult(AuthAccountBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<AuthInfoBean> getAuthInfo() {
        return RetrofitUtil.getDefault().getAuthInfo(getParams())
                .compose(RxResultCompat.handleBaseResult(AuthInfoBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> upDataAuthInfo(String userRealName, String uesr_cardid, String uesr_cardid_img, String user_company_address_deails,
                                             String user_company_img, AuthAddressBean authAddressBean) {
        // Clearing first keeps keys from any earlier use of the shared map out of this request;
        // every call then sets all eight keys.
        paramsMap.clear();
        paramsMap.put("user_real_name", userRealName);
        paramsMap.put("user_manage_cardid", uesr_cardid);
        paramsMap.put("user_manage_cardid_img", uesr_cardid_img);
        paramsMap.put("user_company_address_deails", user_company_address_deails);
        paramsMap.put("user_company_img", user_company_img);
        // The three address parts come from the AuthAddressBean. A null bean throws a
        // NullPointerException here, and AuthInfoPresenterImpl.uploadAuthEdit checks for null
        // before calling.
        paramsMap.put("user_company_address_province", authAddressBean.getUser_company_address_province());
        paramsMap.put("user_company_address_city", authAddressBean.getUser_company_address_city());
        paramsMap.put("user_company_address_county", authAddressBean.getUser_company_address_county());
        // Unlike the reads, the String result goes through handleResult with no class argument.
        return RetrofitUtil.getDefault().upDataAuthEdit(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
