/*
 * Sends the new login password for a phone number at the end of recovery. Unlike the other login
 * models, it wraps paramsMap with ParamsUtil.getMapRequest instead of getParams, so the request
 * body follows that helper's format. The map is cleared first, so only mobile_phone and
 * new_password go out.
 */
package com.vallevel.platform.module.login.model;

import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.login.contract.ResetLoginPwdContract;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class ResetLoginPwdModelImpl extends BaseModel implements ResetLoginPwdContract.Model {

    @Override
    public Observable<String> resetLoginPwd(String mobilePhone, String new_password) {
        paramsMap.clear();
        paramsMap.put("mobile_phone", mobilePhone);
        paramsMap.put("new_password", new_password);
        return RetrofitUtil.getDefault().forgetResetPwd(ParamsUtil.getMapRequest(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
