/*
 * Declares only an empty public constructor and holds no state.
 */
package com.vallevel.platform.utils.rx.event;

/**
 * 忘记密码页面发送的绑定手机号跳转事件
 */

public class LosePwdEvent {
    public LosePwdEvent() {

    }
}
