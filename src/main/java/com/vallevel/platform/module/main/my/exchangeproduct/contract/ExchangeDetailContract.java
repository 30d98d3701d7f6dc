/*
 * Declares the MVP roles of the return detail screen. Its Presenter extends IRxBusPresenter rather
 * than the base presenter. The presenter calls are keyed by the apply id and take raw view inputs
 * such as the waybill entry views and the picked photos. The Model calls take a return number and
 * plain values, so the two sides don't share signatures. The View gets one callback per result:
 * the detail or its failure, the reasons, the revoke, the added waybill, an express trace, an
 * uploaded image URL and the customer service parameters.
 */
package com.vallevel.platform.module.main.my.exchangeproduct.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.exchange.ExchangeDetailBean;
import com.vallevel.platform.bean.main.my.exchange.ProductImgBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnLogisticsBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnReasonBean;
import com.vallevel.platform.bean.main.my.order.ExpressBean;
import com.vallevel.platform.module.base.IBaseModel;
import com.vallevel.platform.module.base.IRxBusPresenter;

import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

/**
 * Return (调换货) detail: the detail with its timeline, reasons of a SKU, revoke, the waybills sent
 * back, the express trace of a waybill and the waybill photos.
 */
public interface ExchangeDetailContract {

    interface View extends IBaseView {
        void loadDetailInfo(ExchangeDetailBean exchangeDetailBean);

        void loadDetailInfoFaild();

        void loadReasonInfo(List<ReturnReasonBean> returnReasonBeans);

        void loadRevokeSuccess();

        void addLogisticSuccess();

        void loadExpress(ExpressBean expressBean);

        /**
         * Takes one URL per call, not a list.
         */
        void loadExpressImageList(String url);

        void loadCustomServiceParams(String url, String number);
    }

    interface Presenter extends IRxBusPresenter<View> {
        void getDetailInfo(String apply_id);

        void getReturnReason(String orderNo, String productId);

        void revokeReturnApply(String applyId);

        /**
         * Model.addLogistics takes the company, number and remark as strings plus a ProductImgBean
         * list. This method instead takes the waybill entry views keyed by Integer and the picked
         * images as MultiItemEntity items.
         */
        void addLogistics(String applyId, String expressId, HashMap<Integer, RelativeLayout> map,
                          String remark, List<MultiItemEntity> imageList);

        void getLogisticsInfo(String applyId);

        /**
         * Takes the apply id, while the Model's getLogisticsExpress takes an express number.
         */
        void getLogisticsExpress(String applyId);

        /**
         * Takes the locally picked LocalMedia files; the View hears about each result through
         * loadExpressImageList.
         */
        void uploadImage(List<LocalMedia> filePaths);

        void getCustomService();
    }

    interface Model extends IBaseModel {
        Observable<ExchangeDetailBean> getDetailInfo(String return_number);

        Observable<List<ReturnReasonBean>> getReturnReason(String return_number, String product_sku);

        Observable<String> revokeReturnApply(String return_number);

        Observable<String> addLogistics(String return_number, String return_logistics_company,
                                        String return_logistics_number, String return_logistics_remark,
                                        List<ProductImgBean> logistic_image_list);

        Observable<ReturnLogisticsBean> getLogisticsInfo(String return_number);

        Observable<ExpressBean> getLogisticsExpress(String express_number);
    }
}
