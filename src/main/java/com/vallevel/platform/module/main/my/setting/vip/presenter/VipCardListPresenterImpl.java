/*
 * Loads the purchasable VIP card list for its view. It subscribes to the model's observable, bound
 * to the view's lifecycle, shows progress while the request runs and passes each list received to
 * the view's loadData. Errors are only logged, so a failed request gives the view neither a
 * loadData call nor a message.
 */
package com.vallevel.platform.module.main.my.setting.vip.presenter;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.VipCardBean;
import com.vallevel.platform.module.main.my.setting.vip.contract.CanBugVipContract;
import com.vallevel.platform.module.main.my.setting.vip.model.VipCardModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class VipCardListPresenterImpl extends BasePresenter<CanBugVipContract.View>
    implements CanBugVipContract.Presenter {

  private CanBugVipContract.VipCardModel mVipCardModel = new VipCardModelImpl();

  public VipCardListPresenterImpl(CanBugVipContract.View mView) {
    super(mView);
  }

  @Override
  public void getData() {
    mVipCardModel.getBugVipCardList()
        .compose(getView().bindToLife())
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept(Disposable disposable) throws Exception {
            getView().showProgress();
            addDisposable(disposable);
          }
        }).doFinally(new Action() {
      @Override
      public void run() throws Exception {
        // Runs on completion, error or disposal, so progress does not stay visible after the
        // request ends.
        getView().hideProgress();
      }
    }).subscribe(new MySubscriber<List<VipCardBean>>() {
      @Override
      public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
        // The failure reaches only the log.
        LogUtils.e(responseThrowable);
      }

      @Override
      public void _onNext(List<VipCardBean> list) {
        LogUtils.d(list);
        getView().loadData(list);
      }
    });
  }
}
