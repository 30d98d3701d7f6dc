/*
 * Has no fields, so every instance is interchangeable with another.
 */
package com.vallevel.platform.utils.rx.event;

/**
 * 加载到页面时需要调用接口事件
 */

public class LoadToPageEvent {
    public LoadToPageEvent(){

    }
}
