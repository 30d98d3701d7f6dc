/*
 * Builds a new X5 response from a platform response's MIME type, encoding, body stream, status,
 * reason and headers; null in gives null out.
 */
package com.vallevel.platform.module.main.h5.helper;

/**
 * Turns the cache interceptor's android.webkit.WebResourceResponse into the X5 (TBS) type the X5
 * WebViewClient returns. No response (nothing cached) gives null, so the page loads from the
 * network.
 */
public class X5WebResourceResponseAdapter {

    private X5WebResourceResponseAdapter() {
    }

    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse adapter(android.webkit.WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        com.tencent.smtt.export.external.interfaces.WebResourceResponse x5Response =
                new com.tencent.smtt.export.external.interfaces.WebResourceResponse(
                        response.getMimeType(), response.getEncoding(), response.getData());
        // Status code and reason phrase are set only as a pair, so a response without a reason
        // phrase keeps the status the X5 constructor gives it.
        if (response.getReasonPhrase() != null) {
            x5Response.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        }
        x5Response.setResponseHeaders(response.getResponseHeaders());
        return x5Response;
    }
}
