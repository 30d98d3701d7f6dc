package com.vallevel.platform.utils.rx.event;

/**
 * 购物车商品数量变化事件：收到后重新读取购物车数量（主页角标等）。
 */
public class UpdateCartCountEvent {
}
