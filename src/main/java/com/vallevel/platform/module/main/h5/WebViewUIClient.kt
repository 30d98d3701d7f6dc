/*
 * Gives every WebViewUIClientInterface callback an empty body. A subclass then overrides only the
 * H5 actions it handles, and the remaining requests do nothing. The class is open, so it serves as
 * a base or as a do-nothing default.
 */
package com.vallevel.platform.module.main.h5

import com.vallevel.platform.bean.h5.ErrorH5Info
import com.vallevel.platform.bean.h5.H5MenuItem
import com.vallevel.platform.bean.h5.WechatShareInfo
import com.vallevel.platform.bean.share.ShareLiveRoomInfo

open class WebViewUIClient : WebViewUIClientInterface {
    override fun navigateBack() {

    }

    override fun navigateTo(url: String) {
    }

    override fun navigationViewToolbar(title: String, color: String, background: String, isShowNavigationView: Boolean) {
    }

    override fun updateApp() {
    }

    override fun errorMessage(errorData: ErrorH5Info) {
    }

    override fun setMenuList(menuList: List<H5MenuItem>) {
    }

    override fun wechatShare(shareJson: WechatShareInfo) {
    }

    override fun liveRoomShare(liveRoomInfo: ShareLiveRoomInfo) {
    }

}
