/*
 * Retrofit call that requests any absolute URL and streams the raw response body through an
 * Observable rather than buffering it.
 */
package com.vallevel.platform.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);
}
