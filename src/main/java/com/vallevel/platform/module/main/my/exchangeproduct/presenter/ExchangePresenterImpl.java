/*
 * Drives the screen for one exchange or return application. Each public method starts a single
 * request through one of three models: exchange, object storage or product details. It registers
 * the request's disposable with the base presenter, binds it to the view's lifecycle and passes
 * the result or an error message back to the view. Most requests show a progress indicator on
 * subscribe and hide it in doFinally. Image upload gets a storage token, uploads the selected
 * files and counts successful puts in uploadCount, which it resets on each call. The three model
 * instances and that counter are the only state kept between calls.
 */
package com.vallevel.platform.module.main.my.exchangeproduct.presenter;

import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.UpImageBean;
import com.vallevel.platform.bean.main.category.NtalkerBean;
import com.vallevel.platform.bean.main.my.exchange.ExchangeDetailBean;
import com.vallevel.platform.bean.main.my.exchange.ProductImgBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnLogisticsBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnReasonBean;
import com.vallevel.platform.bean.main.my.order.ExpressBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.exchangeproduct.contract.ExchangeDetailContract;
import com.vallevel.platform.module.main.my.exchangeproduct.model.ExchangeModelImpl;
import com.vallevel.platform.module.oss.OssContract;
import com.vallevel.platform.module.oss.OssModelImpl;
import com.vallevel.platform.module.productdatails.contract.DetailsActivityContract;
import com.vallevel.platform.module.productdatails.model.DetailsActivityModelImpl;
import com.vallevel.platform.utils.OssService;
import com.vallevel.platform.utils.PictureUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExchangePresenterImpl extends BaseRxBusPresenter<ExchangeDetailContract.View> implements ExchangeDetailContract.Presenter {

    /**
     * Each presenter creates its own model instances here, so the view supplies none of them.
     */
    private ExchangeDetailContract.Model exChangeModel = new ExchangeModelImpl();
    private OssContract.OssModel ossModel = new OssModelImpl();
    private DetailsActivityContract.Model mDetailsActivityModelImpl = new DetailsActivityModelImpl();

    public ExchangePresenterImpl(ExchangeDetailContract.View view) {
        super(view);
    }

    @Override
    public void getDetailInfo(String apply_id) {
        // The loading state is shown on subscribe, but there is no doFinally here. Nothing in this
        // presenter hides it; success goes to loadDetailInfo, and failure goes to both a message
        // and loadDetailInfoFaild.
        exChangeModel.getDetailInfo(apply_id)
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showLoading();
                })
                .compose(getView().bindToLife())
                .subscribe(new MySubscriber<ExchangeDetailBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                        getView().loadDetailInfoFaild();
                    }

                    @Override
                    public void _onNext(ExchangeDetailBean exchangeDetailBean) {
                        getView().loadDetailInfo(exchangeDetailBean);
                    }
                });

    }

    @Override
    public void getReturnReason(String orderNo, String productId) {
        // The request is bound to the view's lifecycle before doOnSubscribe is attached. doFinally
        // hides the progress after success, after error and on disposal.
        exChangeModel.getReturnReason(orderNo, productId)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<List<ReturnReasonBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(List<ReturnReasonBean> returnReasonBeans) {
                        getView().loadReasonInfo(returnReasonBeans);
                    }
                });
    }

    @Override
    public void revokeReturnApply(String applyId) {
        // Only the fact of success matters here: the returned string is ignored, and the view is
        // just told that the revoke succeeded.
        exChangeModel.revokeReturnApply(applyId)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(String s) {
                        getView().loadRevokeSuccess();
                    }
                });
    }

    @Override
    public void addLogistics(String applyId, String expressId, HashMap<Integer, RelativeLayout> map,
                             String remark, List<MultiItemEntity> imageList) {
        // Each row in the map holds an EditText whose trimmed text is appended with a trailing
        // comma. The order is HashMap iteration order, not the order rows were added. For example,
        // rows "A1" and "B2" build "A1,B2,".
        StringBuilder waybillNumber = new StringBuilder();
        for (Map.Entry<Integer, RelativeLayout> entry : map.entrySet()) {
            RelativeLayout childView = entry.getValue();
            EditText mEdtNewWaybillNumber = (EditText) childView.findViewById(R.id.edt_new_waybill_number);
            String waybillNumberStr = mEdtNewWaybillNumber.getText().toString().trim();
            waybillNumber.append(waybillNumberStr).append(",");
        }
        String waybillNum = waybillNumber.toString();
        // This drops the final comma, so "A1,B2," becomes "A1,B2". An empty map leaves the empty
        // string untouched, and so does a single row with blank text ("," becomes ""). The check
        // below then rejects it.
        waybillNum = waybillNum.length() > 0 ? waybillNum.substring(0, waybillNum.length() - 1) : waybillNum;
        LogUtils.d(waybillNum);
        if (StringUtils.isEmpty(waybillNum)) {
            // The method shows a prompt and returns without sending anything.
            getView().showMessage("请输入运单号码");
            return;
        }
        // Only ProductImgBean entries of the multi-type list count as waybill photos; other item
        // types in the list are skipped. At least one photo is required.
        List<ProductImgBean> uploadImages = new ArrayList<>();
        for (MultiItemEntity entity : imageList) {
            if (entity instanceof ProductImgBean) {
                uploadImages.add((ProductImgBean) entity);
            }
        }
        if (uploadImages.size() <= 0) {
            getView().showMessage("请添加运单照片");
            return;
        }
        // The request sends the comma-joined waybill numbers, the remark and the filtered photos.
        // On success the view is told through addLogisticSuccess.
        exChangeModel.addLogistics(applyId, expressId, waybillNum, remark, uploadImages)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(String s) {
                        getView().addLogisticSuccess();
                    }
                });
    }

    @Override
    @Deprecated
    public void getLogisticsInfo(String applyId) {
        exChangeModel.getLogisticsInfo(applyId)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(new MySubscriber<ReturnLogisticsBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                    }

                    @Override
                    public void _onNext(ReturnLogisticsBean returnLogisticsBean) {

                    }
                });
    }

    @Override
    public void getLogisticsExpress(String applyId) {
        // A failed lookup is not shown as a message. The view receives loadExpress(null), so it
        // has to handle a null ExpressBean.
        exChangeModel.getLogisticsExpress(applyId)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    getView().showProgress();
                    addDisposable(disposable);
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<ExpressBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().loadExpress(null);
                    }

                    @Override
                    public void _onNext(ExpressBean expressBean) {
                        getView().loadExpress(expressBean);
                    }
                });
    }

    /**
     * Counts uploads in the current batch that returned HTTP 200. It belongs to the presenter
     * rather than to one call, so uploadImage resets it before each batch.
     */
    private int uploadCount;

    @Override
    public void uploadImage(List<LocalMedia> filePaths) {
        // The method builds one UpImageBean per selected media item, using the file path that
        // PictureUtil.getAndroidQFilePath resolves.
        List<UpImageBean> upImageList = new ArrayList<>();
        for (LocalMedia file : filePaths) {
            UpImageBean bean = new UpImageBean();
            bean.setFilePath(PictureUtil.getAndroidQFilePath(file));
            upImageList.add(bean);
        }
        uploadCount = 0;
        // The token response is turned into an OssService by the two transformers, the first of
        // which is given upImageList. flatMap then passes that same list to uploadImages.
        // onComplete later reads the endpoint and file name back from the list's first bean.
        ossModel.getOssToken()
                .compose(ossModel._transformerFileNameList(upImageList))
                .compose(OssModelImpl._transformerOssService())
                .flatMap((Function<OssService, ObservableSource<PutObjectResult>>) ossService -> ossService.uploadImages(upImageList))
                .compose(getView().bindToLife()).compose(RxSchedulerHepler.io_main())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                }).doFinally(() -> getView().hideProgress())
                .subscribe(new Observer<PutObjectResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PutObjectResult putObjectResult) {
                        // Only a non-null result with status 200 counts as uploaded; any other
                        // status is silently not counted.
                        if (putObjectResult != null && putObjectResult.getStatusCode() == 200) {
                            LogUtils.d("上传成功");
                            uploadCount++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error ends the stream with one generic message. onComplete does not
                        // run after an error, so no success is reported.
                        getView().showMessage("图片上传失败");
                    }

                    @Override
                    public void onComplete() {
                        // Success needs every bean counted. For example, with 3 images and 2
                        // successful puts, 2 does not equal 3, so nothing is shown. An empty
                        // selection also shows nothing. Only the first image's URL, made of
                        // endpoint plus file name, reaches the view.
                        if (upImageList.size() > 0 && uploadCount == upImageList.size()) {
                            getView().showMessage("上传成功");
                            getView().loadExpressImageList(upImageList.get(0).getEndPoint() + upImageList.get(0).getFileName());
                        }
                    }
                });
    }

    @Override
    public void getCustomService() {
        // The customer-service settings come from the product-details model. On success the view
        // gets the settingid and appkey from the returned NtalkerBean.
        mDetailsActivityModelImpl.getCustomService()
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<NtalkerBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage("客服连接失败");
                    }

                    @Override
                    public void _onNext(NtalkerBean ntalkerBean) {
                        getView().loadCustomServiceParams(ntalkerBean.getSettingid(), ntalkerBean.getAppkey());
                    }
                });
    }
}
