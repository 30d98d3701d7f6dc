/*
 * Uploads local images to an OSS bucket with temporary STS credentials handed in by the caller.
 * The constructor only stores the credentials and the target; initOSSClient then builds the SDK
 * client from them, and uploadImages refuses to run until it has. Uploads run one after another
 * inside the returned Observable, each image as one put request named by its fileName.
 */
package com.vallevel.platform.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vallevel.platform.bean.UpImageBean;

import java.net.URI;
import java.util.List;

import io.reactivex.Observable;

/**
 * 用服务器下发的 OSS 临时凭证（STS）把本地图片上传到阿里云 OSS。
 * 先 {@link #initOSSClient()}，再 {@link #uploadImages(List)}：每张图片以 UpImageBean 的 fileName
 * 为对象名上传到 bucketName，成功一张发出一个 PutObjectResult。
 */
public class OssService {
    private static final int TIMEOUT_MILLIS = 15 * 1000;
    private static final int MAX_CONCURRENT_REQUEST = 5;
    private static final int MAX_ERROR_RETRY = 2;

    private final Context context;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    private final String endpoint;
    private final String bucketName;
    private OSS oss;

    public OssService(Context context, String accessKeyId, String accessKeySecret, String securityToken,
                      String endpoint, String bucketName) {
        // The application context is kept when there is one, so the long-lived client never holds
        // on to a screen.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.endpoint = endpoint;
        this.bucketName = bucketName;
    }

    /**
     * Each call builds a new client and replaces the old one; the credentials are final, so new
     * ones need a new OssService and another initOSSClient.
     */
    public void initOSSClient() {
        OSSCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        // A request fails after 15 s to connect or 15 s of socket silence, and a failed request is
        // retried up to twice.
        conf.setConnectionTimeout(TIMEOUT_MILLIS);
        conf.setSocketTimeout(TIMEOUT_MILLIS);
        conf.setMaxConcurrentRequest(MAX_CONCURRENT_REQUEST);
        conf.setMaxErrorRetry(MAX_ERROR_RETRY);
        // The SDK sends this as the Host header of an endpoint it takes for an IP address (null fails the request).
        conf.setIpWithHeader(URI.create(endpoint).getAuthority());
        oss = new OSSClient(context, endpoint, credentialProvider, conf);
    }

    /**
     * 依次上传（在订阅所在的线程同步执行），任何一张失败则以该异常结束。
     *
     * @throws IllegalStateException 未调用 initOSSClient 时
     */
    public Observable<PutObjectResult> uploadImages(List<UpImageBean> images) {
        if (oss == null) {
            return Observable.error(new IllegalStateException("Call initOSSClient() first"));
        }
        // Nothing is sent until subscription; then each putObject blocks its thread, so subscribe
        // on a background scheduler to keep the main thread free. The first failure ends the
        // stream, and the remaining images are not uploaded.
        return Observable.fromIterable(images).map(image ->
                oss.putObject(new PutObjectRequest(bucketName, image.getFileName(), image.getFilePath())));
    }
}
