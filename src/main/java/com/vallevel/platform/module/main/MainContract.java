/*
 * Declares the main screen's view, which only receives the cart badge text, and its presenter,
 * which fetches the cart count, refreshes the user and loads menu and icon config.
 */
package com.vallevel.platform.module.main;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.module.base.IRxBusPresenter;

/**
 * 首页框架（底部导航）：采购单角标、当前用户信息、底部菜单与图标配置。
 */
public interface MainContract {

    interface View extends IBaseView {
        /** 采购单角标：服务端返回的件数文本 */
        void loadCartCount(String cartCount);
    }

    interface Presenter extends IRxBusPresenter<View> {
        /** 采购单件数（/user_cart/count） */
        void getCartCount();

        /** 刷新当前登录用户信息并保存 */
        void getData();

        /** 底部菜单配置（/platform_decorate/home/bottom_menu）与底部图标配置（/decorate/all_icon） */
        void getConfigData();
    }
}
