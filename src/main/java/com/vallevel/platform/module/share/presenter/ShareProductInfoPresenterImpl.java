/*
 * Presenter for a product share screen that fills the view from two sources: local default preview
 * drawables chosen by share type and QR option, and model requests for product spec and color-size
 * data or for QR share info in retail, custom retail and wholesale forms. Each request binds to
 * the view's lifecycle, registers its disposable with the base presenter, shows progress on
 * subscribe, hides it in doFinally, and passes results or error text back to the view. The model
 * is built once in the constructor and reused by every request.
 */
package com.vallevel.platform.module.share.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.share.SPriceBean;
import com.vallevel.platform.bean.share.ShareColorSizeBean;
import com.vallevel.platform.bean.share.ShareDefaultImgBean;
import com.vallevel.platform.bean.share.SharePriceBean;
import com.vallevel.platform.bean.share.ShareQrCodeBean;
import com.vallevel.platform.bean.share.ShareSpecsBean;
import com.vallevel.platform.module.share.contract.ShareProductInfoContract;
import com.vallevel.platform.module.share.model.ShareInfoModelImpl;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ShareProductInfoPresenterImpl extends BasePresenter<ShareProductInfoContract.View> implements ShareProductInfoContract.Presenter {

    /**
     * One-element arrays; only index 0 of each single-image array is read.
     */
    private int[] singleDefaultList = {R.drawable.default_share_single_pic_};

    private int[] singleNoQrDefaultList = {R.drawable.default_share_single_pic_no_qr};

    /**
     * Five merged-image defaults indexed by entry count minus one, so 1 entry picks the first and
     * 5 pick the fifth; counts above five are clamped to the last.
     */
    private int[] mergeDefaulList = {R.drawable.default_share_merge_1, R.drawable.default_share_merge_2, R.drawable.default_share_merge_3, R.drawable.default_share_merge_4, R.drawable.default_share_merge_5};

    private int[] mergeDefaulNoQrList = {R.drawable.default_share_merge_no_qr_1, R.drawable.default_share_merge_no_qr_2, R.drawable.default_share_merge_no_qr_3, R.drawable.default_share_merge_no_qr_4, R.drawable.default_share_merge_no_qr_5};

    /**
     * Index 0 is the drawable appended after file images and index 1 the video drawable; the no-QR
     * array repeats the video entry, but only its index 0 is read.
     */
    private int[] allImageList = {R.drawable.default_share_master_img, R.drawable.default_share_video_img};
    private int[] allNoQrImageList = {R.drawable.default_share_master_img_no_qr, R.drawable.default_share_video_img};

    private ShareProductInfoContract.Model model;

    public ShareProductInfoPresenterImpl(ShareProductInfoContract.View view) {
        super(view);
        model = new ShareInfoModelImpl();
    }

    /**
     * Builds preview entries for type 0 (single), 1 (merge), 2 (file list) or 3 (video) and passes
     * them to loadDefaultImageList; any other type builds nothing and the view is not called.
     * Merge reads only the list's size, file uses each entry as an image path, single and video
     * ignore the list.
     */
    @Override
    public void getDefaultList(int type, List<String> height, boolean isNoQrCode) {

        List<ShareDefaultImgBean> imgRes = new ArrayList<>();
        if (type == 0) {// single image
            ShareDefaultImgBean singleImgRes = new ShareDefaultImgBean();
            if (isNoQrCode) {
                singleImgRes.setDrawableRes(singleNoQrDefaultList[0]);
            } else {
                singleImgRes.setDrawableRes(singleDefaultList[0]);
            }
            imgRes.add(singleImgRes);
        } else if (type == 1) {// merge image
            // Merge expects at least one entry, since its size minus one is the array index.
            // Example: 3 entries with no QR code selects the third no-QR drawable; 7 entries
            // select the fifth.
            ShareDefaultImgBean mergeImgRes = new ShareDefaultImgBean();
            if (isNoQrCode) {
                if (height.size() <= 5) {
                    if (height.size() <= mergeDefaulNoQrList.length) {
                        mergeImgRes.setDrawableRes(mergeDefaulNoQrList[height.size() - 1]);
                    } else {
                        mergeImgRes.setDrawableRes(mergeDefaulNoQrList[mergeDefaulNoQrList.length - 1]);
                    }
                } else {
                    mergeImgRes.setDrawableRes(mergeDefaulNoQrList[mergeDefaulNoQrList.length - 1]);
                }
            } else {
                if (height.size() <= 5) {
                    if (height.size() <= mergeDefaulList.length) {
                        mergeImgRes.setDrawableRes(mergeDefaulList[height.size() - 1]);
                    } else {
                        mergeImgRes.setDrawableRes(mergeDefaulList[mergeDefaulList.length - 1]);
                    }
                } else {
                    mergeImgRes.setDrawableRes(mergeDefaulList[mergeDefaulList.length - 1]);
                }
            }
            imgRes.add(mergeImgRes);
        } else if (type == 2) {// file image

            // Each path becomes its own entry in list order and one master drawable is appended
            // after them, so two paths give three entries with the drawable last.
            for (String file : height) {
                ShareDefaultImgBean allImgRes = new ShareDefaultImgBean();
                allImgRes.setImagePath(file);
                imgRes.add(allImgRes);
            }
            ShareDefaultImgBean allImgRes = new ShareDefaultImgBean();
            if (isNoQrCode) {
                allImgRes.setDrawableRes(allNoQrImageList[0]);
            } else {
                allImgRes.setDrawableRes(allImageList[0]);
            }
            imgRes.add(allImgRes);
        } else if (type == 3) {// video
            // Video ignores both the list and isNoQrCode and uses the shared video drawable.
            ShareDefaultImgBean allImgRes = new ShareDefaultImgBean();
            allImgRes.setDrawableRes(allImageList[1]);
            imgRes.add(allImgRes);
        }
        if (imgRes.size() > 0) {
            getView().loadDefaultImageList(imgRes);
        }
    }

    /**
     * Requests spec data, then color-size data, for one product; concat subscribes to the second
     * request only after the first completes, so loadProductInfo reaches the view before
     * loadColorSize. An error from either ends the stream, shows its message and calls
     * shareParamsError; if the first fails, the second is never made.
     */
    @Override
    public void getProductInfo(String productId) {
        Observable.concat(model.getShareSpec(productId), model.getShareProductInfoColorSize(productId))
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    getView().showProgress();
                    addDisposable(disposable);
                })
                .doFinally(() -> {
                    getView().hideProgress();
                })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable error) {
                        getView().showMessage(error.message);
                        getView().shareParamsError();
                    }

                    @Override
                    public void _onNext(Object o) {

                        // Items from the two requests are told apart by runtime type; an item of
                        // any other type is dropped.
                        if (o instanceof SharePriceBean) {
                            getView().loadProductInfo((SharePriceBean) o);
                        } else if (o instanceof ShareColorSizeBean) {
                            ShareColorSizeBean data = (ShareColorSizeBean) o;
                            getView().loadColorSize(data);
                        }
                    }

                });

    }

    /**
     * Requests QR share info with productSpecs passed through unchanged and the fixed codes "1",
     * "1", "1"; the custom call differs only in sending "2" as the third code, and wholesale sends
     * "2", "1" and empty strings for the third code and specs. Unlike getProductInfo, an error
     * here only shows the message.
     */
    @Override
    public void addRetailSaleShareInfo(String saleProductId, String productSpecs, String source) {
        model.getShareQrCode(saleProductId, "1", "1", "1", productSpecs, source)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> {
                    getView().hideProgress();
                })
                .subscribe(new MySubscriber<ShareQrCodeBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable error) {
                        getView().showMessage(error.message);
                    }

                    @Override
                    public void _onNext(ShareQrCodeBean data) {
                        getView().shareRetailInfo(data);
                    }

                });
    }

    @Override
    public void addRetailCustomShareInfo(String sale_product_id, List<ShareSpecsBean> specsList, String shareSource) {
        // specsList must not be null, since RxJava 2's Observable.just rejects null items.
        Observable.just(specsList)
                .map(specsBeans -> {
                    // Each spec becomes an SPriceBean of its product_spec and real price, and the
                    // list is serialized to JSON as the QR request's specs argument; an empty list
                    // sends an empty JSON array. The loop reads the captured specsList, the same
                    // object just emitted.
                    List<SPriceBean> list = new ArrayList<>();
                    for (ShareSpecsBean bean : specsList) {
                        list.add(new SPriceBean(bean.getProduct_spec(), bean.getRealPrice()));
                    }

                    return GsonUtil.getInstance().toJson(list);

                })
                .flatMap(specsJson -> model.getShareQrCode(sale_product_id, "1", "1", "2", specsJson, shareSource))
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> {
                    getView().hideProgress();

                })
                .subscribe(new MySubscriber<ShareQrCodeBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable error) {
                        getView().showMessage(error.message);
                    }

                    @Override
                    public void _onNext(ShareQrCodeBean data) {
                        getView().shareRetailCustomInfo(data);
                    }

                });
    }

    @Override
    public void addWholeSaleShareInfo(String saleProductId, String source) {
        model.getShareQrCode(saleProductId, "2", "1", "", "", source)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> {
                    getView().hideProgress();
                })
                .subscribe(new MySubscriber<ShareQrCodeBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable error) {
                        getView().showMessage(error.message);
                    }

                    @Override
                    public void _onNext(ShareQrCodeBean data) {
                        getView().shareWholeSaleInfo(data);
                    }

                });
    }
}
