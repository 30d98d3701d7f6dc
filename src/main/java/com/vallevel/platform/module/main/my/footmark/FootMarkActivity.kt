/*
 * Shows the user's footprint screen: sets up the status bar and toolbar, then hands list setup and
 * loading to FootMarkPresenterImpl, which reaches back into the activity for its views through the
 * getter overrides. The activity keeps only an expand flag, which each click on the arrow icon
 * flips and passes to the presenter's setTimeData.
 */
package com.vallevel.platform.module.main.my.footmark

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.main.my.footmark.contract.FootMarkContract
import com.vallevel.platform.module.main.my.footmark.presenter.FootMarkPresenterImpl
import com.vallevel.platform.utils.StatusBarUtil

class FootMarkActivity : BaseActivity<FootMarkPresenterImpl>(), FootMarkContract.View, View.OnClickListener {
    /**
     * Starts collapsed (false), and each click on the arrow flips it.
     */
    private var isExpand = false
    companion object {
        /**
         * Opens the screen with a plain explicit intent that carries no extras.
         */
        fun lunch(context: Context) {
            context.startActivity(Intent(context, FootMarkActivity::class.java))
        }
    }
    /**
     * Returns the presenter held by the base class, which may be null.
     */
    override fun getPresenter(): FootMarkContract.Presenter? {
       return mPresenter
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_foot_mark
    }

    override fun initViews() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        initToolBar(toolbar, true, "我的足迹")
        // Routes arrow taps to onClick below, matched there by view id.
        findViewById<ImageView>(R.id.ivIsExpand).setOnClickListener(this)
        mPresenter?.initRecyclerView()
    }

    override fun getData() {
        mPresenter?.getFootMarkByUserId()
    }

    /**
     * This getter and the three below look up the view again on every call rather than caching it.
     */
    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return findViewById<SmartRefreshLayout>(R.id.smartRefresh)
    }

    override fun getTimeRecyclerView(): RecyclerView {
        return findViewById<RecyclerView>(R.id.time_tag_recyclerview)
    }

    override fun getFootMarkRecyclerView(): RecyclerView {
        return findViewById<RecyclerView>(R.id.rv)
    }

    override fun getArrowIcon(): ImageView {
        return findViewById<ImageView>(R.id.ivIsExpand)
    }

    override fun createPresenter(): FootMarkPresenterImpl {
        // Passes this activity as both constructor arguments.
        return FootMarkPresenterImpl(this, this)
    }

    override fun onClick(v: View) {
        v.let {
            when(it.id) {
                com.syvador.platform.R.id.ivIsExpand -> {
                    // Trace: the first click turns false into true and sends true; the second
                    // turns true into false, resets the arrow to the down icon and sends false.
                    // Only the collapse branch sets the icon here.
                    if (!isExpand) {
                        isExpand = true
                    } else {
                        isExpand = false
                        findViewById<ImageView>(R.id.ivIsExpand)!!.setImageResource(R.drawable.tk_footmark_down_icon)
                    }
                    mPresenter?.setTimeData(isExpand)
                }
                else -> {}
            }
        }
    }

}
