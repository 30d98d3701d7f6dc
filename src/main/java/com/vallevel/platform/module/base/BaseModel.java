/*
 * Base for models that build okhttp request bodies. Each instance draws one random UUID as its log
 * token when it is constructed. Both getParams variants pass a parameter map and that token to
 * ParamsUtil.getMapRequest, so every body built by one model carries the same token.
 */
package com.vallevel.platform.module.base;

import com.vallevel.platform.utils.ParamsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.RequestBody;

/**
 * Model基类
 */
public abstract class BaseModel implements IBaseModel{
    private String log_token;
    protected Map<String, Object> paramsMap;

    public BaseModel() {
        paramsMap = new HashMap<>();
        log_token = UUID.randomUUID().toString();
    }

    public String getLogToken(){
        return log_token;
    }

    /**
     *
     * 需要动态替换参数的方法
     */
    @Override
    public RequestBody getParams(Map<String, Object> params) {
        // A null map is swapped for an empty one, so this call then behaves like getParams() with
        // no arguments.
        if(params == null){
            params =new HashMap<>();
        }
        return ParamsUtil.getMapRequest(params,log_token);
    }

    /**
     * 不需要请求参数的方法使用
     *
     * @return
     */
    @Override
    public RequestBody getParams() {
        return ParamsUtil.getMapRequest(new HashMap<String, Object>(), log_token);
    }
}
