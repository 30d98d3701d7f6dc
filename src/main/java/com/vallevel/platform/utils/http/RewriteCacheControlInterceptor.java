package com.vallevel.platform.utils.http;

import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class RewriteCacheControlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取request    
        Request request = chain.request();
        String url = request.toString();
        Log.e("OkHttp", "url:" + url);

        final Buffer buffer = new Buffer();
        // request.body() is null for GET, so only requests with a body are written out.
        if (request.body() != null) {
            request.body().writeTo(buffer);
        }
        Log.e("OkHttp", "params:" + buffer.readString(Charset.forName("UTF-8")));
        Response response;
        // 24 * 60 * 60 = 86,400 seconds, one day.
        int CACHE_TIME = 24 * 60 * 60;
        // 4 * 7 * 24 * 60 * 60 = 2,419,200 seconds, four weeks.
        int CACHE_STALE_TIME = 4 * 7 * 24 * 60 * 60;
        if (NetworkUtils.isConnected()) {
            //有网络时 读接口上的   
            Response originalResponse = chain.proceed(request);

            MediaType mediaType = originalResponse.body().contentType();
            // bytes() consumes and closes the original body, so a new body must be built from
            // these bytes.
            byte[] bytes = originalResponse.body().bytes();

            // response 的 body 只能读取一次，读取后需用这些字节构造新的 response
            response = originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + CACHE_TIME)
                    .body(ResponseBody.create(mediaType, bytes))
                    .build();

            Log.e("OKHttp", "response:" + new String(bytes, "UTF-8"));
        } else {
            // 无网络时 只读缓存
            Log.e("OkHttp", "request:" + url);
            Log.e("OkHttp", "request method:" + request.method());
            // When offline only the cache is asked (up to four weeks stale); with nothing cached
            // OkHttp answers 504, a failure the caller sees as one.
            response = chain.proceed(request.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_TIME)
                    .build());
        }
        return response;
    }

}
