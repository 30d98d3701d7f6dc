/*
 * Presenter for a brand customization screen. It checks form fields and packs them into a
 * key-value map for the view, uploads one local image at a time to object storage using a
 * temporary token, and saves, deletes, loads and lists reusable material templates through the
 * template model. An upload fetches the token JSON, builds a storage client and a uniquely named
 * file entry, uploads on an I/O thread, and returns to the main thread. It then sends the public
 * URL to one of five view setters chosen by a type code. Every network chain here is bound to the
 * view's lifecycle, and all except the template list register their disposable with the base
 * presenter and show progress while running.
 */
package com.vallevel.platform.module.main.category.custom.presenter;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.bean.UpImageBean;
import com.vallevel.platform.bean.main.category.CustomTemplateBean;
import com.vallevel.platform.bean.main.category.TemplateDetailBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.category.custom.BrandCustomContract;
import com.vallevel.platform.module.main.category.custom.model.CustomTemplateModel;
import com.vallevel.platform.module.oss.OSSBean;
import com.vallevel.platform.utils.OssService;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 品牌包眉
 */
public class BrandPresenterImpl extends BaseRxBusPresenter<BrandCustomContract.View> implements BrandCustomContract.Presenter {
    /**
     * Source of the template observables; each template method in this presenter calls it.
     */
    private BrandCustomContract.TemplateModel templateModel = new CustomTemplateModel();
    private List<UpImageBean> filePathList = new ArrayList<>();
    /**
     * Holds the endpoint from the most recent token fetch. Upload success handlers read a per-call
     * copy instead, so an overlapping upload that changes this field cannot change another
     * upload's URL.
     */
    private String imgEndPoint;

    /**
     * The view is passed to the base presenter, and getView() returns it later.
     */
    public BrandPresenterImpl(BrandCustomContract.View rootView) {
        super(rootView);
    }

    /**
     * Builds the submit map and gives it to the view only when every check passes. Brand name,
     * logo and registration are required, and they are checked in that order; the first empty one
     * shows a prompt and returns without a map. The certificate is optional. Insole and tongue
     * logos are added only when isChecked, each with a flag value of 2. Supply contacts are read
     * only when isVisibleSupply.
     */
    @Override
    public void postData(String brandName, String brandLogo, String registration, String certificate,
                         boolean isChecked, String introLogo, String brandLogoShoe, boolean isVisibleSupply,
                         String nameBox, String phoneBox, String nameBag, String phoneBag, String nameTag, String phoneTag) {
        Map<String, Object> customParamsMap = new HashMap<>();
        if (!StringUtils.isEmpty(brandName)) {
            customParamsMap.put("brand_name", brandName);
        } else {
            getView().showMessage("请输入品牌名称");
            return;
        }
        if (!StringUtils.isEmpty(brandLogo)) {
            customParamsMap.put("brand_logo", brandLogo);
        } else {
            getView().showMessage("请上传品牌logo");
            return;
        }
        if (!StringUtils.isEmpty(registration)) {
            customParamsMap.put("registration", registration);
        } else {
            getView().showMessage("请上传注册证");
            return;
        }
        if (!StringUtils.isEmpty(certificate)) {
            customParamsMap.put("certificate", certificate);
        }
        // When isChecked is false, insole and tongue logos are dropped even if they are non-empty.
        if (isChecked) {
            if (!StringUtils.isEmpty(introLogo)) {
                customParamsMap.put("insole_logo", introLogo);
                customParamsMap.put("insole_flag", 2);
            }
            if (!StringUtils.isEmpty(brandLogoShoe)) {
                customParamsMap.put("tongue_logo", brandLogoShoe);
                customParamsMap.put("tongue_flag", 2);
            }
        }

        // Each supply group (box, bag, tag) is all or nothing. With both fields empty the group is
        // skipped and gets no flag. With only one filled, a prompt is shown and the method
        // returns. For example, nameBox "A" with an empty phoneBox stops here, before the bag and
        // tag groups are checked.
        if (isVisibleSupply) {
            if (!StringUtils.isEmpty(nameBox) || !StringUtils.isEmpty(phoneBox)) {
                if (StringUtils.isEmpty(nameBox) || StringUtils.isEmpty(phoneBox)) {
                    getView().showMessage("请输入完整的鞋盒信息");
                    return;
                }
                customParamsMap.put("box_supply_contact_name", nameBox);
                customParamsMap.put("box_supply_contact_phonenumber", phoneBox);
                customParamsMap.put("box_supply_flag", 2);
            }
            if (!StringUtils.isEmpty(nameBag) || !StringUtils.isEmpty(phoneBag)) {
                if (StringUtils.isEmpty(nameBag) || StringUtils.isEmpty(phoneBag)) {
                    getView().showMessage("请输入完整的手提袋信息");
                    return;
                }
                customParamsMap.put("bag_supply_flag", 2);
                customParamsMap.put("bag_supply_contact_phonenumber", phoneBag);
                customParamsMap.put("bag_supply_contact_name", nameBag);
            }
            if (!StringUtils.isEmpty(nameTag) || !StringUtils.isEmpty(phoneTag)) {
                if (StringUtils.isEmpty(nameTag) || StringUtils.isEmpty(phoneTag)) {
                    getView().showMessage("请输入完整的吊牌信息");
                    return;
                }
                customParamsMap.put("tag_supply_flag", 2);
                customParamsMap.put("tag_supply_contact_name", nameTag);
                customParamsMap.put("tag_supply_contact_phonenumber", phoneTag);
            }
        }
        // Reached only when no check returned early. The presenter makes no request itself; the
        // view decides what to do with the map.
        getView().loadCustomParams(customParamsMap);
    }

    /**
     * Uploads the file at path. type selects the view setter for the result: 0 logo, 1
     * registration, 2 authorization certificate, 3 insole, 4 tongue. Any other value still
     * uploads, but no setter is called.
     */
    @Override
    public void uploadImage(String path, int type) {
        final List<UpImageBean> uploadList = new ArrayList<>();
        final String[] uploadEndPoint = new String[1];
        // Requests a storage token with the common base parameters; handleResult unwraps the
        // response to its JSON string payload.
        RetrofitUtil.getDefault().getOssToken(ParamsUtil.getBaseMapRequest())
                .compose(RxResultCompat.<String>handleResult())
                .flatMap(new Function<String, ObservableSource<OssService>>() {
                    @Override
                    public ObservableSource<OssService> apply(String s) {
                        // The parsed token supplies the client credentials, host, bucket, object
                        // key prefix and endpoint used below.
                        OSSBean ossBean = GsonUtil.getInstance().fromHttpParsing(s, OSSBean.class);
                        OssService ossService = new OssService(AppApplication.getInstance(), ossBean.getAccessKeyId(),
                                ossBean.getAccessKeySecret(), ossBean.getSecurityToken(), ossBean.getHost(),
                                ossBean.getBucketName());
                        // The client is set up before it is emitted, so the next flatMap receives
                        // a ready-to-use client.
                        ossService.initOSSClient();
                        // uploadList belongs to this call and holds exactly one entry after
                        // this step, so uploadImages sends a single file and the success handler
                        // reads index 0.
                        uploadList.clear();
                        UpImageBean bean = new UpImageBean();
                        // Object name is key prefix + current milliseconds + UUID with hyphens
                        // removed + ".jpg". For example, prefix "k/" at 1000 ms gives "k/1000"
                        // followed by 32 hex characters and ".jpg". The extension is always .jpg,
                        // whatever the source file is.
                        bean.setFileName(ossBean.getKey() + TimeUtils.getNowMills()
                                + String.valueOf(UUID.randomUUID()).replace("-", "") + ".jpg");
                        bean.setFilePath(path);
                        uploadList.add(bean);
                        // Stored here because the success callback builds the public path as
                        // endpoint plus file name; the field is overwritten by each new token fetch,
                        // so this call keeps its own copy.
                        imgEndPoint = ossBean.getEndpoint();
                        uploadEndPoint[0] = imgEndPoint;
                        return Observable.just(ossService);
                    }
                }).subscribeOn(Schedulers.io())
                .flatMap(new Function<OssService, ObservableSource<PutObjectResult>>() {
                    // Performs the actual upload of the single entry. The subscribeOn(io) above
                    // keeps the token request, parsing and client setup off the main thread as
                    // well.
                    @Override
                    public ObservableSource<PutObjectResult> apply(OssService ossService) {
                        return ossService.uploadImages(uploadList);
                    }
                }).compose(RxSchedulerHepler.io_main())
                .compose(getView().<PutObjectResult>bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Registering the disposable lets the base presenter cancel the chain;
                    // progress appears as soon as subscription starts.
                    @Override
                    public void accept(Disposable disposable) {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    // doFinally hides progress whether the chain succeeds, fails or is disposed.
                    @Override
                    public void run() {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<PutObjectResult>() {
                    @Override
                    public void _onNext(PutObjectResult putObjectResult) {
                        if (putObjectResult != null && putObjectResult.getStatusCode() == 200) {
                            // The object key is read back from this call's own list, so each
                            // result is paired with its own key; success is only an HTTP 200
                            // PutObjectResult, anything else is silently ignored.
                            String ossPath = uploadEndPoint[0] + uploadList.get(0).getFileName();
                            LogUtils.d(ossPath);
                            // Example: type 2 with a 200 result calls loadAuthImage with the
                            // endpoint-plus-name URL.
                            switch (type) {
                                case 0:
                                    // 品牌logo
                                    getView().loadLogoImage(ossPath);
                                    break;
                                case 1:
                                    // 注册证
                                    getView().loadRegisterImage(ossPath);
                                    break;
                                case 2:
                                    // 授权证书
                                    getView().loadAuthImage(ossPath);
                                    break;
                                case 3:
                                    // 鞋内
                                    getView().loadShoesInsoleImage(ossPath);
                                    break;
                                case 4:
                                    // 鞋舌
                                    getView().loadShoesTongueImage(ossPath);
                                    break;
                            }
                        }

                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // One generic failure prompt covers every stage: token fetch, parsing,
                        // client setup and upload.
                        getView().showMessage("上传图片失败");
                    }
                });
    }

    /**
     * 保存模板
     */
    @Override
    public void saveTemplate(String template_name, String brandName, String brandLogo, String registration,
                             String certificate, String introLogo, String brandLogoShoe, String nameBox,
                             String phoneBox, String nameBag, String phoneBag, String nameTag, String phoneTag) {
        // Unlike postData, no field is required and nothing is gated by a checkbox. Each non-empty
        // value is added, and a supply group's flag is set when either its name or its phone is
        // present, so half-filled groups are saved. Example: only phoneBag "123" gives a map of
        // bag_supply_flag 2 and the phone, size 2.
        Map<String, Object> customParamsMap = new HashMap<>();
        if (!StringUtils.isEmpty(brandName)) {
            customParamsMap.put("brand_name", brandName);
        }
        if (!StringUtils.isEmpty(brandLogo)) {
            customParamsMap.put("brand_logo", brandLogo);
        }
        if (!StringUtils.isEmpty(registration)) {
            customParamsMap.put("registration", registration);
        }
        if (!StringUtils.isEmpty(certificate)) {
            customParamsMap.put("certificate", certificate);
        }
        if (!StringUtils.isEmpty(introLogo)) {
            customParamsMap.put("insole_logo", introLogo);
            customParamsMap.put("insole_flag", 2);
        }
        if (!StringUtils.isEmpty(brandLogoShoe)) {
            customParamsMap.put("tongue_logo", brandLogoShoe);
            customParamsMap.put("tongue_flag", 2);
        }
        if (!StringUtils.isEmpty(nameBox)) {
            customParamsMap.put("box_supply_contact_name", nameBox);
            customParamsMap.put("box_supply_flag", 2);
        }
        if (!StringUtils.isEmpty(phoneBox)) {
            customParamsMap.put("box_supply_flag", 2);
            customParamsMap.put("box_supply_contact_phonenumber", phoneBox);
        }
        if (!StringUtils.isEmpty(nameBag)) {
            customParamsMap.put("bag_supply_flag", 2);
            customParamsMap.put("bag_supply_contact_name", nameBag);
        }
        if (!StringUtils.isEmpty(phoneBag)) {
            customParamsMap.put("bag_supply_flag", 2);
            customParamsMap.put("bag_supply_contact_phonenumber", phoneBag);
        }
        if (!StringUtils.isEmpty(nameTag)) {
            customParamsMap.put("tag_supply_flag", 2);
            customParamsMap.put("tag_supply_contact_name", nameTag);
        }
        if (!StringUtils.isEmpty(phoneTag)) {
            customParamsMap.put("tag_supply_flag", 2);
            customParamsMap.put("tag_supply_contact_phonenumber", phoneTag);
        }
        // The emptiness check comes before template_name is added, so a name alone does not count
        // as content. An empty form gets this prompt before the name prompt.
        if (customParamsMap.size() <= 0) {
            getView().showMessage("请最少填写一项，再保存模板。");
            return;
        }
        if (StringUtils.isEmpty(template_name)) {
            getView().showMessage("请输入素材模板名称。");
            return;
        }
        // The name goes both as a separate argument and inside the map sent to the model.
        customParamsMap.put("template_name", template_name);
        templateModel.saveTemplate(template_name, customParamsMap)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }

                    // The returned string is not used. editTempSuccess lets the view react once
                    // the template is stored.
                    @Override
                    public void _onNext(String data) {
                        getView().showMessage("保存素材模板成功");
                        getView().editTempSuccess();
                    }
                });
    }

    /**
     * Deletes the template by id with the same progress and lifecycle handling as saving. On
     * success it shows a confirmation and calls the same editTempSuccess callback as a save.
     */
    @Override
    public void removeTemplate(int templateId) {
        templateModel.removeTemplate(templateId)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(String data) {
                        getView().showMessage("删除素材模板成功");
                        getView().editTempSuccess();
                    }
                });
    }

    /**
     * Delegates to the view. The presenter keeps no form values of its own, so there is nothing
     * here to reset.
     */
    @Override
    public void cleanData() {
        getView().cleanDataView();
    }

    /**
     * Loads one template by id and hands the detail bean to the view, which fills the form from
     * it. Failures show the server-provided message.
     */
    @Override
    public void getTemplateData(int templateId) {
        templateModel.getTemplateDetailData(templateId)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<TemplateDetailBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(TemplateDetailBean data) {
                        getView().loadCustomTemplateDetail(data);
                    }
                });
    }

    /**
     * Has no doOnSubscribe or doFinally, so no progress indicator is shown and the subscription is
     * not passed to addDisposable; only the view-lifecycle binding ends it. The list result goes
     * straight to loadCustomTemplateData.
     */
    @Override
    public void getTemplateList() {
        templateModel.getTemplateList()
                .compose(getView().bindToLife())
                .subscribe(new MySubscriber<List<CustomTemplateBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(List<CustomTemplateBean> data) {
                      getView().loadCustomTemplateData(data);
                    }
                });
    }
}
