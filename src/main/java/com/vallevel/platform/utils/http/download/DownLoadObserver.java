package com.vallevel.platform.utils.http.download;

import android.util.Log;

import com.vallevel.platform.bean.DownloadInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 下载进度的订阅者：onNext 记下最新进度，下载结束时以最后一次进度调用 _onComplete
 * （没有收到任何进度时为 null）。
 */
public abstract class DownLoadObserver implements Observer<DownloadInfo> {
    private static final String TAG = "DownLoadObserver";

    protected Disposable disposable;
    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "download failed", e);
    }

    @Override
    public void onComplete() {
        _onComplete(downloadInfo);
    }

    public abstract void _onComplete(DownloadInfo info);
}
