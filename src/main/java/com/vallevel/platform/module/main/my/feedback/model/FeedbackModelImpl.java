/*
 * Uploads feedback images to object storage and then posts the feedback text. doImagesUpload
 * builds one UpImageBean per picked image and fetches temporary credentials from the server. It
 * then builds an OssService, gives each image a unique file name and its future URL, uploads them
 * all and counts the 200 responses. Only when every image is counted does it pass the URL list to
 * the callback. uploadFeedContent then sends the type, the text and those URLs. imageCount and
 * imgEndPoint are instance state that each upload call resets or overwrites.
 */
package com.vallevel.platform.module.main.my.feedback.model;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.TimeUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.bean.UpImageBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.feedback.contract.FeedbackContract;
import com.vallevel.platform.module.oss.OSSBean;
import com.vallevel.platform.utils.OssService;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.PictureUtil;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * <p>
 * 反馈数据Model
 */

public class FeedbackModelImpl extends BaseModel implements FeedbackContract.FeedbackModel {


    //判断是否全部上传完毕
    private int imageCount;

    //OSS的存储地址
    private String imgEndPoint = "";

    /**
     * 上传图片
     */
    @Override
    public void doImagesUpload(final FeedbackContract.Presenter presenter, final FeedbackContract.View view, String type, List<LocalMedia> selectImages,
                               final IUploadImagesCallback callback) {

        // With no images, the success callback runs at once with an empty list; no token request
        // is made and no progress is shown.
        if (selectImages.size() <= 0) {
            if (callback != null) callback.onUploadSuccess(new ArrayList<String>());
            return;
        }

        //开始上传图片
        imageCount = 0;

        //需要上传的图片信息
        final List<UpImageBean> upImageList = new ArrayList<>();
        //网络图片地址
        final List<String> mUrls = new ArrayList<>();

        // One bean per picked image, kept in picking order. Only the local path is set here; the
        // file name comes later because it needs the key prefix from the credentials.
        for (LocalMedia localMedia : selectImages) {
            UpImageBean upImageBean = new UpImageBean();
            String imagePath = PictureUtil.getAndroidQFilePath(localMedia);
            upImageBean.setFilePath(imagePath);
            upImageList.add(upImageBean);
        }

        //获得oss的通行证
        RetrofitUtil.getDefault()
                .getOssToken(ParamsUtil.getBaseMapRequest())
                .compose(RxResultCompat.<String>handleResult())
                .flatMap(new Function<String, ObservableSource<OssService>>() {
                    // Runs once the token response is unwrapped; the string is parsed into
                    // OSSBean, which holds the credentials, host, bucket, endpoint and key prefix.
                    @Override
                    public ObservableSource<OssService> apply(String o) throws Exception {
                        //获得参数
                        OSSBean ossBean = GsonUtil.getInstance().fromHttpParsing(o, OSSBean.class);
                        //创建OSS上传服务
                        OssService ossService = new OssService(AppApplication.getInstance(),
                                ossBean.getAccessKeyId(), ossBean.getAccessKeySecret(), ossBean.getSecurityToken(),
                                ossBean.getHost(), ossBean.getBucketName());
                        // The client is initialised before the service is passed downstream to
                        // upload.
                        ossService.initOSSClient();
                        //上传服务器存的地址
                        imgEndPoint = ossBean.getEndpoint();

                        //为这个对象动态的加入key的值
                        for (UpImageBean upImageBean : upImageList) {
                            // The name is the key prefix, then the current time in milliseconds,
                            // then a UUID with its dashes removed (32 hex characters), then
                            // ".jpg", so two images picked together still get different names.
                            String fileName = ossBean.getKey()
                                    + TimeUtils.getNowMills() //  当前毫秒值
                                    + String.valueOf(UUID.randomUUID()).replace("-", "") + ".jpg";
                            upImageBean.setFileName(fileName);
                            // The URL is built before the upload, in the same order as
                            // upImageList, so mUrls[i] belongs to image i; it is only handed out
                            // once onComplete confirms every upload.
                            mUrls.add(imgEndPoint + fileName);
                        }
                        return Observable.just(ossService);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<OssService, ObservableSource<PutObjectResult>>() {
                    @Override
                    public ObservableSource<PutObjectResult> apply(OssService ossService) throws Exception {

                        // Each PutObjectResult from this stream is checked in onNext.
                        return ossService.uploadImages(upImageList);
                    }
                })
                .compose(view.bindToLife())
                .compose(RxSchedulerHepler.io_main())
                //弹出进度条
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The progress dialog appears when the chain is subscribed, and the
                        // disposable is registered with the presenter through addDisposable.
                        view.showProgress();
                        presenter.addDisposable(disposable);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Observer<PutObjectResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PutObjectResult putObjectResult) {
                        //返回200代表成功
                        if (putObjectResult != null && putObjectResult.getStatusCode() == 200) imageCount++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the progress is hidden and the callback is never called.
                        view.showMessage("上传图片失败");
                        view.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        //只有上传图片的数量与upImageList的长度一致，代表全部上传成功
                        if (imageCount == upImageList.size() && upImageList.size() > 0) {
                            //回调这个方法,将网址传入回调
                            if (callback != null) callback.onUploadSuccess(mUrls);
                        } else {
                            view.showMessage("上传图片失败");
                            view.hideProgress();
                        }
                    }
                });
    }

    @Override
    public Observable<Object> uploadFeedContent(String messageStr, String feedbackStr,  List<String> urlList) {
        // The URL list becomes an array; an empty list gives length 0, and then the suggest_img
        // key is left out.
        String[] complaintImg = urlList.toArray(new String[0]);
        // The shared paramsMap is cleared so no keys remain from an earlier request.
        paramsMap.clear();
        //反馈类型
        paramsMap.put("type", messageStr);
        //填入填写的反馈
        paramsMap.put("content", feedbackStr);
        //这个数组，网络上的图片地址
        if (complaintImg.length > 0) paramsMap.put("suggest_img", complaintImg);
        //上传问题反馈的过程
        return RetrofitUtil.getDefault().commitFeedback(getParams(paramsMap))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());

    }

    /**
     * 上传图片的回调
     */
    public interface IUploadImagesCallback {
        /**
         * Success is the only callback; failures are reported through view messages instead.
         */
        public abstract void onUploadSuccess(List<String> urls);
    }

}
