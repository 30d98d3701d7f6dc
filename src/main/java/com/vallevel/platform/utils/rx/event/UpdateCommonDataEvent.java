package com.vallevel.platform.utils.rx.event;

/**
 * 更新共用数据事件
 */

public class UpdateCommonDataEvent {
}
