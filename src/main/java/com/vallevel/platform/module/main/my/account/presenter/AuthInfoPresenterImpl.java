/*
 * Drives the authentication-info screen: it loads the saved info, uploads picked photos to OSS and
 * submits the completed form. Each request goes through getView().bindToLife(), registers its
 * Disposable with addDisposable and switches the view's loading or progress state. Photo upload is
 * one chain: it fetches a temporary OSS credential, builds and initialises an OssService from it,
 * names each file, uploads them all and counts successful results. The fields imageSuccessCount
 * and imgEndPoint are written during that chain and read in its onComplete, so a second
 * getOssToken started before the first finishes resets the counter the first is still using.
 */
package com.vallevel.platform.module.main.my.account.presenter;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.bean.UpImageBean;
import com.vallevel.platform.bean.main.my.auth.AuthAddressBean;
import com.vallevel.platform.bean.main.my.auth.AuthInfoBean;
import com.vallevel.platform.module.main.my.account.AuthInfoContract;
import com.vallevel.platform.module.main.my.account.model.AuthModelImpl;
import com.vallevel.platform.module.oss.OSSBean;
import com.vallevel.platform.utils.OssService;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.PictureUtil;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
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

public class AuthInfoPresenterImpl extends BasePresenter<AuthInfoContract.View> implements AuthInfoContract.Presenter {

    /**
     * Number of upload results with HTTP status 200 in the current getOssToken run; reset to 0 at
     * the start of each run.
     */
    private int imageSuccessCount;
    /**
     * OSS endpoint from the latest credential; it is put in front of the first file name to form
     * the URL sent to the view.
     */
    private String imgEndPoint = "";
    /**
     * Created along with the presenter and not reassigned anywhere in this class.
     */
    private AuthInfoContract.AuthInfoModel authInfoModel = new AuthModelImpl();

    public AuthInfoPresenterImpl(AuthInfoContract.View authInfoView) {
        super(authInfoView);
    }

    @Override
    public void getData() {
        // Loading is shown when the subscription starts. An error shows both a message and the
        // error state, while success fills the view and then switches it to content.
        authInfoModel.getAuthInfo()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showLoading();
                    }
                })
                .compose(getView().bindToLife())
                .subscribe(new MySubscriber<AuthInfoBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                        getView().showError(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(AuthInfoBean authInfoBean) {
                        getView().loadAuthInfo(authInfoBean);
                        getView().showContent();
                    }
                });
    }

    @Override
    public void getOssToken(final int type, final List<LocalMedia> list) {
        // The counter is reset before the list is built, so results from a previous run never
        // count toward this one.
        imageSuccessCount = 0;
        final List<UpImageBean> upImageList = new ArrayList<>();
        for (LocalMedia localMedia : list) {
            UpImageBean upImageBean = new UpImageBean();
            // Only the file path is set at this point; file names are assigned once the credential
            // key is known.
            upImageBean.setFilePath(PictureUtil.getAndroidQFilePath(localMedia));
            upImageList.add(upImageBean);
        }
        RetrofitUtil.getDefault().getOssToken(ParamsUtil.getBaseMapRequest())
                .compose(RxResultCompat.<String>handleResult())
                .flatMap(new Function<String, ObservableSource<OssService>>() {
                    @Override
                    public ObservableSource<OssService> apply(String s) throws Exception {
                        // The credential arrives as a JSON string and is parsed into an OSSBean;
                        // its access fields, key and endpoint configure this run.
                        OSSBean ossb = GsonUtil.getInstance().fromHttpParsing(s, OSSBean.class);
                        OssService ossService = new OssService(
                                AppApplication.getInstance(),
                                ossb.getAccessKeyId(),
                                ossb.getAccessKeySecret(),
                                ossb.getSecurityToken(),
                                ossb.getHost(),
                                ossb.getBucketName());
                        ossService.initOSSClient();

                        String firstKey = ossb.getKey();

                        for (UpImageBean image : upImageList) {
                            // Each name is the credential key, then the current time in
                            // milliseconds, then a random UUID with its four dashes removed (32
                            // characters), then .jpg. For example, key k/ gives k/ + millis + 32
                            // hex characters + .jpg.
                            String fileName = firstKey + TimeUtils.getNowMills() + String.valueOf(UUID.randomUUID()).replace("-", "") + ".jpg";
                            image.setFileName(fileName);
                        }
                        // Kept in a field because onComplete, further down the chain, needs it to
                        // build the image URL.
                        imgEndPoint = ossb.getEndpoint();
                        return Observable.just(ossService);
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<OssService, ObservableSource<PutObjectResult>>() {
                    @Override
                    public ObservableSource<PutObjectResult> apply(OssService ossService) throws Exception {
                        // uploadImages receives the list that already holds the generated names;
                        // each PutObjectResult it emits reaches onNext below.
                        return ossService.uploadImages(upImageList);
                    }
                })
                .compose(getView().bindToLife())
                .compose(RxSchedulerHepler.<PutObjectResult>io_main())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showProgress();
                        addDisposable(disposable);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                })
                .subscribe(new Observer<PutObjectResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(PutObjectResult putObjectResult) {
                        // Only non-null results with status 200 are counted; any other result is
                        // ignored instead of raising an error.
                        if (putObjectResult != null && putObjectResult.getStatusCode() == 200) {
                            imageSuccessCount++;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // After an error the view gets only this message, so neither image-URL
                        // callback runs.
                        getView().showMessage("上传图片失败");
                    }

                    @Override
                    public void onComplete() {
                        // Success needs every image counted and a non-empty list. With 3 images
                        // and only 2 results at 200, or with an empty selection, nothing is
                        // reported. Only the first image's URL is sent, formed as imgEndPoint plus
                        // its file name.
                        if (imageSuccessCount == upImageList.size() && upImageList.size() > 0) {
                            getView().showMessage("上传成功");
                            //拼接第一张图片的完整地址
                            String endUrl = imgEndPoint + upImageList.get(0).getFileName();
                            LogUtils.d("type: " + type + "  " + endUrl);
                            // Type 1 is the ID-card photo; every other value is treated as the
                            // company photo.
                            if (type == 1) {
                                getView().upLoadIdcardImgSuccess(endUrl);
                            } else {
                                getView().upLoadCompanyImgSuccess(endUrl);
                            }
                        }
                    }
                });
    }

    /**
     * @param userRealName              真实姓名
     * @param uesr_cardid               身份证号
     * @param uesr_cardid_img           身份证正面照
     * @param user_company_address_deails 详细地址
     * @param user_company_img               公司店头照
     * @param user_company_address_city_id 公司地址
     */
    @Override
    public void uploadAuthEdit(String userRealName, String uesr_cardid, String uesr_cardid_img, String user_company_address_deails,
                               String user_company_img, AuthAddressBean user_company_address_city_id) {

        // Any empty text field or a null address stops here with a message and no request is sent.
        // StringUtils.isEmpty also treats null as empty.
        if (StringUtils.isEmpty(userRealName) || StringUtils.isEmpty(uesr_cardid) ||
                StringUtils.isEmpty(uesr_cardid_img) || StringUtils.isEmpty(user_company_address_deails) ||
                StringUtils.isEmpty(user_company_img) || user_company_address_city_id == null) {

            getView().showMessage("请检查所有认证信息是否填写完整");
            return;
        }
        // Both image strings are URL-decoded before submission, so an encoded value such as %2F is
        // sent as /.
        uesr_cardid_img = EncodeUtils.urlDecode(uesr_cardid_img);
        user_company_img = EncodeUtils.urlDecode(user_company_img);
        // Progress is shown on subscribe and hidden in doFinally. On success the view gets a
        // message and upDataSuccess; on failure it gets only the error message.
        authInfoModel.upDataAuthInfo(userRealName, uesr_cardid, uesr_cardid_img,
                user_company_address_deails, user_company_img, user_company_address_city_id)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        LogUtils.e(responseThrowable);
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(String s) {
                        getView().showMessage("提交成功");
                        getView().upDataSuccess();
                    }
                });
    }
}
