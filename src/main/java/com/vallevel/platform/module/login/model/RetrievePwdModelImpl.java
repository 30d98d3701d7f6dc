/*
 * Checks the SMS code entered during password recovery: phone number and code are put in the
 * cleared inherited paramsMap, wrapped by getParams and sent to verifyForgetSMSCode, and the
 * String result passes through handleResult and the io_main transformer.
 */
package com.vallevel.platform.module.login.model;

import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.login.contract.RetrievePwdContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class RetrievePwdModelImpl extends BaseModel implements RetrievePwdContract.Model {

    @Override
    public Observable<String> getVerifySMS(String mobilePhone, String verifyCode) {
        paramsMap.clear();
        paramsMap.put("mobile_phone", mobilePhone);
        paramsMap.put("verify_code", verifyCode);
        return RetrofitUtil.getDefault().verifyForgetSMSCode(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
