/*
 * Fetches the current user's info for the VIP card screen. It calls query_user_info with the base
 * request parameters, converts the result into a UserBean and delivers it on the main thread.
 * Progress is shown on subscribe and hidden in doFinally, and each UserBean received goes to the
 * view's loadUserInfo.
 */
package com.vallevel.platform.module.main.my.setting.vip.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.main.my.setting.vip.contract.VipCardMContract;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class VipCardMPresenterImpl extends BasePresenter<VipCardMContract.VipUserView>
    implements VipCardMContract.Presenter {
  public VipCardMPresenterImpl(VipCardMContract.VipUserView mView) {
    super(mView);
  }

  @Override
  public void getUserInfo() {
    // Unlike the model-backed presenters, the request is built here directly and is not composed
    // with the view's bindToLife.
    RetrofitUtil.getDefault().query_user_info(ParamsUtil.getBaseMapRequest())
        .compose(RxResultCompat.handleBaseResult(UserBean.class))
        .compose(RxSchedulerHepler.io_main())
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept(Disposable disposable) throws Exception {
            addDisposable(disposable);
            getView().showProgress();
          }
        }).doFinally(new Action() {
      @Override
      public void run() throws Exception {
        getView().hideProgress();
      }
    }).subscribe(new MySubscriber<UserBean>() {
      @Override
      public void _onNext(UserBean userBean) {
        getView().loadUserInfo(userBean);
      }

      // A failed request updates nothing, so loadUserInfo is not called and the screen keeps
      // whatever it last drew.
      @Override
      public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {

      }
    });
  }
}
