/*
 * Runs a VIP card purchase for the detail screen. After checking the card count, it subscribes to
 * the model's purchase observable, tied to the view's lifecycle. Progress is shown on subscribe
 * and hidden in doFinally. Errors are shown as a message, and a result reaches the view together
 * with its order number.
 */
package com.vallevel.platform.module.main.my.setting.vip.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.VipCardDetailInfoBean;
import com.vallevel.platform.module.main.my.setting.vip.contract.VipCardDetailContract;
import com.vallevel.platform.module.main.my.setting.vip.model.VipCardDetailModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class VipCardDetialPresenterImpl extends BasePresenter<VipCardDetailContract.VipCardDeatilView>
    implements VipCardDetailContract.VipCardDetailPresenter {

  private VipCardDetailContract.VipCardDetailModel vipCardDetailModel = new VipCardDetailModelImpl();

  public VipCardDetialPresenterImpl(VipCardDetailContract.VipCardDeatilView mView) {
    super(mView);
  }

  @Override
  public void getVipcardPay(String refillCardId, String money, String salesmanName,int cardNum) {
    // A count of zero or less is refused before any request is made; for example, cardNum 0 only
    // shows the prompt to pick a quantity.
    if(cardNum <= 0) {
      getView().showMessage("请选择购买会员卡数量");
      return;
    }
    vipCardDetailModel.getVipcardPay(refillCardId, money, salesmanName,cardNum)
        .compose(getView().bindToLife())
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept(Disposable disposable) throws Exception {
            // The subscription is handed to addDisposable before progress appears.
            addDisposable(disposable);
            getView().showProgress();
          }
        }).doFinally(new Action() {
      @Override
      public void run() throws Exception {
        getView().hideProgress();
      }
    }).subscribe(new MySubscriber<VipCardDetailInfoBean>() {
      @Override
      public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
        getView().showMessage(responseThrowable.message);
      }

      @Override
      public void _onNext(VipCardDetailInfoBean vipCardDetailInfoBean) {
        getView().loadVipcardPayInfoSuccess(vipCardDetailInfoBean.getOrder_number(),vipCardDetailInfoBean);
      }
    });
  }
}
