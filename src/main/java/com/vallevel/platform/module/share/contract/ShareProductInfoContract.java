/*
 * Declares the view, presenter and model roles for sharing a sale product. The model exposes
 * Observables for the product's price spec, its colour and size specs, and a share request that
 * returns a QR-code bean. The presenter offers retail, custom retail and wholesale share entry
 * points, and the view receives matching callbacks plus a parameter-error signal.
 */
package com.vallevel.platform.module.share.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.share.ShareColorSizeBean;
import com.vallevel.platform.bean.share.ShareDefaultImgBean;
import com.vallevel.platform.bean.share.SharePriceBean;
import com.vallevel.platform.bean.share.ShareQrCodeBean;
import com.vallevel.platform.bean.share.ShareSpecsBean;

import io.reactivex.Observable;

import java.util.List;

public interface ShareProductInfoContract {

    interface View extends IBaseView {
        void loadProductInfo(SharePriceBean sharePriceBean);

        void loadColorSize(ShareColorSizeBean shareColorSizeBean);

        void loadDefaultImageList(List<ShareDefaultImgBean> imgList);

        void shareRetailInfo(ShareQrCodeBean shareQrCodeBean);

        void shareRetailCustomInfo(ShareQrCodeBean shareQrCodeBean);

        void shareWholeSaleInfo(ShareQrCodeBean shareQrCodeBean);

        void shareParamsError();
    }

    interface Presenter extends IBasePresenter<View> {
        void getProductInfo(String saleProductId);

        void getDefaultList(int count, List<String> saleProductIds, boolean good);

        void addRetailSaleShareInfo( String keywords, String sharePrice,String shopId);

        void addRetailCustomShareInfo( String keywords, List<ShareSpecsBean> sharePriceJson,String shopId);

        void addWholeSaleShareInfo( String keywords,String shopId);
    }

    /**
     * ShareInfoModelImpl builds each of these Observables the same way: it unwraps the server
     * envelope into the named bean and composes io_main scheduling.
     */
    interface Model {
        Observable<SharePriceBean> getShareSpec(String saleProductId);

        Observable<ShareColorSizeBean> getShareProductInfoColorSize(String saleProductId);

        /**
         * When sharePrice or sharePriceJson is empty, that key is left out of the request instead
         * of being sent blank.
         */
        Observable<ShareQrCodeBean> getShareQrCode( String keywords, String shareType, String shareForm, String sharePrice,String sharePriceJson,String shareSource);
    }
}
