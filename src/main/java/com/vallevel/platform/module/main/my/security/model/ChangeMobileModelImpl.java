/*
 * Builds the three change-mobile requests. Each method refills the inherited paramsMap with its
 * own fields, wraps it through getParams and calls the matching RetrofitUtil endpoint. It then
 * runs the reply through the shared result and scheduler transformers before
 * ChangeMobilePresenterImpl subscribes.
 */
package com.vallevel.platform.module.main.my.security.model;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.security.contract.ChangeMobileContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class ChangeMobileModelImpl extends BaseModel implements ChangeMobileContract.ChangeMobileModel {


    @Override
    public Observable<String> getChangeMobileVerifyCode(String mobilePhone) {

        // paramsMap is inherited and reused by every call, so it is cleared first; otherwise a
        // verify_code left by an earlier call would be sent along with this request.
        paramsMap.clear();
        // A null or empty number (StringUtils.isEmpty) leaves mobile_phone out, so the request
        // goes out with no number at all.
        if (!StringUtils.isEmpty(mobilePhone))
            paramsMap.put("mobile_phone", mobilePhone);

        return RetrofitUtil.getDefault()
                .getChangeMobileVerifyCode(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());

    }

    @Override
    public Observable<String> checkVerifyCode(String verifyCode) {

        paramsMap.clear();
        paramsMap.put("verify_code", verifyCode);

        return RetrofitUtil.getDefault()
                .checkChangeMobileVerifyCode(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());

    }


    @Override
    public Observable<String> bindNewMobilePhone(String newPhone, String verifyCode) {

        paramsMap.clear();
        paramsMap.put("new_phone", newPhone);
        paramsMap.put("verify_code", verifyCode);

        return RetrofitUtil.getDefault()
                .changeUserPhoneEdit(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());

    }
}
