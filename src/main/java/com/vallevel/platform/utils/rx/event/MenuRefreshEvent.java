package com.vallevel.platform.utils.rx.event;

/**
 * 头部菜单管理刷新首页事件
 */

public class MenuRefreshEvent {
}
