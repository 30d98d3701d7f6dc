/*
 * Stateless; its class is its only content, with an empty constructor.
 */
package com.vallevel.platform.utils.rx.event;

/**
 * 刷新首页事件
 */

public class RefreshHomeEvent {
    public RefreshHomeEvent() {
    }
}
