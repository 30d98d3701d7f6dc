/*
 * Issues three registration requests through Retrofit: a user-field existence check, sending an
 * SMS code, and verifying that code. Each method fills the paramsMap field it shares with
 * BaseModel, wraps it with getParams, unwraps the response through RxResultCompat and applies the
 * io-to-main schedulers. The map is filled before the observable is returned.
 */
package com.vallevel.platform.module.login.register.model;

import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.login.register.contract.RegisterActivityContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class RegisterActivityModelIml extends BaseModel implements RegisterActivityContract.Model {
    @Override
    public Observable<Integer> getUserExist(String key, String value) {
        // paramsMap is a shared field, so it is cleared first; otherwise keys from an earlier call
        // would go out with this one.
        paramsMap.clear();
        paramsMap.put("param_key", key);
        paramsMap.put("param_value", value);
        // Unlike the two SMS calls, this one uses handleBaseResult with Integer.class to read a
        // typed value.
        return RetrofitUtil.getDefault().getUserExist(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.<Integer>io_main());
    }

    @Override
    public Observable<String> getSMS(String mobilePhone) {
        paramsMap.clear();
        paramsMap.put("mobile_phone", mobilePhone);
        return RetrofitUtil.getDefault().getRegisterSMS(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.<String>io_main());
    }

    @Override
    public Observable<String> getVerifySMS(String mobilePhone, String verifyCode) {
        paramsMap.clear();
        paramsMap.put("mobile_phone", mobilePhone);
        paramsMap.put("verify_code", verifyCode);
        return RetrofitUtil.getDefault().getVerifyRegisterSMS(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.<String>io_main());
    }
}
