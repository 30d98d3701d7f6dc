/*
 * Builds the data requests for the personal-center screen: order counts, unread message count,
 * pre-order counts, user info, return and refund count, decoration and bottom-bar config, tool
 * menu and user totals. Every method calls RetrofitUtil.getDefault() with parameters from the
 * inherited getParams, unwraps the response through an RxResultCompat transformer typed with the
 * expected bean class, and then applies RxSchedulerHepler.io_main(). The class declares no fields
 * of its own, so its methods share no state and can be called in any order.
 */
package com.vallevel.platform.module.main.my;

import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.MainBottomConfig;
import com.vallevel.platform.bean.main.MainTabBgBean;
import com.vallevel.platform.bean.main.my.PersonalToolsCard;
import com.vallevel.platform.bean.main.my.UserTotalDataBean;
import com.vallevel.platform.bean.main.my.order.OrderCountBean;
import com.vallevel.platform.bean.main.my.preorder.PreOrderCountBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.contract.MyContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyModelImpl extends BaseModel implements MyContract.MyModel {

    @Override
    public Observable<List<OrderCountBean>> getOrderCount() {
        // handleBaseListResult is used where the result is a list, here and in
        // getPersonalToolMenu; the single-object methods use handleBaseResult with the bean class
        // instead.
        return RetrofitUtil.getDefault().getOrderCount(getParams())
                .compose(RxResultCompat.handleBaseListResult(OrderCountBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Integer> getMsgCount() {
        // Only this request passes extra parameters: a fresh map with state set to "1" goes to
        // getParams(map), while every other method calls getParams() with none.
        Map<String,Object> map=new HashMap<>();
        map.put("state","1");
        return RetrofitUtil.getDefault().getMessagerCount(getParams(map))
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<PreOrderCountBean> getPreOrderCount() {
        return RetrofitUtil.getDefault().getPreOrderCount(getParams())
                .compose(RxResultCompat.handleBaseResult(PreOrderCountBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<UserBean> getUserInfo() {
        // The service method here is query_user_info, and its result is unwrapped as a single
        // UserBean.
        return RetrofitUtil.getDefault().query_user_info(getParams())
                .compose(RxResultCompat.handleBaseResult(UserBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Integer> getReturnRefundsCount() {
        return RetrofitUtil.getDefault().getReturnRefundsCount(getParams())
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<MainTabBgBean> getMainSysTabData() {
        return RetrofitUtil.getDefault().getSysDecorateAllConfig(getParams())
                .compose(RxResultCompat.handleBaseResult(MainTabBgBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<MainBottomConfig> getMainBottomData() {
        return RetrofitUtil.getDefault().getSysBottomConfig(getParams())
                .compose(RxResultCompat.handleBaseResult(MainBottomConfig.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<List<PersonalToolsCard>> getPersonalToolMenu() {
        return RetrofitUtil.getDefault().getPersonalToolMenu(getParams())
                .compose(RxResultCompat.handleBaseListResult(PersonalToolsCard.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<UserTotalDataBean> getUserInfoTotalData() {
        return RetrofitUtil.getDefault().getUserInfoTotalData(getParams())
                .compose(RxResultCompat.handleBaseResult(UserTotalDataBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
