/*
 * Declares the view, presenter and model roles for saving product images on the device and
 * recording a share. The presenter drives the model's download stream and hands the view the
 * resulting local file paths.
 */
package com.vallevel.platform.module.share.contract;

import android.graphics.Bitmap;

import com.lzy.okgo.model.Response;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public interface ProductImageContract {
    interface View extends IBaseView {
        void downLoadImageSuccess(boolean share, boolean isVideo, List<String> uriList);
    }

    interface Presenter extends IBasePresenter<View> {
        void downloadImages(List<String> urls, Bitmap bitmap, boolean isShare, boolean isVideo);

        void addShareDetail(String productShareId, int shareWay);
    }

    interface Model {
        Observable<Object> addShareDetail(String productShareId, int shareWay);

        /**
         * Emits one response per URL, and each response carries the saved file.
         */
        Observable<Response<File>> downloadImages(List<String> urls);
    }
}
