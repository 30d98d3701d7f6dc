package com.vallevel.platform.utils.rx.event;

/**
 * 消息已读标志事件
 */

public class MessageReadSignEvent {
}
