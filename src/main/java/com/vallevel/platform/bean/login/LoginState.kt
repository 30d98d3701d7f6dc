/*
 * Closed set of login outcomes: success with user data, failure, or first login.
 */
package com.vallevel.platform.bean.login

sealed class LoginState{
    class LoginSuccess(val userData: UserBean) : LoginState()
    class LoginFail(val errorMessage: String? = "") : LoginState()
    class FirstLogin(val loginName: String, val message: String? = "") : LoginState()
}
