/*
 * Plain holder with a setter for each field. It does not join endPoint and fileName itself, so
 * whoever builds the full address must do it.
 */
package com.vallevel.platform.bean;

/**
 * 一张待上传到 OSS 的图片：本地路径 filePath，OSS 对象名 fileName，
 * 上传后可访问的地址前缀 endPoint（完整地址 = endPoint + fileName）。
 */
public class UpImageBean {
    private String filePath;
    private String fileName;
    private String endPoint;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }
}
