/*
 * Checks the entered login name and password, sends the MD5 of the password to "/login" through
 * the repository, and turns the resulting Resource stream into LoginState values on loginLiveData.
 * An AtomicBoolean lets only one login request run at a time and is cleared when the first result
 * that is not Loading arrives. A separate call clears the stored user data on logout, and its
 * subscription is disposed in onCleared.
 */
package com.vallevel.platform.module.login.v2.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.EncryptUtils
import com.vallevel.platform.bean.login.LoginState
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.database.DataBaseHelper
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.Validator
import com.vallevel.platform.utils.applog.TkLogAgent
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource
import com.dorletec.repo.source.remote.ResponseException
import com.dorletec.repo.source.remote.SessionManager
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class LoginViewModel : BaseViewModel() {

    private val _loginLiveData: MediatorLiveData<LoginState> = MediatorLiveData()
    val loginLiveData: LiveData<LoginState> = _loginLiveData

    /**
     * Holds only the latest logout subscription, so that subscription is disposed in onCleared.
     */
    private var mObservable: Disposable? = null

    /**
     * True while a login request is in flight; login sets it and releases it once a final result
     * arrives.
     */
    private val loadState = AtomicBoolean(false)

    fun loginOutClean() {
        mObservable = DataBaseHelper.instance
                .loginOutClean()
                .subscribe {
                    // 退出登录清除个人信息和系列数据
                }
    }

    override fun onCleared() {
        super.onCleared()
        mObservable?.dispose()
    }

    fun login(login_name: String, user_pwd: String) {
        if (login_name.isEmpty()) {
            updateToastMessage("请输入账号")
            return
        }
        if (user_pwd.isEmpty()) {
            updateToastMessage("请输入密码")
            return
        }

        // Checks run in order and stop at the first failure, so a 5-character password shows
        // "请输入正确密码" before the user name is checked.
        if (user_pwd.length < 6) {
            updateToastMessage("请输入正确密码")
            return
        }

        if (!Validator.isLoginUser(login_name)) {
            updateToastMessage("请输入正确的用户名")
            return
        }

        // If a request is already running, compareAndSet fails and a second tap returns silently,
        // with no toast.
        if (!loadState.compareAndSet(false, true)) {
            // 说明前面有一个请求正在发送，忽略本次请求
            return
        }

        // The password is sent as a lowercase hex MD5 digest, never as plain text.
        val md5 = EncryptUtils.encryptMD5ToString(user_pwd).toLowerCase(Locale.getDefault())
        val requestLiveData = AppDataRepository.get().requestObjectResult(
                "/login", mapOf(
                "login_name" to login_name,
                "user_pwd" to md5
        ), UserBean::class.java
        )

        updateLoadingState(true)
        _loginLiveData.addSource(requestLiveData, Observer {
            // While the result is Loading, the source stays attached; the first Success or Error
            // result detaches it, hides loading and frees the flag for a new login.
            if (it !is Resource.Loading) {
                _loginLiveData.removeSource(requestLiveData)
                updateLoadingState(false)
                loadState.set(false)
            }
            when (it) {
                is Resource.Success -> it.data?.let { user ->
                    _loginLiveData.value = LoginState.LoginSuccess(user)
                    // 设置日志上传的token信息
                    TkLogAgent.setSessionToken(SessionManager.get().current)
                }
                is Resource.Error ->
                    it.reason.let { reason ->
                        when {
                            // A server error with code 500 is treated as a first login that
                            // carries the login name; every other error becomes LoginFail. A
                            // Success with null data emits nothing.
                            reason is ResponseException && reason.code == 500 ->
                                _loginLiveData.value = LoginState.FirstLogin(login_name, reason.message)
                            else ->
                                _loginLiveData.value = LoginState.LoginFail(reason.message)
                        }
                    }
                else -> {}
            }
        })
    }

}
