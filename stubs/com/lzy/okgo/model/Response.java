/* Stand-in for OkGo's Response model (not served): the converted body plus the raw OkHttp response. */
package com.lzy.okgo.model;

public final class Response<T> {
    private final T mBody;
    private final okhttp3.Response mRawResponse;

    public Response(T body, okhttp3.Response rawResponse) {
        mBody = body;
        mRawResponse = rawResponse;
    }

    public T body() {
        return mBody;
    }

    public int code() {
        return mRawResponse == null ? -1 : mRawResponse.code();
    }

    public okhttp3.Response getRawResponse() {
        return mRawResponse;
    }

    @Override
    public String toString() {
        return "Response{code=" + code() + ", body=" + mBody + "}";
    }
}
