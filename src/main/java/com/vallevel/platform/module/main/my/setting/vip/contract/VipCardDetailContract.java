/*
 * Contract for buying VIP cards: the presenter takes a card id, amount, salesperson name and card
 * count, and the model turns them into an observable of the purchase result. The view receives the
 * order number alongside the full result.
 */
package com.vallevel.platform.module.main.my.setting.vip.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.VipCardDetailInfoBean;

import io.reactivex.Observable;

public interface VipCardDetailContract {

  interface VipCardDeatilView extends IBaseView{
    void loadVipcardPayInfoSuccess(String orderNumber,VipCardDetailInfoBean vipCardDetailInfoBean);
  }

  interface VipCardDetailPresenter extends IBasePresenter<VipCardDeatilView>{
    void getVipcardPay(String refillCardId,String money,String salesmanName,int cardNum);
  }

  interface VipCardDetailModel{
    Observable<VipCardDetailInfoBean> getVipcardPay(String refillCardId,String money,String salesmanName,int cardNum);
  }
}
