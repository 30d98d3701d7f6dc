/*
 * Answers WebView resource requests from a process-wide in-memory cache. GET requests for http(s)
 * URLs whose path ends in one of CACHED_EXTENSIONS are looked up by full URL. On a miss the file
 * is fetched synchronously through OkHttp and stored, and every hit is served as a fresh
 * WebResourceResponse. The cache is bounded by the total bytes of the stored bodies and drops the
 * least recently used files first. Every path that cannot produce a body returns null.
 */
package com.vallevel.library.cachewebview;

import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shared cache for the static files of the H5 pages (scripts, styles, images, fonts): a WebView
 * client hands each request to interceptRequest, which answers a cached file from memory or
 * fetches and keeps it. Anything else (pages, API calls, non-GET requests, failures) gets null,
 * which tells the WebView to load it itself.
 */
public final class WebViewCacheInterceptorInst {

    /**
     * Counted in bytes, because sizeOf returns the body length: 8 MiB is 8,388,608 bytes, so about
     * 80 files of 100 KB fit before the least recently used one is evicted.
     */
    private static final int MAX_CACHE_BYTES = 8 * 1024 * 1024;
    /**
     * Compared with the lower-cased extension, so upper-case suffixes in a URL still match.
     */
    private static final String[] CACHED_EXTENSIONS = {
            "js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "woff", "woff2", "ttf", "otf"};

    /**
     * volatile, so the double-checked getInstance hands other threads a fully built instance.
     */
    private static volatile WebViewCacheInterceptorInst sInstance;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * Keyed by the full URL including its query, so one file requested with two query strings is
     * stored twice. A body larger than MAX_CACHE_BYTES is evicted as soon as it is put, so it is
     * served once and fetched again on the next request.
     */
    private final LruCache<String, CachedFile> mCache = new LruCache<String, CachedFile>(MAX_CACHE_BYTES) {
        @Override
        protected int sizeOf(String key, CachedFile value) {
            return value.data.length;
        }
    };

    private WebViewCacheInterceptorInst() {
    }

    public static WebViewCacheInterceptorInst getInstance() {
        if (sInstance == null) {
            synchronized (WebViewCacheInterceptorInst.class) {
                if (sInstance == null) {
                    sInstance = new WebViewCacheInterceptorInst();
                }
            }
        }
        return sInstance;
    }

    /**
     * For callers that only know a URL: there is no method check, and the fetch carries none of
     * the WebView's request headers.
     */
    public WebResourceResponse interceptRequest(String url) {
        return interceptRequest(url, null);
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        // Only GET is answered; any other method returns null so the WebView sends the request
        // itself.
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
    }

    private WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        if (!isCacheable(url)) {
            return null;
        }
        // A hit never touches the network; the current request's headers only matter on a miss.
        CachedFile file = mCache.get(url);
        if (file == null) {
            file = fetch(url, headers);
            if (file == null) {
                return null;
            }
            mCache.put(url, file);
        }
        // Each call wraps the shared byte array in a new stream, so one cached file can serve any
        // number of responses.
        return file.toResponse();
    }

    private static boolean isCacheable(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        // data:, file: and every other scheme go straight back to the WebView.
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return false;
        }
        String extension = extensionOf(lower);
        for (String cached : CACHED_EXTENSIONS) {
            if (cached.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Strips the query, then the fragment, and returns the text after the last dot only when that
     * dot lies after the last slash. A URL ending in /x/app.min.js?v=2 gives js; one ending in
     * /v1.2/run gives an empty string, because its dot comes before the final slash.
     */
    private static String extensionOf(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(dot + 1) : "";
    }

    private CachedFile fetch(String url, Map<String, String> headers) {
        // Forwards the WebView's own request headers; builder.header replaces rather than appends,
        // so each name keeps one value.
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // Blocks the calling thread until the body is read or a 20 s timeout fires;
        // try-with-resources closes the response on every path.
        try (Response response = mClient.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            // Non-2xx responses are neither cached nor answered, so the WebView makes the request
            // itself.
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            byte[] data = body.bytes();
            MediaType type = body.contentType();
            // Keeps only type/subtype from Content-Type and drops its parameters. Without that
            // header the type is guessed from the URL's extension, which gives null for extensions
            // the platform map does not know.
            String mime = type != null ? type.type() + "/" + type.subtype()
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOf(url.toLowerCase(Locale.ROOT)));
            // When Content-Type names no charset, the response is labelled UTF-8.
            String encoding = type != null && type.charset() != null ? type.charset().name() : "UTF-8";
            return new CachedFile(data, mime, encoding);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The body bytes plus the MIME type and encoding needed to rebuild a response on every hit.
     */
    private static final class CachedFile {
        final byte[] data;
        final String mimeType;
        final String encoding;

        CachedFile(byte[] data, String mimeType, String encoding) {
            this.data = data;
            this.mimeType = mimeType;
            this.encoding = encoding;
        }

        WebResourceResponse toResponse() {
            WebResourceResponse response = new WebResourceResponse(mimeType, encoding, new ByteArrayInputStream(data));
            Map<String, String> headers = new HashMap<>();
            // The rebuilt response carries only this header, none of the server's, so script on
            // any origin may read the file.
            headers.put("Access-Control-Allow-Origin", "*");
            response.setResponseHeaders(headers);
            return response;
        }
    }
}
