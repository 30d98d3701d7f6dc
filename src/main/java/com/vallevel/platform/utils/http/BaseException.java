/*
 * Unchecked exception that carries a numeric error code, a log token and a link URL along with its
 * message; ExceptionHandle.ResponseThrowable reads the code, message and token to choose the text
 * shown to the user.
 */
package com.vallevel.platform.utils.http;

public class BaseException extends RuntimeException {

    public String getLinkUrl() {
        return linkUrl;
    }

    private int errorCode;
    private String log_token;
    private String linkUrl="";


    public BaseException(int errorCode, String message, String log_token, String linkUrl) {
        super(message);
        this.errorCode = errorCode;
        this.log_token = log_token;
        this.linkUrl = linkUrl;
    }

    public BaseException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getLog_token() {
        return log_token;
    }

    public void setLog_token(String log_token) {
        this.log_token = log_token;
    }
}
