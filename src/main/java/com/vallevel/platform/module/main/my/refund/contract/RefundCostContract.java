/*
 * Declares the view, presenter and model roles for the refund cost step. The presenter first asks
 * the model for other costs of the selected SKU list and shows the cost text on the view. It then
 * submits the refund with money amounts as strings and a remark. Failures reach the view through
 * loadCostError.
 */
package com.vallevel.platform.module.main.my.refund.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.exchange.ReturnOrderBean;
import com.vallevel.platform.bean.main.my.refund.OtherCostBean;
import com.vallevel.platform.bean.main.my.refund.RefundCostBean;

import io.reactivex.Observable;

import java.util.List;

public interface RefundCostContract {

    interface View extends IBaseView {
        void loadcostInfo(String cost_info,String cost_detail);
        /**
         * Receives the refund amount totals as strings.
         */
        void loadRefundApplyInfo(String returnTotalPrice,String returnTotalShopPostPrice);
        void loadCostError();
    }

    interface Presenter extends IBasePresenter<View> {
        void getOtherCost(String orderNumber, List<RefundCostBean> returnSkuList);
        /**
         * Amounts travel as strings and are not parsed here; the model decides which of them it
         * sends.
         */
        void applyRefund(String orderNumber, String returnProductMoney, String returnFreightMoney,
                         String returnDfMoney, String returnRemark, List<RefundCostBean> returnSkuList);
    }

    interface Model {
        Observable<OtherCostBean> getOtherCost(String orderNumber, List<RefundCostBean> returnSkuList);
        Observable<ReturnOrderBean> applyRefund(String orderNumber, String returnProductMoney, String returnFreightMoney,
                                                String returnDfMoney, String returnRemark, List<RefundCostBean> returnSkuList);
    }
}
