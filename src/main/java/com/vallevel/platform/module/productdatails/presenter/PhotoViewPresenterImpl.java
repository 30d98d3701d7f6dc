/*
 * Downloads a file by URL through the DownloadManager singleton and reports to the View. Progress
 * is shown when the subscription starts and hidden when the stream ends. Errors become a message,
 * and on completion the saved file path is passed to updateImageLocal before a success message is
 * shown.
 */
package com.vallevel.platform.module.productdatails.presenter;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.DownloadInfo;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.productdatails.contract.PhotoViewContract;
import com.vallevel.platform.utils.http.download.DownLoadObserver;
import com.vallevel.platform.utils.http.download.DownloadManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class PhotoViewPresenterImpl extends BaseRxBusPresenter<PhotoViewContract.View> implements PhotoViewContract.Presenter {

    public PhotoViewPresenterImpl(PhotoViewContract.View view) {
        super(view);
    }

    @Override
    public void downloadVideo(String url) {
        // A null or empty URL returns at once, so no download starts and no progress is shown.
        if (StringUtils.isEmpty(url))
            return;
        DownloadManager.getInstance()
                .download(url)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The disposable goes to the inherited addDisposable before progress is
                        // shown, so the presenter holds the running download.
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after error, completion or disposal, so progress is
                        // hidden on every ending, including a failed download.
                        getView().hideProgress();
                    }
                })
                .subscribe(new DownLoadObserver(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().showMessage("下载文件失败");
                    }

                    @Override
                    public void onNext(DownloadInfo info) {
                        super.onNext(info);
                    }

                    @Override
                    public void _onComplete(DownloadInfo info) {
                        LogUtils.d(info);
                        if(info != null){
                            // When info is present the path is DownloadManager.filePath followed
                            // by the file name; when it is null, only filePath itself is passed.
                            DownloadManager.getInstance().updateImageLocal(DownloadManager.filePath + info.getFileName());
                        }else{
                            DownloadManager.getInstance().updateImageLocal(DownloadManager.filePath);
                        }
                        getView().showMessage("图片已成功保存至相册");
                    }
                });
    }
}
