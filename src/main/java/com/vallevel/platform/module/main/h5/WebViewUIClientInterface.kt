/*
 * Declares the actions an H5 page can ask the native side to perform: close or navigate, style the
 * toolbar, update the app, report errors, set menu items, and share to WeChat or a live room.
 * WebViewUIClient supplies empty defaults for all of them.
 */
package com.vallevel.platform.module.main.h5

import com.vallevel.platform.bean.h5.ErrorH5Info
import com.vallevel.platform.bean.h5.H5MenuItem
import com.vallevel.platform.bean.h5.WechatShareInfo
import com.vallevel.platform.bean.share.ShareLiveRoomInfo

interface WebViewUIClientInterface {
    /**
     * 关闭webview
     */
    fun navigateBack()

    /**
     * 跳转到指定页面
     */
    fun navigateTo(jsonParams: String)

    //设置导航栏标题与颜色
    fun navigationViewToolbar(title: String, color: String, background: String, isShowNavigationView: Boolean)
    //更新app
    fun updateApp()

    //错误信息
    fun errorMessage(errorData: ErrorH5Info)

    //设置菜单列表
    fun setMenuList(menuList: List<H5MenuItem>)

    //分享微信
    fun wechatShare(shareJson: WechatShareInfo)

    //直播间分享直播间信息
    fun liveRoomShare(liveRoomInfo: ShareLiveRoomInfo)

}
