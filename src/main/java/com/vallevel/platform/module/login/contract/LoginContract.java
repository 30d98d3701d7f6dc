/*
 * Declares only a model side, with no view or presenter, for account requests: logout, user info,
 * server date, profile edits and version check, each returned as an RxJava Observable.
 */
package com.vallevel.platform.module.login.contract;

import com.vallevel.platform.bean.login.UpdateBean;

import io.reactivex.Observable;

public interface LoginContract {

    interface LoginModel {

        Observable<String> getLogout();

        Observable<Object> getUserInfo();

        Observable<String> getSysDate();

        Observable<Object> updateLoginName(String loginName);

        Observable<Object> updateUserHead(String imgUrl);

        Observable<Object> updateNikeName(String nike_name);

        Observable<UpdateBean> checkVersion();

    }

}
