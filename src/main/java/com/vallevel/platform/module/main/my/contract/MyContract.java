/*
 * Declares the MVP roles of the personal centre. MyPresenter asks for order counts, the unread
 * message count, pre-order counts and user info, and View receives each one through its own load
 * method. MyModel returns each value as an RxJava Observable. MyModel also serves the
 * return/refund count, the main tab background, the bottom bar configuration, the tool menu and
 * the totals, none of which MyPresenter has a method for.
 */
package com.vallevel.platform.module.main.my.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.MainBottomConfig;
import com.vallevel.platform.bean.main.MainTabBgBean;
import com.vallevel.platform.bean.main.my.PersonalToolsCard;
import com.vallevel.platform.bean.main.my.UserTotalDataBean;
import com.vallevel.platform.bean.main.my.order.OrderCountBean;
import com.vallevel.platform.bean.main.my.preorder.PreOrderCountBean;
import com.vallevel.platform.module.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * 个人中心（我的）：订单数、消息数、预订单数、用户信息、个人中心统计与工具菜单。
 */
public interface MyContract {

    interface View extends IBaseView {
        void loadOrderCount(List<OrderCountBean> data);

        void loadReturnCount(int count);

        void loadMessageCount(int count);

        void loadPreOrderCount(PreOrderCountBean data);

        void loadUserInfo(UserBean data);
    }

    interface MyPresenter extends IBasePresenter<View> {
        void getOrderCount();

        void getMsgCount();

        void getPreOrderCount();

        void getUserInfo();
    }

    interface MyModel extends IBaseModel {
        /** 各订单状态的数量 */
        Observable<List<OrderCountBean>> getOrderCount();

        /** 未读消息数 */
        Observable<Integer> getMsgCount();

        Observable<PreOrderCountBean> getPreOrderCount();

        Observable<UserBean> getUserInfo();

        /** 退款/售后中的数量 */
        Observable<Integer> getReturnRefundsCount();

        /**
         * Main-screen tab background and bottom bar configuration, served by the same model as the
         * personal-centre data.
         */
        Observable<MainTabBgBean> getMainSysTabData();

        Observable<MainBottomConfig> getMainBottomData();

        /** 个人中心工具菜单，按服务端顺序 */
        Observable<List<PersonalToolsCard>> getPersonalToolMenu();

        /** 收藏数、浏览数与账户余额 */
        Observable<UserTotalDataBean> getUserInfoTotalData();
    }
}
