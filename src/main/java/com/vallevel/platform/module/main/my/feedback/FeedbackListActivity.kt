/*
 * Screen that lists the user's feedback and lets them add new feedback or call by phone. The
 * activity only wires views and events; the presenter, built with this activity as both context
 * and view, does the work. The presenter sets up the list and pull-to-refresh through
 * getRecyclerView and getSmartRefreshLayout, and getData loads page 1 plus the phone number.
 * Adding feedback opens AddFeedbackActivity with request code 10, and a RESULT_OK return reloads
 * page 1.
 */
package com.vallevel.platform.module.main.my.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.main.my.feedback.contract.FeedbackListContract
import com.vallevel.platform.module.main.my.feedback.presenter.FeedbackListPresenterImpl
import com.vallevel.platform.utils.StatusBarUtil

class FeedbackListActivity : BaseActivity<FeedbackListPresenterImpl>(), FeedbackListContract.View, View.OnClickListener {
    companion object {
        /**
         * Entry point for other screens; it passes no extras.
         */
        fun lunch(context: Context) {
            val intent = Intent(context, FeedbackListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initViews() {
        initToolBar(this.toolbar, true, "意见反馈")
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        // Returning true marks every menu click as handled, including ids other than the phone
        // item.
        toolbar?.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menuFeedBackPhoneCall -> mPresenter?.showCallPhoneDialog()
            }
            return@setOnMenuItemClickListener true
        }

        findViewById<Button>(R.id.btnAddFeedback).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llAddFeedback).setOnClickListener(this)
        // The presenter pulls the views back through getRecyclerView and getSmartRefreshLayout, so
        // the layout views must already exist at this point.
        mPresenter?.initRecyclerView()
        mPresenter?.initSmartRefreshLayout()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_feedback_list
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tk_menu_feed_back_list, menu)
        // The menu is inflated before super is called, and super's result decides whether the menu
        // is shown.
        return super.onCreateOptionsMenu(menu)
    }

    override fun getData() {
        mPresenter?.getFeedbackData(1)
        mPresenter?.getPhoneNumber()
    }

    override fun createPresenter(): FeedbackListPresenterImpl {
        return FeedbackListPresenterImpl(this, this)
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.recyclerFeedBackList)
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return findViewById(R.id.smartRefresh)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnAddFeedback, R.id.llAddFeedback -> {
                // Request code 10 has to match the check in onActivityResult, or the list will not
                // refresh after adding.
                startActivityForResult(Intent(this, AddFeedbackActivity::class.java), 10)
            }

            R.id.iv_right_icon -> {
                mPresenter?.showCallPhoneDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloading from page 1 makes the new entry appear; a cancelled add leaves the list
        // untouched.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            mPresenter?.getFeedbackData(1)
        }
    }

    /**
     * Empty override, so pointer capture changes are ignored.
     */
    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

}
