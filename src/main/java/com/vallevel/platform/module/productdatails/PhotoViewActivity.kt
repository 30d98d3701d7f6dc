/*
 * Shows one product image as a full-width square and lets the user download it through the
 * presenter. The screen reads a DescribeBean from the launch extras and uses the first entry of
 * its list both as the image to load and as the download URL. The presenter reports progress back
 * through showDownloadProgress and hideDownloadProgress, which drive one lazily created
 * ProgressDialog. Tapping anywhere outside the image closes the screen.
 */
package com.vallevel.platform.module.productdatails

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ImageView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.product.DescribeBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.productdatails.contract.PhotoViewContract
import com.vallevel.platform.module.productdatails.presenter.PhotoViewPresenterImpl
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.TKViewHelper
import kotlinx.android.synthetic.main.activity_photoview.*

class PhotoViewActivity : BaseActivity<PhotoViewContract.Presenter>(),PhotoViewContract.View {
    override fun getData() {
    }

    private var describeBean: DescribeBean? = null

    override fun initViews() {
        initToolBar(toolbar,true,"")
        StatusBarUtil.darkModeToolbar(this,toolbar)
        toolbar?.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent))
        TKViewHelper.createToolbarNavigationIconColor(this,toolbar?.navigationIcon,supportActionBar,R.color.white)
        // The bean must be placed in the launch bundle under the key "describeBean" by whoever
        // calls lunch.
        describeBean = intent.getParcelableExtra<DescribeBean>("describeBean")
        val imgUrl = describeBean!!.list[0]
        // Width and height are both set to the screen width, so on a 1080 px wide screen the image
        // view becomes 1080 by 1080. GlideUtil receives the same width.
        val width = ScreenUtils.getScreenWidth()
        val layoutParams = ivProductThumb.layoutParams
        layoutParams.width = width
        layoutParams.height = width
        ivProductThumb.layoutParams = layoutParams

        GlideUtil.loadRectImage(this, imgUrl,ivProductThumb,width)

        tvDownloadSingle.setOnClickListener {
            // Downloads the same first list entry that is displayed, cast to String.
            val url = describeBean!!.list[0] as String
            mPresenter.downloadVideo(url)
        }

        // Consumes taps on the image so they don't reach the root view's close handler
        ivProductThumb.setOnClickListener {

        }

        rlRootView.setOnClickListener {
            onBackPressedSupport()
        }
    }



    override fun onBackPressedSupport() {
        // On API 21 and later, finishAfterTransition lets a shared-element transition run back
        // before closing; older versions simply finish.
        if (Build.VERSION.SDK_INT >= 21) finishAfterTransition() else finish()
    }
    override fun createPresenter(): PhotoViewContract.Presenter {
        return PhotoViewPresenterImpl(this)
    }

    override fun attachLayoutRes(): Int = R.layout.activity_photoview

    override fun showDownloadProgress(progress: Double) {
        openProgress(progress)
    }

    override fun hideDownloadProgress() {
        if (mProgressBar != null) {
            if (mProgressBar!!.isShowing) {
                mProgressBar!!.dismiss()
            }
        }
    }

    private var mProgressBar: ProgressDialog? = null
    // Progress arrives as a fraction and is scaled to the dialog's maximum of 100, so 0.375 shows
    // as 37.
    private fun openProgress(progress: Double) {
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(this)
            mProgressBar!!.setMessage("下载中...")
            mProgressBar!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            mProgressBar!!.max = 100
            // Cancelling the dialog asks the presenter to dispose of the running download.
            mProgressBar!!.setOnCancelListener {
                LogUtils.d("onCancel")
                mPresenter.unDisposable()
            }
        }
        // Repeated progress updates reuse the one dialog, and the next update shows it again after
        // it has been hidden.
        if (!mProgressBar!!.isShowing) {
            mProgressBar!!.show()
        }
        mProgressBar!!.progress = (progress * 100).toInt()
    }

    companion object {
        fun lunch(context: Context, bundle: Bundle) {
            val intent = Intent(context, PhotoViewActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)

        }

        /**
         * The context must be an Activity for the cast to succeed. The image is shared with the
         * new screen under the transition name "ivProductThumb".
         */
        fun lunch(context: Context, bundle: Bundle, image: ImageView) {
            val intent = Intent(context, PhotoViewActivity::class.java)
            val activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                context as Activity, image, "ivProductThumb")
            intent.putExtras(bundle)
            context.startActivity(intent, activityOptionsCompat.toBundle())
        }

    }

}
