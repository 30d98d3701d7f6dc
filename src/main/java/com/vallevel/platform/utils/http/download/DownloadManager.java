package com.vallevel.platform.utils.http.download;

import android.media.MediaScannerConnection;
import android.os.Environment;

import com.vallevel.platform.AppApplication;
import com.vallevel.platform.api.DownloadService;
import com.vallevel.platform.bean.DownloadInfo;
import com.vallevel.platform.utils.http.RetrofitUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 把网络文件（图片、视频）下载到相册目录 {@link #filePath}，下载过程中发出进度，
 * 结束后由调用方用 {@link #updateImageLocal(String)} 通知系统相册收录。
 * 进度在主线程发出。
 */
public class DownloadManager {

    /** 下载文件的保存目录，以分隔符结尾，文件完整路径 = filePath + fileName。 */
    public static final String filePath = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getAbsolutePath() + File.separator + "vallevel" + File.separator;

    private static final int BUFFER_SIZE = 8 * 1024;
    /** 总大小未知时，每下载这么多字节发出一次进度。 */
    private static final long UNKNOWN_SIZE_STEP = 256 * 1024;

    private static volatile DownloadManager sInstance;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 下载 url 指向的文件，每前进 1% 发出一次进度，最后一次的 progress 等于 total。
     */
    public Observable<DownloadInfo> download(final String url) {
        return Observable.<DownloadInfo>create(emitter -> fetch(url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void download(String url, DownLoadObserver observer) {
        download(url).subscribe(observer);
    }

    /**
     * 预先下载视频：文件已在本地时不再请求网络，直接发出一次完成的进度。
     */
    public Observable<DownloadInfo> downloadVideoFile(final String url) {
        return Observable.<DownloadInfo>create(emitter -> {
            File local = new File(filePath, fileNameOf(url));
            if (local.isFile() && local.length() > 0) {
                DownloadInfo info = new DownloadInfo(url);
                info.setFileName(local.getName());
                info.setTotal(local.length());
                info.setProgress(local.length());
                emitter.onNext(info);
                emitter.onComplete();
            } else {
                fetch(url, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通知系统媒体库扫描该文件（或目录），使其出现在相册中。
     */
    public void updateImageLocal(String path) {
        MediaScannerConnection.scanFile(AppApplication.getInstance(), new String[]{path}, null, null);
    }

    private void fetch(String url, ObservableEmitter<DownloadInfo> emitter) throws IOException {
        DownloadInfo info = new DownloadInfo(url);
        info.setFileName(fileNameOf(url));
        File dir = new File(filePath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + filePath);
        }
        File target = new File(dir, info.getFileName());
        File part = new File(dir, info.getFileName() + ".part");

        ResponseBody body = RetrofitUtil.createService(DownloadService.class).download(url).blockingSingle();
        long total = body.contentLength();
        info.setTotal(total);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            long done = 0;
            long lastStep = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (emitter.isDisposed()) {
                    return;
                }
                out.write(buffer, 0, read);
                done += read;
                long step = total > 0 ? done * 100 / total : done / UNKNOWN_SIZE_STEP;
                // The finished state is reported once, after the file is in place.
                if (step != lastStep && (total <= 0 || done < total)) {
                    lastStep = step;
                    emitter.onNext(copyOf(info, done, total > 0 ? total : -1));
                }
            }
            out.flush();
            if (!part.renameTo(target)) {
                throw new IOException("Cannot save " + target);
            }
            emitter.onNext(copyOf(info, done, done));
        } finally {
            body.close();
            part.delete();
        }
        emitter.onComplete();
    }

    private static DownloadInfo copyOf(DownloadInfo info, long progress, long total) {
        DownloadInfo copy = new DownloadInfo(info.getUrl());
        copy.setFileName(info.getFileName());
        copy.setProgress(progress);
        copy.setTotal(total);
        return copy;
    }

    /** 地址最后一段（去掉查询串）作为文件名。 */
    private static String fileNameOf(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return name.isEmpty() ? String.valueOf(url.hashCode()) : name;
    }
}
