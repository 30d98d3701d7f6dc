/*
 * Sends the VIP card purchase request. The four arguments go into a parameter map, which
 * ParamsUtil wraps for buyVipCard. The response then passes through result handling and io-to-main
 * scheduling, and each emitted object is parsed by GsonUtil into a VipCardDetailInfoBean.
 */
package com.vallevel.platform.module.main.my.setting.vip.model;

import com.vallevel.platform.bean.main.my.VipCardDetailInfoBean;
import com.vallevel.platform.module.main.my.setting.vip.contract.VipCardDetailContract;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class VipCardDetailModelImpl implements VipCardDetailContract.VipCardDetailModel {
  /**
   * One map is shared by all calls on this instance and is rewritten on each call.
   */
  private Map<String, Object> params = new HashMap<>();

  @Override
  public Observable<VipCardDetailInfoBean> getVipcardPay(String refillCardId, String money, String salesmanName,int cardNum) {
    // Clearing drops the previous request's keys before the new ones are put.
    params.clear();
    params.put("refill_card_id", refillCardId);
    params.put("money", money);
    params.put("salesman_name", salesmanName);
    params.put("card_num",cardNum);

    return RetrofitUtil.getDefault().buyVipCard(ParamsUtil.getMapRequest(params))
        .compose(RxResultCompat.handleResult())
        .compose(RxSchedulerHepler.io_main())
        .flatMap(_flapVipVardDetailInfo());
  }

  /**
   * Wraps the parsed bean in a one-item Observable so that it fits flatMap.
   */
  private static Function<Object, Observable<VipCardDetailInfoBean>> _flapVipVardDetailInfo() {
    return new Function<Object, Observable<VipCardDetailInfoBean>>() {
      @Override
      public Observable<VipCardDetailInfoBean> apply(Object object) throws Exception {
        return Observable.just(GsonUtil.getInstance().fromHttpParsing(object, VipCardDetailInfoBean.class));
      }
    };
  }
}
