/*
 * Registers a callback object with HostInjection so the live module can ask the host app for
 * device, push, user, session, IM and server values. Each method reads its source when it is
 * called, so values set by a login after registration are still returned. Where a source may be
 * null, most methods return an empty string or 0 instead.
 */
package com.vallevel.platform.v2.utils

import android.content.Context

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.vallevel.live.inject.HostInjection
import com.vallevel.platform.utils.CommonUtil

object InjectionUtil {

    /**
     * 注入直播模块的所有依赖
     */
    fun injectLiveHost(application: Context) {
        // A new anonymous callback is handed over on each call, and NavHelper calls this before
        // every live room start.
        HostInjection.injectHostModuleCallback(object : HostInjection.HostModuleCallbacks {
            override fun deviceId(): String {
                return DeviceUtils.getAndroidID()
            }

            override fun aliyunDeviceId(): String {
                return PushServiceFactory.getCloudPushService().deviceId ?: ""
            }

            override fun userId(): String {
                return CommonUtil.getInstance().userID ?: ""
            }

            override fun userState(): String {
                // Without a token set the state is an empty string rather than the text of a null.
                return if (CommonUtil.getInstance().tokens != null)
                    CommonUtil.getInstance().tokens.user_state.toString()
                else
                    ""
            }

            override fun session(): String {
                return CommonUtil.getInstance().session
            }

            override fun appVersionName(): String {
                return AppUtils.getAppVersionName()
            }

            override fun imAppId(): Int {
                // 0 is returned as the IM app id when no user info is loaded.
                return CommonUtil.getInstance().userInfo?.sdkAppId ?: 0
            }

            override fun imUserIdSign(): String {
                return CommonUtil.getInstance().userInfo?.userSig ?: ""
            }

            override fun imIdentifier(): String {
                return CommonUtil.getInstance().userInfo?.identifier ?: ""
            }

            override fun username(): String {
                return CommonUtil.getInstance().userInfo?.user_manage_name ?: ""
            }

            override fun baseUrl(): String {
                // The server address comes from the app.server system property, and the fixed
                // default is used when that property is unset.
                return System.getProperty("app.server", "https://appserver.example")
            }

        })
    }


}
