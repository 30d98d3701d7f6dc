/*
 * Sets up one shared OkHttpClient and builds Retrofit services on it that decode with Gson and
 * return RxJava 2 types. init(Context) must run once before createService or getDefault, which
 * throw IllegalStateException otherwise, and getDefault caches the ApiService it creates. Each
 * request passes through headerInterceptor, which reads a log token out of a JSON body and adds it
 * to the URL. executeResult runs an Observable on the io scheduler and delivers the results on the
 * Android main thread.
 */
package com.vallevel.platform.utils.http;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.api.ApiService;
import com.vallevel.platform.bean.RequestParams;
import com.vallevel.platform.utils.gson.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    private RetrofitUtil() {
    }

    private static final int DEFAULT_TIMEOUT = 10;
    private static final int DEFAULT_READ_TIMEOUT = 20;
    public static OkHttpClient sHttpClient;
    private static ApiService SERVICE;

    /**
     * Synchronized, together with the null check, so a second init, even from another thread,
     * fails with "Has initialized" instead of replacing the client that existing services use.
     */
    public static synchronized void init(Context context) throws IllegalStateException {
        if (sHttpClient != null) {
            throw new IllegalStateException("Has initialized");
        }
        // 1024 * 1024 * 100 = 104,857,600 bytes of disk cache in the app's cache directory.
        Cache cache = new Cache(new File(context.getCacheDir(), "HttpCache"),
                1024 * 1024 * 100);//100Mb
        // Connects and writes time out after 10 seconds and reads after 20.
        sHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .retryOnConnectionFailure(true)
                .addInterceptor(headerInterceptor)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    // 从请求体中取出 log_token 并追加为 URL 查询参数
    private static final Interceptor headerInterceptor = chain -> {
        Request request = chain.request();
        String bodyStr = null;
        // A null body, as for a GET, fails the instanceof test, and form or multipart bodies are
        // skipped, so only other bodies such as JSON are read.
        if ((request.body() instanceof RequestBody) && !isFormOrMultipart(request.body().contentType())) {
            final Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = request.body().contentType();
            if (contentType != null) {
                // charset(charset) returns the charset declared in the content type, or the UTF-8
                // default passed in.
                charset = contentType.charset(charset);
            }
            if (charset != null) {
                bodyStr = buffer.readString(charset);
            }

        }
        RequestParams params = null;
        if (bodyStr != null) {
            // Assumes a JSON body; form and multipart bodies are not read here.
            params = GsonUtil.getInstance().fromJson(bodyStr, RequestParams.class);
        }
        String log_token = "";
        if (params != null && !StringUtils.isEmpty(params.getLog_token())) {
            log_token = params.getLog_token();
        }
        // The parameter is added to every request; when no token is found its value is empty.
        HttpUrl url = request.url().newBuilder().addQueryParameter("log_token", log_token).build();

        // Only the URL changes; the method, the headers and the body object stay as they were.
        return chain.proceed(request.newBuilder().url(url).build());
    };

    /**
     * Examples: multipart/form-data matches on its type and application/x-www-form-urlencoded on
     * its subtype, while application/json and a null type do not match.
     */
    private static boolean isFormOrMultipart(MediaType type) {
        return type != null && ("multipart".equals(type.type())
                || "x-www-form-urlencoded".equals(type.subtype()));
    }

    public synchronized static ApiService getDefault() {

        if (SERVICE == null) {
            SERVICE = createService(ApiService.class);
        }
        return SERVICE;
    }

    /**
     * 创建指定接口的服务实例
     *
     * @param service 服务接口
     * @throws IllegalStateException 未调用 init(Context) 时
     */
    public static <T> T createService(Class<T> service) throws IllegalStateException {
        if (sHttpClient == null) {
            throw new IllegalStateException("Not initialized, call init(Context) first");
        }
        // Each call builds a new Retrofit on the shared client; the base URL comes from the
        // app.server system property, with a fixed fallback when that property is unset.
        return new Retrofit.Builder()
                .client(sHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("app.server", "https://app-server.example"))
                .build()
                .create(service);
    }

    public static <T> T createCustomService(Class<T> service) {
        return RetrofitUtil.createService(service);
    }

    public static <T> void executeResult(final Observable<T> o, MySubscriber<T> s) {
        // subscribeOn(Schedulers.io()) moves the network work off the caller's thread, and
        // observeOn makes the subscriber's callbacks run on the Android main thread.
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }
}
