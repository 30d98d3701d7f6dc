package com.vallevel.platform.utils.rx.event;

/**
 * 用于账户信息刷新事件
 */

public class AccountEvent {
}
