package com.vallevel.platform.module.base;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * IModel基类
 */
public interface IBaseModel {

    /**
     *
     * 需要动态替换参数的方法
     */
    RequestBody getParams(Map<String, Object> params);

    /**
     * 不需要请求参数的方法使用
     *
     * @return
     */
    RequestBody getParams();
}
