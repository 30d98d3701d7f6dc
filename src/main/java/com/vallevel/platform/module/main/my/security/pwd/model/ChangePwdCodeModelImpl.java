/*
 * Issues the four verification-code requests for login and pay passwords through RetrofitUtil.
 * Each reply passes through the shared result and scheduler transformers before it reaches
 * ChangePwdCodePresenterImpl. The two send requests use the no-argument getParams, while the two
 * check requests refill the inherited paramsMap with verify_code and pass it to getParams.
 */
package com.vallevel.platform.module.main.my.security.pwd.model;

import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.security.pwd.ChangePwdCodeContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class ChangePwdCodeModelImpl extends BaseModel implements ChangePwdCodeContract.ChangePwdCodeModel {

    @Override
    public Observable<Object> getPwdVerifyCode() {

        // This method neither clears nor fills paramsMap; the request carries only what the
        // no-argument getParams builds.
        return RetrofitUtil.getDefault()
                .getLoginPwdVerifyCode(getParams())
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> checkPwdVeriftyCode(String verifyCode) {
        // The map is cleared before each check so that only this call's verify_code is sent;
        // checkPayPwdVeriftyCode does the same.
        paramsMap.clear();
        paramsMap.put("verify_code", verifyCode);

        return RetrofitUtil.getDefault()
                .CheckLoginPwdVerifyCode(getParams(paramsMap))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> getPayPwdVerifyCode() {

        return RetrofitUtil.getDefault()
                .getPayPwdVerifyCode(getParams())
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> checkPayPwdVeriftyCode(String verifyCode) {

        paramsMap.clear();
        paramsMap.put("verify_code", verifyCode);

        return RetrofitUtil.getDefault()
                .checkPayPwdVeriftyCode(getParams(paramsMap))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
