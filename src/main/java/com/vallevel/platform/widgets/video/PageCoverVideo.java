/*
 * Video player view built on GSY's StandardGSYVideoPlayer that inflates its own cover layout,
 * keeps a cover image up while not playing and lets a host replace the mobile-data warning. init
 * finds the cover and download views, loadCoverImage fills the cover through Glide, and
 * showWifiDialog hands off to a registered listener when one is set.
 */
package com.vallevel.platform.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.vallevel.platform.GlideApp;
import com.vallevel.platform.R;

public class PageCoverVideo extends StandardGSYVideoPlayer {
    private OnShowWifiDialogListener onShowWifiDialogListener;
    private ImageView mCoverImage;
    /**
     * Found in init but given no click handler here, so callers attach their own.
     */
    public ImageButton mDownloadImage;
    String mCoverOriginUrl;
    int mDefaultRes;



    public PageCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public PageCoverVideo(Context context) {
        super(context);
    }

    public PageCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // super.init must run first so the layout from getLayoutId is inflated before findViewById
        // looks up the cover and download views.
        super.init(context);
        //封面图
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        //初始、空闲或出错状态下显示封面
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        //下载,后续逻辑全自定义
        mDownloadImage = (ImageButton) findViewById(R.id.download);
    }


    public interface OnShowWifiDialogListener{
        void showWifiDialog();
    }



    /**
     * 加载封面
     */
    public void loadCoverImage(String url, int res) {
        mCoverOriginUrl = url;
        mDefaultRes = res;
        // Glide takes the frame at 1,000,000 microseconds (one second) into the video,
        // center-crops it, shows res while loading and on failure, caches on disk and cross-fades
        // in over 1000 ms; the application context keeps the request off any activity lifecycle.
        GlideApp.with(getContext().getApplicationContext())
                .load(url)
                .apply(
                        new RequestOptions()
                                .frame(1000000)
                                .centerCrop()
                                .error(res)
                                .placeholder(res))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(new DrawableTransitionOptions().crossFade(1000))
                .into(mCoverImage);
    }

    public ImageView getCoverImage() {
        return mCoverImage;
    }


    public void setOnShowWifiDialogListener(OnShowWifiDialogListener listener) {
        onShowWifiDialogListener = listener;
    }


    @Override
    protected void showWifiDialog() {
        // With no listener registered, the base player's own warning dialog is used.
        if (onShowWifiDialogListener != null) {
            onShowWifiDialogListener.showWifiDialog();
        } else {
            super.showWifiDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tk_video_page_layout_cover;
    }

}
