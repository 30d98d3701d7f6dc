/*
 * Presenter for transaction records that forwards each getRecordTransation call to its own
 * RecordTransacionModelImpl and ties the resulting stream to the View with bindToLife. The outcome
 * goes through a MySubscriber: a TradingRecodesBean goes to loadRecordTransactionData, and an
 * error goes to showMessage.
 */
package com.vallevel.platform.module.productdatails.presenter;

import com.vallevel.platform.bean.product.TradingRecodesBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.productdatails.contract.RecordTransactionContract;
import com.vallevel.platform.module.productdatails.model.RecordTransacionModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RecordTransacionPresenterImpl extends BaseRxBusPresenter<RecordTransactionContract.View> implements RecordTransactionContract.Presenter {

    /**
     * The model is created with the presenter and reused for every request the presenter makes.
     */
    private RecordTransactionContract.Model recordTransacionModel = new RecordTransacionModelImpl();

    public RecordTransacionPresenterImpl(RecordTransactionContract.View view) {
        super(view);
    }

    @Override
    public void getRecordTransation(String saleProductId, int index) {
        recordTransacionModel.getRecordTransacionInfo(saleProductId, index)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The subscription's disposable is handed to the inherited addDisposable
                        // as soon as the request is subscribed.
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<TradingRecodesBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        // Only the message text of the ResponseThrowable is shown; no data
                        // callback runs on failure.
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(TradingRecodesBean bean) {
                        getView().loadRecordTransactionData(bean);
                    }
                });
    }

}
