/*
 * Read-only carrier for the temporary OSS credentials and upload target. It declares only private
 * fields and getters, with no setter or constructor to fill them. Any getter returns null for a
 * field left unset.
 */
package com.vallevel.platform.module.oss;

/**
 * 服务器下发的 OSS 临时凭证：STS 的 accessKeyId / accessKeySecret / securityToken，
 * OSS 服务地址 host，存储空间 bucketName，对象名前缀 key，
 * 以及上传后拼接访问地址用的 endpoint。
 */
public class OSSBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String host;
    private String bucketName;
    private String key;
    private String endpoint;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getHost() {
        return host;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
