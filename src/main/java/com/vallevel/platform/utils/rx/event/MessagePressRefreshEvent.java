package com.vallevel.platform.utils.rx.event;

/**
 * 首页消息提示显示事件
 */

public class MessagePressRefreshEvent {
}
