/*
 * Wraps one X5 request and answers every android.webkit.WebResourceRequest getter by calling the
 * same getter on it. Each value is read from the wrapped request at call time, and nothing is
 * copied when the wrapper is built. Instances come only from the static adapter(), because the
 * constructor is private.
 */
package com.vallevel.platform.module.main.h5.helper;

import android.net.Uri;

import java.util.Map;

/**
 * Presents an X5 (TBS) WebResourceRequest as an android.webkit.WebResourceRequest, so the request
 * can go to the WebView cache interceptor, which speaks the platform type.
 */
public class X5WebResourceRequestAdapter implements android.webkit.WebResourceRequest {

    private final com.tencent.smtt.export.external.interfaces.WebResourceRequest mX5Request;

    private X5WebResourceRequestAdapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest x5Request) {
        mX5Request = x5Request;
    }

    /**
     * A null request is accepted here; the failure shows only when a getter is first called.
     */
    public static X5WebResourceRequestAdapter adapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest x5Request) {
        return new X5WebResourceRequestAdapter(x5Request);
    }

    @Override
    public Uri getUrl() {
        return mX5Request.getUrl();
    }

    @Override
    public boolean isForMainFrame() {
        return mX5Request.isForMainFrame();
    }

    @Override
    public boolean isRedirect() {
        return mX5Request.isRedirect();
    }

    @Override
    public boolean hasGesture() {
        return mX5Request.hasGesture();
    }

    @Override
    public String getMethod() {
        return mX5Request.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return mX5Request.getRequestHeaders();
    }
}
