/*
 * Presenter that downloads a file from a URL with OkGo and reports to the view. dowanloadFile
 * builds a GET request whose FileConvert writes the body to a File, adapts it to an Observable of
 * Response<File>, applies scheduler and lifecycle transformers, and subscribes. On subscription
 * the disposable is registered with the presenter and a download-started message is shown. On
 * success the view shows a saved message, and the file's path goes to DownloadManager.
 */
package com.vallevel.platform.module.main.video.presenter;

import com.apkfuns.logutils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.FileConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.main.video.VideoSingleContract;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RxSchedulerHepler;
import com.vallevel.platform.utils.http.download.DownloadManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

public class VideoSinglePresenterImpl extends BasePresenter<VideoSingleContract.View> implements VideoSingleContract.Presenter {

    public VideoSinglePresenterImpl(VideoSingleContract.View view) {
        super(view);
    }

    @Override
    public void dowanloadFile(String url) {
        OkGo.<File>get(url).converter(new FileConvert()).adapt(new ObservableResponse<File>()).compose(RxSchedulerHepler.<Response<File>>io_main()).compose(getView().bindToLife()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
                getView().showMessage("开始下载");
            }
        }).subscribe(new MySubscriber<Response<File>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable error) {
                // Failures are only logged, so the view shows no message for them.
                LogUtils.e(error);
            }
            @Override
            public void _onNext(Response<File> fileResponse) {
                getView().showMessage("已成功下载至相册");
                // body() is the File written by FileConvert, and its absolute path is passed to
                // updateImageLocal.
                DownloadManager.getInstance().updateImageLocal(fileResponse.body().getAbsolutePath());
                LogUtils.d(fileResponse);
            }
        });
    }
}
