/*
 * A screen with no presenter and an empty getData that hosts one SupplementFragment under a styled
 * toolbar, started through lunch.
 */
package com.vallevel.platform.module.main.home

import android.content.Context
import android.content.Intent
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.base.BaseContract
import com.vallevel.platform.module.main.home.view.SupplementFragment
import com.vallevel.platform.utils.StatusBarUtil

class SupplementActivity : BaseActivity<BaseContract.Presenter?>() {

    override fun getData() {

    }

    /**
     * Returning null attaches no presenter, which the nullable type parameter allows.
     */
    override fun createPresenter(): BaseContract.Presenter? = null

    override fun attachLayoutRes(): Int = R.layout.tk_activity_supplement

    override fun initViews() {
        StatusBarUtil.darkModeToolbar(this, toolbar, false)
        initToolBar(toolbar, true, "快速补单")
        setToolbarCustomTheme(toolbar, R.color.white)
        // Called after setToolbarCustomTheme, so this background drawable is applied last.
        toolbar?.setBackgroundResource(R.drawable.tk_supplement_bg_shape)
        // The container id is taken from the com.syvador.platform R class, not the one imported
        // above.
        supportFragmentManager.beginTransaction().replace(com.syvador.platform.R.id.frame, SupplementFragment.newInstance()).commit()
    }

    companion object {
        @JvmStatic
        fun lunch(context: Context) {

            // Carries no extras, so the screen gets no input from its caller.
            context.startActivity(Intent(context, SupplementActivity::class.java))
        }

    }
}
