/*
 * Hosts a live or replay room whose setup depends on the current user. On creation it asks
 * PersonalViewModel for the user when logged in, or LiveViewModel otherwise, and both streams feed
 * one observer. That observer injects a HostInjection wrapper carrying the user's IM credentials,
 * then posts a one-shot readiness signal whose observer builds the navigation host. Credentials
 * are therefore injected before the nav host is created, and the nav host is skipped while the
 * injected imSign is empty. Through HostInteraction, the activity also handles the live module's
 * requests to open a SKU dialog, a product detail page or a share dialog, and to check the user.
 */
package com.vallevel.platform.v2.ui.live

import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.blankj.utilcode.util.DeviceUtils
import com.vallevel.live.PlayerManager
import com.vallevel.live.inject.HostCallbacksWrapper
import com.vallevel.live.inject.HostInjection
import com.vallevel.live.interaction.HostInteraction
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.SaleProduct
import com.vallevel.live.model.ShareInfo
import com.vallevel.live.utils.ToastUtil
import com.vallevel.platform.R
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.bean.share.ShareLiveRoomInfo
import com.vallevel.platform.module.main.my.v2.PersonalViewModel
import com.vallevel.platform.module.share.ShareLiveRoomFragmentDialog
import com.vallevel.platform.module.sku.SkuDialogFragment
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.DeprecatedSupportActivity
import com.vallevel.platform.v2.utils.SharedPrefs

class LiveActivity : DeprecatedSupportActivity(), HostInteraction {

    companion object {
        const val KEY_LIVE_BACKGROUND = "com.vallevel.live:background"
        const val KEY_LIVE_ID = "com.vallevel.live:liveId"
        const val KEY_LIVE_STATE = "com.vallevel:liveState"
        const val KEY_NAVIGATION_ARGUMENTS = "com.vallevel:navArguments"
        private val TAG = LiveActivity::class.java.simpleName
        private const val KEY_TOURIST_INFO = "com.vallevel.touristImSign"

        /**
         * These are the values of the KEY_LIVE_STATE extra; setupNavHost treats a missing extra as
         * LIVE_STATE_LIVING, and any other value selects the replay graph.
         */
        const val LIVE_STATE_LIVING = 0
        const val LIVE_STATE_COMPLETE = 1
    }

    /**
     * The flag is wrapped so that setupNavHost runs only for a delivery where getIfNotHandled
     * returns true.
     */
    private val mReadyLiveData = MutableLiveData<LiveDataOnceDeliver<Boolean>>()
    private val mReadyObserver = Observer<LiveDataOnceDeliver<Boolean>> {
        if (it.getIfNotHandled() == true) {
            setupNavHost()
        }
    }
    private val mPrefs by lazy { SharedPrefs(this) }
    /**
     * Both view models' user streams share this observer; each emission re-injects credentials
     * before posting readiness, so every new user value can lead to a fresh nav host.
     */
    private val mUserInfoObserver = Observer<UserBean> {
        resetHostInjection(it)
        mReadyLiveData.postValue(LiveDataOnceDeliver(true))
    }

    private val mViewModel: LiveViewModel by lazy { ViewModelProvider(this).get(LiveViewModel::class.java) }
    private val mPersonalViewModel: PersonalViewModel by lazy { ViewModelProvider(this).get(PersonalViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.darkMode(this, false)

        // The container is built in code and given R.id.fragment_container so setupNavHost can
        // replace into it; the default background stays visible until the nav host attaches.
        val container = FragmentContainerView(this).apply {
            setBackgroundResource(R.drawable.ic_live_background_default)
            id = R.id.fragment_container
        }
        setContentView(container)

        mReadyLiveData.observe(this, mReadyObserver)

        mViewModel.userInfoLiveData.observe(this, mUserInfoObserver)
        mPersonalViewModel.userLiveData.observe(this, mUserInfoObserver)

        // The fetch started here is what feeds mUserInfoObserver, so the rest of the setup waits
        // on its result.
        updateUserInfoIfNeeded()
    }

    private fun updateUserInfoIfNeeded() {
        if (CommonUtil.getInstance().isLogin) {
            mPersonalViewModel.updateUserInfo()
        } else {
            mViewModel.updateUserInfo()
        }
    }

    private fun saveTouristUserInfo(userInfo: UserBean) {
        mPrefs.putString(KEY_TOURIST_INFO,GsonUtil.getInstance().toJson(userInfo))
    }

    /**
     * A null user is fatal for the room: a toast is shown and the activity finishes without
     * injecting anything.
     */
    private fun resetHostInjection(userInfo: UserBean?) {
        if (userInfo == null) {
            ToastUtil.showToast(this, "用户信息错误")
            finish()
            return
        }
        // Wrap the original callbacks, not a previous wrapper
        var callbacks = HostInjection.instance().getCurrentCallbacks()
        if (callbacks is HostCallbacksWrapper) {
            callbacks = callbacks.wrapped
        }
        // Each override reads the captured userInfo and maps null strings to empty ones, while
        // imAppId passes sdkAppId through unchanged.
        val wrapper = object : HostCallbacksWrapper(callbacks) {
            override fun userId(): String = userInfo.id ?: ""

            override fun imIdentifier(): String = userInfo.identifier ?: ""

            override fun imUserIdSign(): String = userInfo.userSig ?: ""

            override fun imAppId(): Int = userInfo.sdkAppId

            override fun username(): String = userInfo.user_manage_name ?: ""
        }
        HostInjection.injectHostModuleCallback(wrapper)
    }

    private fun getTouristUserInfo(): UserBean? {
        val userInfoStr = mPrefs.getString(KEY_TOURIST_INFO)
        val userInfo = GsonUtil.getInstance().fromJson(userInfoStr, UserBean::class.java)
        val androidId = DeviceUtils.getAndroidID()
        // Stored tourist info is only valid for the device it was created on
        return if(userInfo==null || androidId == userInfo.identifier)
            userInfo else null
    }

    private fun setupNavHost() {
        // With no IM signature this returns and leaves only the background container; a later
        // readiness signal runs the check again.
        if (HostInjection.instance().imSign.isEmpty()) {
            return
        }

        // The graph is chosen from KEY_LIVE_STATE, for example 0 or a missing extra gives
        // live_nav_graph and 1 gives replay_nav_graph, and the possibly null
        // KEY_NAVIGATION_ARGUMENTS bundle becomes the start destination's arguments.
        val navHostFragment = NavHostFragment.create(
                if (intent.getIntExtra(KEY_LIVE_STATE, LIVE_STATE_LIVING) == LIVE_STATE_LIVING)
                    R.navigation.live_nav_graph else R.navigation.replay_nav_graph,
                intent.getBundleExtra(KEY_NAVIGATION_ARGUMENTS)
        )

        // Replace rather than add, so a repeated readiness signal swaps the nav host instead of
        // stacking a second one. As the primary navigation fragment it takes Back first, so Back
        // closes the products sheet before the room.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment).commit()
    }

    override fun onDestroy() {
        // The shared PlayerManager is cleared each time this activity is destroyed.
        PlayerManager.instance.clear()
        super.onDestroy()
    }

    /**
     * The login check runs before the sold-out check, so a user who is not logged in never sees
     * the sold-out toast; the product's itemNumber becomes the dialog's fragment tag.
     */
    override fun openSku(product: SaleProduct, liveId: String) {
        if (!checkUserState()) {
            return
        }
        if (product.isSoldOut()) {
            ToastUtil.showToast(this, R.string.error_text_sold_out)
            return
        }

        val tag = product.itemNumber()
        SkuDialogFragment.newInstance(product.saleId(), live_id = liveId).show(supportFragmentManager, tag)
    }

    override fun checkUserState(): Boolean = CommonUtil.getInstance().checkUserState(this)

    override fun showProductDetail(sale_product_id: String, liveId: String) {
        IntentUtil.lunchProductDetailFromLive(applicationContext, sale_product_id, liveId)
    }

    /**
     * Product urls are collected in list order; null headUrl, anchorName, picV, title and shareId
     * become empty strings, while shareLink, shareDescription and count are passed as they are.
     */
    override fun shareLive(shareInfo: ShareInfo) {
        val list = ArrayList<String>()
        for (shareInfoProduct in shareInfo.productList) {
            list.add(shareInfoProduct.url)
        }
        val info = ShareLiveRoomInfo(
                shareInfo.headUrl ?: "",
                shareInfo.anchorName ?: "",
                shareInfo.shareLink,
                list,
                shareInfo.count,
                shareInfo.picV ?: "",
                shareInfo.shareDescription,
                shareInfo.title ?: "",
                shareInfo.shareId ?: "")
        ShareLiveRoomFragmentDialog.newInstance(info).show(supportFragmentManager, "ShareLiveRoomFragmentDialog")
    }

    /**
     * This is true only when a cached user exists with user_state 1, the session is logged in and
     * the user is not a visitor; any failed condition gives false.
     */
    override fun isNormalUser(): Boolean {
        val userInfo = CommonUtil.getInstance().userInfo
        return userInfo != null && userInfo.user_state == 1 && CommonUtil.getInstance().isLogin && !CommonUtil.getInstance().isVisitor
    }
}
