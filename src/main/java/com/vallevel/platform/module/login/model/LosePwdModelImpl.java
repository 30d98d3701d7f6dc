/*
 * Requests a forgot-password SMS code: getSMS clears the inherited paramsMap, stores the user's
 * keyword under forget_pwd_keyword, wraps it with getParams and emits the handled String result
 * through the io_main transformer.
 */
package com.vallevel.platform.module.login.model;

import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.login.contract.LosePwdContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class LosePwdModelImpl extends BaseModel implements LosePwdContract.Model {


    @Override
    public Observable<String> getSMS(String keyword) {
        paramsMap.clear();
        paramsMap.put("forget_pwd_keyword", keyword);
        return RetrofitUtil.getDefault().forgetPwdSendCode(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

}
