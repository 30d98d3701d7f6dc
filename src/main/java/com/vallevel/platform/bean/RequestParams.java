/*
 * Read-only envelope with no setters, so it is filled by deserialisation. The field names, such as
 * log_token, must stay exactly the JSON keys.
 */
package com.vallevel.platform.bean;

/**
 * 网络报文的外层：业务数据加密后放在 ciphertext 中，session 为服务器下发的会话，
 * log_token 为本次请求的链路 id。请求体与服务器返回都使用这个外层。
 *
 * @param <T> ciphertext 解密后得到的数据类型
 */
public class RequestParams<T> {
    private String ciphertext;
    private String session;
    private String log_token;

    public String getCiphertext() {
        return ciphertext;
    }

    public String getSession() {
        return session;
    }

    public String getLog_token() {
        return log_token;
    }
}
