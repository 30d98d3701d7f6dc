/*
 * Holds one int userState, which reads 0 until set.
 */
package com.vallevel.platform.bean.login;

public class VerifyUserNameBean {

    private int userState;

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }
}
