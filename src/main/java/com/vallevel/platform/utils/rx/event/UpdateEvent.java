/*
 * Stateless, with nothing but an empty public no-argument constructor.
 */
package com.vallevel.platform.utils.rx.event;

/**
 * 更新购物车的界面事件
 */

public class UpdateEvent {
    public UpdateEvent() {
    }
}
