package com.vallevel.platform.utils.rx.event.confirm;

/**
 * 从确认订单页返回时发出；只靠类型传递信号。
 */
public class ConfirmBackEvent {
}
