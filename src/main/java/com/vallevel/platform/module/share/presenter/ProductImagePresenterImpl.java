/*
 * Turns a merged share bitmap and a list of remote image URLs into an ordered list of local file
 * paths for the view. Unless the share is a video, downloadImages first saves the bitmap as a
 * JPEG. It then subscribes to the model's download stream, collects each saved file once and
 * reports the full list on completion. imageMap and fileList are reset on each call and filled
 * from the stream callbacks. addShareDetail fires a share record request and ignores its outcome.
 */
package com.vallevel.platform.module.share.presenter;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.model.Response;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.share.contract.ProductImageContract;
import com.vallevel.platform.module.share.model.ProductImageModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.download.DownloadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductImagePresenterImpl extends BasePresenter<ProductImageContract.View> implements
        ProductImageContract.Presenter {

    private ProductImageContract.Model model;
    /**
     * Acts as a set of paths already collected, so a path that appears twice is added to fileList
     * only once.
     */
    private Map<String, String> imageMap = new HashMap<>();
    /**
     * Ordered result handed to the view. The merged image, when saved, comes first, followed by
     * downloads in arrival order.
     */
    private List<String> fileList = new ArrayList<>();

    public ProductImagePresenterImpl(ProductImageContract.View view) {
        super(view);
        model = new ProductImageModelImpl();
    }

    @Override
    public void downloadImages(final List<String> urls, Bitmap bitmap, final boolean isShare, final boolean isVideo) {
        imageMap.clear();
        fileList.clear();
        // bitmap must be non-null even for video, because RxJava 2's Observable.just rejects null
        // and throws before anything subscribes.
        Observable.just(bitmap).flatMap(new Function<Bitmap, ObservableSource<Response<File>>>() {
            @Override
            public ObservableSource<Response<File>> apply(Bitmap bitmap) throws Exception {
                if (!isVideo) {
                    // The merged file goes in the same folder as the downloads and carries a tk_
                    // prefix like them. Its timestamp makes each call write a new file.
                    String savePath = DownloadManager.filePath + "tk_6_" + TimeUtils.getNowMills() + "_6_tk_merge.jpg";
                    if (!ImageUtils.save(bitmap,savePath, Bitmap.CompressFormat.JPEG,true)){
                        // A failed save ends the whole stream with an error. No URL is then
                        // downloaded, and onError shows the message instead of the view being
                        // called.
                        return Observable.error(new Throwable("图片保存失败,请重新尝试"));
                    }
                    imageMap.put(savePath, savePath);
                    fileList.add(savePath);
                    DownloadManager.getInstance().updateImageLocal(savePath);
                }
                return model.downloadImages(urls);
            }
        }).compose(((ProductImageContract.View) getView()).bindToLife())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Hands the subscription to the inherited addDisposable before progress is
                        // shown.
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .subscribe(new Observer<Response<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<File> file) {
                        String path = file.body().getAbsolutePath();
                        if (!imageMap.containsKey(path)) {
                            imageMap.put(path, path);
                            fileList.add(path);
                            DownloadManager.getInstance().updateImageLocal(path);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // fileList itself is passed, not a copy, so the next downloadImages call
                        // clears the list the view holds. This runs only if the save and every
                        // download succeeded.
                        getView().downLoadImageSuccess(isShare, isVideo, fileList);
                    }
                });
    }

    @Override
    public void addShareDetail(String productShareId, int shareWay) {
        // The request's result and its errors are both dropped by the empty callbacks. Only
        // lifecycle binding and disposable tracking apply.
        model.addShareDetail(productShareId, shareWay).compose(((ProductImageContract.View) getView()).bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onNext(Object s) {

                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }
}
