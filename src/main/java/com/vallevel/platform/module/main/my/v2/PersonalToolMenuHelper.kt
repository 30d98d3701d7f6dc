/*
 * Sends taps on personal-center cards and tool items to the matching screen. Both public entry
 * points take the login flag, link type, URL and params from their item and pass them to one
 * private dispatcher. The dispatcher first checks login, then compares the link type against
 * SkipLinkType values and opens the matching activity or fragment destination. Every branch gets
 * its context from the fragment through requireContext, so these calls must run while the fragment
 * is attached.
 */
package com.vallevel.platform.module.main.my.v2

import android.app.Activity

import androidx.fragment.app.Fragment

import com.vallevel.platform.bean.main.my.LinkParams
import com.vallevel.platform.bean.main.my.PersonalToolsCard
import com.vallevel.platform.bean.main.my.PersonalToolsItem
import com.vallevel.platform.bean.main.my.SkipLinkType
import com.vallevel.platform.module.main.h5.CustomBarWebActivity
import com.vallevel.platform.module.main.my.account.view.AccountInfoActivity
import com.vallevel.platform.module.main.my.feedback.FeedbackListActivity
import com.vallevel.platform.module.main.my.security.SecurityManagerActivity
import com.vallevel.platform.module.main.my.setting.AddressActivity
import com.vallevel.platform.module.pay.recharge.RechargeActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.applog.TkLogAgent
import com.vallevel.platform.v2.ui.orderanalysis.OrderAnalysisMainFragment
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity
import com.vallevel.platform.v2.ui.statisticsundelivered.UndeliveredFragment
import com.vallevel.platform.v2.utils.NavHelper

class PersonalToolMenuHelper {

    companion object {

        /**
         * 卡片点击 跳转
         */
        fun personalCardSkip(context: Fragment, itemInfo: PersonalToolsCard) {
            // Cards and tool items carry the same link fields, so both entry points share the same
            // dispatch logic.
            skipFunc(
                context,
                itemInfo.isNeedLogin,
                itemInfo.linkType,
                itemInfo.linkUrl,
                itemInfo.linkParams
            )
        }

        /**
         * 个人中心工具 跳转
         */
        fun personalItemSkip(context: Fragment, itemInfo: PersonalToolsItem) {
            skipFunc(
                context,
                itemInfo.isNeedLogin,
                itemInfo.linkType,
                itemInfo.linkUrl,
                itemInfo.linkParams
            )
        }

        /**
         * Link types that match no branch fall through the when and do nothing, so a new
         * SkipLinkType value needs its own branch here before it can open anything.
         */
        private fun skipFunc(
            context: Fragment,
            isNeedLogin: Boolean,
            linkType: Int,
            linkUrl: String?,
            linkParams: LinkParams?
        ) {
            //需要登录
            if (isNeedLogin && !CommonUtil.getInstance().isLogin) {
                // Only the login screen opens here, not the requested target, so the user has to
                // tap the item again after logging in.
                IntentUtil.lunchLogin(context.requireContext(), null)
                // This early return skips the when entirely, so a login-gated item whose link type
                // is unknown still opens the login screen.
                return
            }

            when {
                //链接跳转
                linkType == SkipLinkType.H5.linkType -> {

                    // The H5 type needs a non-null linkUrl, because the !! assertion throws on
                    // null.
                    CustomBarWebActivity.lunch(context.requireContext(), linkUrl!!, linkParams)

                }

                //未发商品看板
                linkType == SkipLinkType.Undelivered.linkType -> {

                    // A generic container activity hosts UndeliveredFragment with no arguments and
                    // uses the given string as its title.
                    UnContentActivity.intentFor(
                        context.requireContext(),
                        UndeliveredFragment::class.java,
                        null,
                        "未发商品统计"
                    )

                }

                //订单分析
                linkType == SkipLinkType.Analysis.linkType -> {

                    // This opens the order analysis fragment through the navigation helper rather
                    // than a dedicated activity.
                    NavHelper.navToFragmentDestination(
                        context.requireContext(),
                        OrderAnalysisMainFragment::class.java
                    )
                }
                //账户中心 实时充值
                linkType == SkipLinkType.AccountRecharge.linkType -> {

                    RechargeActivity.lunch(context.requireContext(), 0)
                }

                //账户信息
                linkType == SkipLinkType.AccountInfo.linkType -> {
                    AccountInfoActivity.lunch(context.requireContext(), 0)
                }

                //账户安全
                linkType == SkipLinkType.AccountSecurity.linkType -> {
                    SecurityManagerActivity.lunch(context.requireContext())
                }

                //收货地址
                linkType == SkipLinkType.Address.linkType -> {
                    // This branch alone needs an Activity and casts the fragment's context to one,
                    // so a host context that is not an Activity throws ClassCastException.
                    AddressActivity.lunch(context.requireContext() as Activity, false, 0)

                }
                //反馈建议
                linkType == SkipLinkType.FeedBack.linkType -> {
                    FeedbackListActivity.lunch(context.requireContext())
                }

                //联系客服
                linkType == SkipLinkType.ConsultService.linkType -> {

                    // The string is passed as the label for where the consultation started.
                    IntentUtil.consultService(context.requireContext(), "个人中心", null)
                }
                //测试用
                linkType == SkipLinkType.TestType.linkType -> {
                    // This branch only calls TkLogAgent.send() and opens no screen.
                    TkLogAgent.send()
                }

            }
        }
    }
}
