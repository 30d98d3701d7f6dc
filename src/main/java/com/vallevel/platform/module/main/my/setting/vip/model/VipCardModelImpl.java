/*
 * Fetches the list of VIP cards that can be bought, sending only the base request parameters. The
 * result is converted into a list of VipCardBean, with the work done on an io thread and delivered
 * on the main thread.
 */
package com.vallevel.platform.module.main.my.setting.vip.model;

import com.vallevel.platform.bean.main.my.VipCardBean;
import com.vallevel.platform.module.main.my.setting.vip.contract.CanBugVipContract;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;

public class VipCardModelImpl implements CanBugVipContract.VipCardModel {
  @Override
  public Observable<List<VipCardBean>> getBugVipCardList() {
    return RetrofitUtil.getDefault().canBuyVipList(ParamsUtil.getBaseMapRequest())
        .compose(RxResultCompat.handleBaseListResult(VipCardBean.class))
        .compose(RxSchedulerHepler.io_main());
  }
}
