/*
 * Contract for the purchasable VIP card list: the presenter's getData draws on the model's
 * observable of VipCardBean lists, and the view receives each list through loadData.
 */
package com.vallevel.platform.module.main.my.setting.vip.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.VipCardBean;

import io.reactivex.Observable;

import java.util.List;

public interface CanBugVipContract {

  interface Presenter extends IBasePresenter<View> {
    void getData();
  }

  interface View extends IBaseView {
    void loadData(List<VipCardBean> list);
  }

  interface VipCardModel{
    Observable<List<VipCardBean>> getBugVipCardList();
  }
}
