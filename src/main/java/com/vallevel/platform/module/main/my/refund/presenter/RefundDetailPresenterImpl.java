/*
 * Loads one return order's detail into the refund-detail view and lets the user cancel that
 * return. Both calls use the same model and the view's bindToLife transformer, and both register
 * their subscription with the base presenter. The detail request shows a loading state and leaves
 * it only through showContent after data arrives, or through showError on failure. Cancellation
 * shows no loading state at all.
 */
package com.vallevel.platform.module.main.my.refund.presenter;

import com.vallevel.platform.bean.main.my.refund.RefundDetailBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.refund.contract.RefundDetailContract;
import com.vallevel.platform.module.main.my.refund.model.RefundDetailModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RefundDetailPresenterImpl extends BaseRxBusPresenter<RefundDetailContract.View>
    implements RefundDetailContract.Presenter {
  private RefundDetailContract.Model refundModel = new RefundDetailModelImpl();

  public RefundDetailPresenterImpl(RefundDetailContract.View view) {
    super(view);
  }

  @Override
  public void getReturnOrderDetail(String returnOrderNo) {
    refundModel
        .getReturnOrderDetail(returnOrderNo)
        .compose(getView().bindToLife())
        .doOnSubscribe(
            new Consumer<Disposable>() {
              @Override
              public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
                getView().showLoading();
              }
            })
        .subscribe(
            new MySubscriber<RefundDetailBean>() {
              @Override
              public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                // The error state is shown with empty text, so the failure's own message is not
                // passed on here.
                getView().showError("");
              }

              @Override
              public void _onNext(RefundDetailBean refundDetailBean) {
                // The detail is handed to the view before showContent, so the content state
                // appears with its data already bound.
                getView().loadORderDetailInfo(refundDetailBean);
                getView().showContent();
              }
            });
  }

  @Override
  public void cancelRefundORder(String orderNo) {
    refundModel
        .cancelRefundORder(orderNo)
        .compose(getView().bindToLife())
        .doOnSubscribe(
            new Consumer<Disposable>() {
              @Override
              public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
              }
            })
        .subscribe(
            new MySubscriber<Object>() {
              @Override
              public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                getView().showMessage(responseThrowable.message);
              }

              @Override
              public void _onNext(Object o) {
                // Success first shows a fixed message and then tells the view the order was
                // cancelled; the response value itself is never read.
                getView().showMessage("撤销成功");
                getView().cancelOrderSuccess();
              }
            });
  }
}
