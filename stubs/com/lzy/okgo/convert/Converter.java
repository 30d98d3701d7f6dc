/* Stand-in for OkGo (not served): converts an OkHttp response into the result type. */
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
