/*
 * Sends the new login or pay password to its own RetrofitUtil endpoint under the same new_password
 * key and returns the server reply through the shared result and scheduler transformers.
 * ChangePwdPresenterImpl has already matched the password against its confirmation before either
 * method runs.
 */
package com.vallevel.platform.module.main.my.security.pwd.model;

import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.security.pwd.ChangePwdContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class ChangePwdModelImpl extends BaseModel implements ChangePwdContract.Model {
    @Override
    public Observable<Object> changePwd(String password) {
        // paramsMap is inherited and reused, so clearing it keeps fields from earlier requests out
        // of this one.
        paramsMap.clear();
        paramsMap.put("new_password", password);

        return RetrofitUtil.getDefault()
                .changeLoginPwd(getParams(paramsMap))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());

    }

    @Override
    public Observable<Object> changePayPwd(String password) {
        paramsMap.clear();
        paramsMap.put("new_password", password);

        return RetrofitUtil.getDefault()
                .changePayPwd(getParams(paramsMap))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());

    }

}
