/*
 * Declares the model, view and presenter of the deposit booking dialog. The presenter takes the
 * order fields plus the cart ids to drop, the model turns the fields into one Observable request,
 * and the view receives only the result's pay id.
 */
package com.vallevel.platform.widgets.dialog.cart.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.shoppingcart.PayEarnestMoneyBean;

import io.reactivex.Observable;

/**
 * The booking cart's deposit dialog (CommonMembersDialog): it places a booking order paid by
 * deposit (/pre_order/add) and hands its pay id to the cashier.
 */
public interface ReserveContract {

    interface Model {
        /**
         * orderSkus and orderCounts are matching comma lists; the amounts go as the caller
         * formatted them; mbrCard is the member-card flag.
         */
        Observable<PayEarnestMoneyBean> getSubmitOrder(String orderSkus, String orderCounts, long activityId,
                                                       String productMoney, String productMoneyOriginal, int mbrCard);
    }

    interface View extends IBaseView {
        /**
         * Receives only the pay id of the created order, not the whole PayEarnestMoneyBean.
         */
        void submitOrderSuccess(String payId);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * deleteIds are the cart rows the order takes; they are announced (BookingPreSkuEvent) so
         * the booking cart removes them.
         */
        void getSubmitOrder(String orderSkus, String orderCounts, long activityId, String productMoney,
                            String productMoneyOriginal, int mbrCard, String deleteIds);
    }
}
