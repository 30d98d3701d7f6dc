/*
 * Contract for the VIP card screen: the presenter fetches the user's info, and the view receives
 * it as a UserBean through loadUserInfo.
 */
package com.vallevel.platform.module.main.my.setting.vip.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.login.UserBean;

public interface VipCardMContract {

  interface Presenter extends IBasePresenter<VipUserView> {
    void getUserInfo();
  }

  interface VipUserView extends IBaseView{
    void loadUserInfo(UserBean userBean);
  }
}
