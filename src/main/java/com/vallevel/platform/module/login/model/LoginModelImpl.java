/*
 * Builds the account requests behind LoginContract.LoginModel through RetrofitUtil.getDefault(),
 * each followed by a result transformer from RxResultCompat and then RxSchedulerHepler.io_main().
 * Calls without arguments pass getParams() alone; the three profile updates reuse the inherited
 * paramsMap, clearing it first, and checkVersion builds its own map. The transformer sets the
 * emitted type: handleResult passes the raw result on, while handleBaseResult takes a class for
 * typed data.
 */
package com.vallevel.platform.module.login.model;

import com.blankj.utilcode.util.AppUtils;
import com.vallevel.platform.bean.login.UpdateBean;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.login.contract.LoginContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class LoginModelImpl extends BaseModel implements LoginContract.LoginModel {
    @Override
    public Observable<String> getLogout() {
        return RetrofitUtil.getDefault().getLogout(getParams())
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    @Override
    public Observable<Object> getUserInfo() {
        // Handing UserBean.class to handleBaseResult types the data, but the declared return is
        // Observable<Object>, so callers such as VerifyPresenterImpl test instanceof before using
        // it.
        return RetrofitUtil.getDefault().query_user_info(getParams())
                .compose(RxResultCompat.handleBaseResult(UserBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    /**
     * 获取系统时间
     *
     * @return
     */
    @Override
    public Observable<String> getSysDate() {
        return RetrofitUtil.getDefault().getSysDate(getParams())
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> updateLoginName(String loginName) {
        // Cleared before each put so that a key left by another update on this instance, like
        // nick_name, is not sent along with login_name.
        paramsMap.clear();
        paramsMap.put("login_name", loginName);
        return RetrofitUtil.getDefault().updateLoginName(getParams((paramsMap)))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    /**
     * update user head imgurl
     *
     * @param url
     * @return
     */
    @Override
    public Observable<Object> updateUserHead(String url) {
        paramsMap.clear();
        paramsMap.put("user_head_imgurl", url);
        return RetrofitUtil.getDefault().updateUserHead(getParams(paramsMap))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    /**
     * update nike name
     *
     * @param nike_name
     * @return
     */
    @Override
    public Observable<Object> updateNikeName(String nike_name) {
        paramsMap.clear();
        paramsMap.put("nick_name", nike_name);
        return RetrofitUtil.getDefault().updateUserNikeName(getParams(paramsMap))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());
    }


    @Override
    public Observable<UpdateBean> checkVersion() {
        // A fresh local map rather than paramsMap, so this call neither reads nor disturbs keys
        // the profile updates leave behind; code is the installed app version code from AppUtils,
        // and system is fixed to android.
        Map<String, Object> map = new HashMap<>();
        map.put("code", AppUtils.getAppVersionCode());
        map.put("system", "android");
        return RetrofitUtil.getDefault().checkVersion(getParams(map))
                .compose(RxResultCompat.handleBaseResult(UpdateBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
