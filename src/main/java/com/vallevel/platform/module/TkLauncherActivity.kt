/*
 * Shows a swipeable guide of four inflated pages in a banner under a dark status bar. Clicking the
 * enter button opens MainActivity and finishes this screen.
 */
package com.vallevel.platform.module

import android.content.Intent
import android.view.View
import cn.bingoogolapple.bgabanner.BGABanner
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.base.BaseContract
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.utils.StatusBarUtil

class TkLauncherActivity : BaseActivity<BaseContract.Presenter>(), BaseContract.View {
    override fun attachLayoutRes(): Int {
        return R.layout.tk_activity_launcher_layout
    }

    override fun createPresenter(): BaseContract.Presenter? {
        // This screen uses no presenter.
        return null
    }

    override fun getData() {}
    override fun initViews() {
        StatusBarUtil.darkMode(this)
        // Pads the banner so its content sits below the status bar.
        StatusBarUtil.setPaddingSmart(this, findViewById<BGABanner>(R.id.bannerGuideForeground))
        val guideViews = ArrayList<View>()
        guideViews.add(View.inflate(this@TkLauncherActivity, R.layout.tk_include_launcher_1, null))
        guideViews.add(View.inflate(this@TkLauncherActivity, R.layout.tk_include_launcher_2, null))
        guideViews.add(View.inflate(this@TkLauncherActivity, R.layout.tk_include_launcher_3, null))
        guideViews.add(View.inflate(this@TkLauncherActivity, R.layout.tk_include_launcher_4, null))
        findViewById<BGABanner>(R.id.bannerGuideForeground).setData(guideViews)
        // The second id argument is 0, so only the enter button is given to the banner.
        findViewById<BGABanner>(R.id.bannerGuideForeground).setEnterSkipViewIdAndDelegate(R.id.btnLauncherEnter, 0, object : BGABanner.GuideDelegate {
            override fun onClickEnterOrSkip() {
                startActivity(Intent(this@TkLauncherActivity, MainActivity::class.java))
                // Finishing here means Back from MainActivity does not return to the guide.
                finish()
            }
        })
    }
}
