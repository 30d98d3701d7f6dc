/*
 * Mutable progress record for one download. The URL is fixed at construction, and the file name,
 * bytes received and total are updated as the download runs.
 */
package com.vallevel.platform.bean;

/**
 * 一次文件下载的进度：url 为下载地址，fileName 为保存在 DownloadManager.filePath 下的文件名，
 * progress 为已下载字节数，total 为总字节数（未知时为 -1）。
 */
public class DownloadInfo {
    private final String url;
    private String fileName;
    private long progress;
    /**
     * Holds 0 until setTotal is called, so progress/total means something only once total is
     * positive; for example, 512 of 2048 bytes is 25%.
     */
    private long total;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
