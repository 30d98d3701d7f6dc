/* Stand-in for OkGo (not served): a GET request whose body is turned into T by a Converter, adapted by a CallAdapter. */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;

import okhttp3.Call;
import okhttp3.Request;

public class GetRequest<T> {
    private final String mUrl;
    private Converter<T> mConverter;

    public GetRequest(String url) {
        mUrl = url;
    }

    public GetRequest<T> converter(Converter<T> converter) {
        mConverter = converter;
        return this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    public String getUrl() {
        return mUrl;
    }

    public Converter<T> getConverter() {
        return mConverter;
    }

    /** A new OkHttp call for this request. */
    public Call getRawCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(mUrl).get().build());
    }
}
