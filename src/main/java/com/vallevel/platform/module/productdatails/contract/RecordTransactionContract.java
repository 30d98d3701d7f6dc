/*
 * Contract for transaction records: the Presenter and Model take a sale product id plus an int
 * index, the Model emits a TradingRecodesBean, and the View receives it and can show or hide a
 * loading state through showSkuLoading and hideHideLoading.
 */
package com.vallevel.platform.module.productdatails.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.product.TradingRecodesBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

public interface RecordTransactionContract {
    interface View extends IBaseView {
        void loadRecordTransactionData(TradingRecodesBean bean);
        void showSkuLoading();
        void hideHideLoading();
    }

    interface Presenter extends IRxBusPresenter<View> {
        void getRecordTransation(String saleProductId, int index);
    }

    interface Model {
        Observable<TradingRecodesBean> getRecordTransacionInfo(String saleProductId, int index);
    }
}
