/*
 * A GSY video player with its own cover layout. It remembers the cover URL and resource id so that
 * the full-screen copy built by startWindowFullscreen can load the same cover. The thumbnail
 * layout can be hidden only by onSurfaceUpdated, which sets its visibility directly.
 * setViewShowState refuses any non-VISIBLE request for it, so the superclass cannot hide the cover
 * on its own. Call init before loadCoverImage, because the cover view is found there.
 */
package com.vallevel.platform.widgets.video

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.vallevel.platform.R
import com.vallevel.platform.utils.GlideUtil

class ProductBackVideo : StandardGSYVideoPlayer {


    var mCoverImage: ImageView? = null
    var mCoverOriginUrl: String? = null

    /**
     * This is only stored and passed to the full-screen copy. The Glide call in loadCoverImage
     * does not use it.
     */
    var mDefaultRes = 0

    constructor(context: Context?, fullFlag: Boolean?) : super(
        context,
        fullFlag
    )

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?,attrs: AttributeSet?) : super(context,attrs) {}


    override fun getLayoutId(): Int {
        return R.layout.tk_video_back_layout_cover
    }

    override fun init(context: Context?) {
        super.init(context)
        mCoverImage = findViewById(R.id.thumbImage)
        // The thumbnail layout is forced visible only when mCurrentState is one of these three
        // values.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)) {
            mThumbImageViewLayout.visibility = View.VISIBLE
        }
        mBackButton.visibility = View.GONE
        mFullscreenButton.visibility = View.GONE
    }

    fun setStateLastListener() {
        gsyVideoManager.setLastListener(this)
    }

    /**
     * 加载封面
     */
    fun loadCoverImage(url: String?, res: Int) {
        mCoverOriginUrl = url
        mDefaultRes = res
        // If no thumbImage view was found, nothing is loaded, but the URL and resource id are
        // still kept for a later full-screen copy.
        mCoverImage?.let {
            GlideUtil.loadVideoColorBitmapCache(context.applicationContext, url, it)
        }
    }

    /**
     * 获取图片
     */
    fun getCoverImage(): ImageView? {
        return mCoverImage
    }

    override fun startWindowFullscreen(
        context: Context?,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer? {
        // The cast assumes the full-screen copy built by the superclass is a ProductBackVideo; any
        // other type throws ClassCastException.
        val sampleCoverVideo: ProductBackVideo =
            super.startWindowFullscreen(
                context,
                actionBar,
                statusBar
            ) as ProductBackVideo
        sampleCoverVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes)
        return sampleCoverVideo
    }

    /**
     * Both URL fields are set so the player's current and origin URLs stay the same.
     */
    fun setSwitchUrl(url: String) {
        mUrl = url
        mOriginUrl = url
    }

    fun setSwitchCache(cache: Boolean) {
        mCache = cache
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        // Visibility is set directly rather than through setViewShowState, because that override
        // would ignore this request.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == VISIBLE) {
            mThumbImageViewLayout.visibility =INVISIBLE
        }
    }

    override fun setViewShowState(view: View, visibility: Int) {
        // Requests that would hide the thumbnail layout are dropped. Requests to show it, and
        // changes to any other view, go to the superclass.
        if (view === mThumbImageViewLayout && visibility != VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }
}
