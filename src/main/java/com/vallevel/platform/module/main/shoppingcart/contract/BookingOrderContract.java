/*
 * Defines the model, view and presenter roles for the booking cart, whose rows are addressed by an
 * id plus an activity id. The Model exposes cart loading, removal, count update, order submission
 * and member info as RxJava Observables, and ReserveOrderModelImpl implements it. The Presenter
 * takes view events and the list of MultiItemEntity rows. The View receives the list, totals and
 * the submission result.
 */
package com.vallevel.platform.module.main.shoppingcart.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.shoppingcart.PayEarnestMoneyBean;
import com.vallevel.platform.bean.main.shoppingcart.PreCartDataResult;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean;
import com.vallevel.platform.bean.main.shoppingcart.VipInfoBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.List;

public interface BookingOrderContract {

    interface Model {
        Observable<PreCartDataResult> getCartData();

        /**
         * ReserveOrderModelImpl sends only one of these strings: cart product ids when non-empty,
         * otherwise sale product ids.
         */
        Observable<String> getRemoveReserve(String cartProductIds, String saleProductIds);

        Observable<String> getUpdateCount(String id, String activityId, String count);

        /**
         * Money amounts travel as strings, while activityId and mbrCard stay numeric and go into
         * the request map as they are.
         */
        Observable<PayEarnestMoneyBean> getSubmitOrder(String orderSkus, String orderCounts, long activityId, String productMoney, String productMoneyOriginal, int mbrCard);

        Observable<VipInfoBean> getVip();
    }

    /**
     * Built on IBaseListView over MultiItemEntity, so one adapter list holds several row types.
     */
    interface View extends IBaseListView<MultiItemEntity> {

        void loadOrderListData(List<MultiItemEntity> data);

        void loadRemoveCommon(String total);

        void loadUpdateCount(String count);

        /**
         * payPredepositRatio is passed with the totals so the view can refresh price and deposit
         * ratio together.
         */
        void loadTotalInfo(BigDecimal totalPrice, int skuCount, int skuTotalCount, String payPredepositRatio);

        void submitOrderSuccess(String submitOrder);

        void updataHandSku(int position);
    }

    /**
     * The selection checks take the full row list on every call, and the underscore-prefixed count
     * steps take an adapter position along with a ReserveProductSpecsBean.
     */
    interface Presenter extends IRxBusPresenter<BookingOrderContract.View> {
        void getCartData();

        void _postDeleteHandSku(ReserveProductSpecsBean bean);

        void _handSkuDecrease(int position, ReserveProductSpecsBean bean);

        void _handSkuIncrease(int position, ReserveProductSpecsBean bean);

        void getUpdateCount(String id, String activityId, String count);

        void checkSkuState(List<MultiItemEntity> data, long activityId);

        void checkWarehouseState(boolean state, long warehouseId, List<MultiItemEntity> data);

        void checkProductItemState(boolean state, long activityId, String firstSkuId, List<MultiItemEntity> data);

        void setStandardChecked(List<MultiItemEntity> data);

        void checkStandardState(List<MultiItemEntity> data);

        void getRemoveProduct(List<MultiItemEntity> data, int where);

        void removeCheckedProductSku(List<MultiItemEntity> data);

        void deleteReserveProductSku(String productIds, String marketableProductIds);

        void getSubmitOrder(String orderSkus, String orderCounts, long activityId, String productMoney, String productMoneyOriginal, int mbrCard);

        void cleanLoseProduct(List<MultiItemEntity> data);
    }
}
