/*
 * Sends verification-code requests through the paramsMap inherited from BaseModel: each method
 * clears it, fills its keys, wraps it with getParams, then applies a result transformer and the
 * io_main transformer. checkVerify uses handleLoginResult to yield a UserBean, while resetVerify
 * uses handleBaseResult for a String.
 */
package com.vallevel.platform.module.login.model;

import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.login.contract.VerifyContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class CoderVerifyModelImpl extends BaseModel implements VerifyContract.Model {

    @Override
    public Observable<UserBean> checkVerify(String loginName, String code) {
        paramsMap.clear();
        paramsMap.put("login_name", loginName);
        paramsMap.put("verify_code", code);
        return RetrofitUtil.getDefault().checkVerify(getParams(paramsMap))
                .compose(RxResultCompat.handleLoginResult(UserBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> resetVerify(String loginName) {
        // Clearing first keeps keys from an earlier call on this instance, such as verify_code,
        // out of the resetVerify request.
        paramsMap.clear();
        paramsMap.put("login_name", loginName);
        return RetrofitUtil.getDefault().resetVerify(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
