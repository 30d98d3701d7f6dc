package com.vallevel.platform.utils.rx.event;

/**
 * 客户申请成功事件
 */

public class CustomSuccessEvent {
}
