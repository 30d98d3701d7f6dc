package com.vallevel.platform.utils.http;

import java.util.List;

/**
 * 解密后的服务器返回：
 * {"state":true,"code":200,"message":"","obj":...,"total":0,"pay_type":[...],"linkUrl":""}。
 * state 与 code 表示请求是否成功，obj 为业务数据，total 为列表总数，
 * pay_type 为可用的支付方式，linkUrl 为需要跳转的 H5 地址（code 900）。
 */
public class HttpResult<T> {
    private boolean state;
    private int code;
    private String message;
    private T obj;
    private int total;
    private List<Integer> pay_type;
    private String linkUrl;

    public boolean isState() {
        return state;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getObj() {
        return obj;
    }

    public int getTotal() {
        return total;
    }

    public List<Integer> getPay_type() {
        return pay_type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
