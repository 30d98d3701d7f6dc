/*
 * Holds no fields; the no-argument constructor is its only member.
 */
package com.vallevel.platform.utils.rx.event;

/**
 * 普卡年指标不足发送的事件
 */

public class ClubCardLimitLackingEvent {
    public ClubCardLimitLackingEvent(){

    }
}
