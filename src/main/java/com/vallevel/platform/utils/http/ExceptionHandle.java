/*
 * Turns any Throwable from a network call into a ResponseThrowable with a numeric code and a
 * user-facing message. handleException tests the throwable's class in a fixed order. Retrofit HTTP
 * errors are mapped by status code. Gson and org.json parse errors, connection failures, SSL
 * handshake failures and socket timeouts each get an ERROR code and a fixed text. A BaseException
 * has its code and text worked out by a ResponseThrowable constructor. An existing
 * ResponseThrowable is returned as it is, and anything else becomes ERROR.UNKNOWN. Each newly
 * built ResponseThrowable gets the same text in message and responseMessage.
 */
package com.vallevel.platform.utils.http;

import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {
    /**
     * HTTP status codes, compared only with HttpException.code(); they are kept apart from the
     * ERROR codes even where a number matches, e.g. 503 here is the HTTP status while
     * ERROR.UNKNOWN is also 503.
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public ExceptionHandle() {
    }

    /**
     * 判断异常类型
     */
    public static ResponseThrowable handleException(Throwable e) {
        // Logs every incoming throwable at info level before it is classified.
        Log.i("tag", "e.toString = " + e.toString());
        if (e instanceof HttpException) {
            //均视为网络错误
            HttpException httpException = (HttpException) e;
            // All HTTP errors share code ERROR.HTTP_ERROR (1003); the switch only picks the text,
            // so a caller tells a 404 from a 500 by the message and not by the code.
            ResponseThrowable ex = new ResponseThrowable(e, ERROR.HTTP_ERROR);
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    ex.message = "HTTP 401 错误";
                    ex.responseMessage = "HTTP 401 错误";
                    break;
                case FORBIDDEN:
                    ex.message = "HTTP 403 Forbidden - 拒绝访问";
                    ex.responseMessage = "HTTP 403 Forbidden - 拒绝访问";
                    break;
                case NOT_FOUND:
                    ex.message = "HTTP 404 - 无法找到文件";
                    ex.responseMessage = "HTTP 404 - 无法找到文件";
                    break;
                case REQUEST_TIMEOUT:
                    ex.message = "HTTP 408 错误 – 请求超时";
                    ex.responseMessage = "HTTP 408 错误 – 请求超时";
                    break;
                case INTERNAL_SERVER_ERROR:
                    ex.message = "系统升级维护中，请稍后再试！";
                    ex.responseMessage = "系统升级维护中，请稍后再试！";
                    break;
                case BAD_GATEWAY:
                    ex.message = "服务升级中，请稍后再试！";
                    ex.responseMessage = "服务升级中，请稍后再试！";
                    break;
                case SERVICE_UNAVAILABLE:
                    ex.message = "HTTP 503 – 服务不可用";
                    ex.responseMessage = "HTTP 503 – 服务不可用";
                    break;
                case GATEWAY_TIMEOUT:
                    ex.message = "HTTP 504 – 网关超时";
                    ex.responseMessage = "HTTP 504 – 网关超时";
                    break;
                default:
                    // Any status not listed, e.g. 400, falls back to the exception's own message
                    // for both fields.
                    ex.message = e.getMessage();
                    ex.responseMessage = e.getMessage();
                    System.out.println(e.getMessage());
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {
            //服务器返回的约定异常
            ServerException resultException = (ServerException) e;
            // Unlike the other branches, the code comes from the exception itself rather than from
            // ERROR.
            ResponseThrowable ex = new ResponseThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            ex.responseMessage = resultException.message;
            return ex;

        } else if (e instanceof com.google.gson.JsonParseException
                || e instanceof JSONException) {
            ResponseThrowable ex = new ResponseThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "Json解析错误";
            ex.responseMessage = "Json解析错误";
            return ex;

        } else if (e instanceof ConnectException) {
            ResponseThrowable ex = new ResponseThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "与服务器失去了联系哦\n请稍等一会哦";
            ex.responseMessage = "与服务器失去了联系哦\n请稍等一会哦";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ResponseThrowable ex = new ResponseThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
            ex.responseMessage = "证书验证失败";
            return ex;
        } else if (e instanceof BaseException) {
            // The code and the message come from the BaseException through the second constructor,
            // which also fills responseMessage, so nothing more is set here.
            ResponseThrowable ex = new ResponseThrowable(e, (BaseException) e);
            return ex;
        } else if (e instanceof java.net.SocketTimeoutException) {
            ResponseThrowable ex = new ResponseThrowable(e, ERROR.TIME_OUT);
            ex.message = "连接超时,请刷新一下哦";
            ex.responseMessage = "连接超时,请刷新一下哦";
            return ex;
        } else if (e instanceof ResponseThrowable) {
            // Already converted, so it passes through unchanged instead of being wrapped a second
            // time.
            return (ResponseThrowable) e;
        } else {
            // The fallback code is 503, the same value the BaseException constructor treats
            // specially.
            ResponseThrowable ex = new ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = "未知错误，请联系业务或客服人员";
            ex.responseMessage = "未知错误，请联系业务或客服人员";
            return ex;
        }
    }

    /**
     * 约定异常
     */
    class ServerException extends RuntimeException {
        /**
         * The message field is separate from Throwable's own detail message, so getMessage() on
         * this exception does not read it.
         */
        int code;
        String message;
    }

    /**
     * 异常
     */

    public static class ResponseThrowable extends Exception {
        /**
         * These public fields are read directly by callers and are separate from getMessage(),
         * which after super(throwable) returns the cause's toString().
         */
        public int code;
        public String message;
        public String responseMessage;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

        /**
         * Picks the message in priority order. Code 503 always gets the generic contact-support
         * text, with the log token appended when it is non-empty. Otherwise a non-empty
         * BaseException message wins, and failing that the code selects a fixed text. Example:
         * code 503 with message "x" and token "abc" gives the support text plus "\nCode:abc" and
         * ignores "x"; code 401 with an empty message gives the missing-parameter text.
         */
        public ResponseThrowable(Throwable throwable, BaseException baseException) {
            super(throwable);
            this.code = baseException.getErrorCode();
            if (code == 503) {
                if (!StringUtils.isEmpty(baseException.getLog_token())) {
                    message = "未知错误，请联系业务或客服人员\nCode:" + baseException.getLog_token();
                } else {
                    message = "未知错误，请联系业务或客服人员";
                }
            } else if (!StringUtils.isEmpty(baseException.getMessage())) {
                message = baseException.getMessage();
            } else {
                // Codes 401, 402, 404 and 501 match ERROR.MISS_PARAMETER, VERSION_ERROR,
                // UNKNOWN_BASE and CODE_ERROR. Every other code reaches the default, including 0
                // from a one-argument BaseException whose message is empty.
                switch (code) {
                    case 401:
                        message = "请求失败，缺少参数";
                        break;
                    case 402:
                        message = "请求失败，版本号异常或该版本已不再支持";
                        break;
                    case 404:
                        message = "解析请求失败，未知异常";
                        break;
                    case 501:
                        message = "短信错误";
                        break;
                    default: {
                        if (!StringUtils.isEmpty(baseException.getLog_token())) {
                            message = "未知异常，请联系业务或客服人员\nCode:" + baseException.getLog_token();
                        } else {
                            message = "未知异常，请联系业务或客服人员";
                        }
                    }
                }
            }
            // Runs after every branch above, so responseMessage always equals the chosen message.
            responseMessage = message;
        }
    }

    /**
     * 约定异常CODE
     */
    public class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 503;
        /**
         * 不显示
         */
        public static final int NOT_SHOW_ERROR = 10086;

        /**
         * HTTP 错误
         */
        public static final int HTTP_ERROR = 1003;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int SSL_ERROR = 1005;

        /**
         * 请求超时
         */
        public static final int TIME_OUT = 1006;

        /**
         * 扫码跳转h5异常 收银机使用
         */
        public static final int TK_H5_ERROR = 900;

        /**
         * 异常错误值
         */
        public static final int UNKNOWN_BASE = 404;
        /**
         * 版本号异常或该版本已不再支持
         */
        public static final int VERSION_ERROR = 402;

        /**
         * 请求失败，缺少参数
         */
        public static final int MISS_PARAMETER = 401;

        /**
         * 首次登录标识
         */
        public static final int FIRST_TIME_LOGIN = 500;
        public static final int LOGGED_EXPIRE = 405;
        /**
         * 未登录
         */
        public static final int NOT_LOGGED = 403;

        /**
         * 验证码错误
         */
        public static final int CODE_ERROR = 501;

        /**
         * 帐号或密码错误
         */
        public static final int ACCOUNT_ERROR = 504;

        /**
         * 账号占用
         */
        public static final int OCCUPY_ERROR = 505;

        /**
         * 完善前置信息
         */
        public static final int ANTECEDENT_ERROR = 506;

        /**
         * 账号申请成功
         */
        public static final int ACCOUNT_SUCCESS_CODE = 507;

        /**
         * 账号临时跳转页面(账号申请成功未审核)
         */
        public static final int ACCOUNT_TEMP_CODE = 508;

        /**
         * 商品出错
         */
        public static final int PRODUCT_ERROR = 601;

        /**
         * 二次确认出错
         */
        public static final int CONFIRM_PRODUCT_ERROR = 703;


    }
}
