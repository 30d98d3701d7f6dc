package com.vallevel.platform.utils.rx.event;

/**
 * 购物车页面刷新变化价格事件
 */

public class ProductSkuRefreshEvent {
}
