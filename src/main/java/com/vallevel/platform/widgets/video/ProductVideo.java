/*
 * Product-page video player that hides the back button and sends close, download and full-screen
 * taps to one OnVideoPerformClickListener instead of acting on them itself. init wires the buttons
 * and the shared close handler, and enterFloatingMode swaps between the small close button and the
 * close bar while stripping playback controls. The cover stays up because setViewShowState ignores
 * every request except making it visible; onSurfaceUpdated hides it by setting visibility
 * directly. startWindowFullscreen and showSmallVideo adjust the player copies that the base class
 * returns.
 */
package com.vallevel.platform.widgets.video;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.vallevel.platform.GlideApp;
import com.vallevel.platform.R;
import com.vallevel.platform.utils.StatusBarUtil;

public class ProductVideo extends StandardGSYVideoPlayer {

    public OnVideoPerformClickListener mOnVideoPerformClickListener;
    private ImageView mCoverImage;
    String mCoverOriginUrl;
    int mDefaultRes;


    private View.OnClickListener mOnCloseClickedListener;
    private boolean mIsFloatingMode = false;

    @Override
    protected void init(Context context) {
        super.init(context);
        // One handler shared by the close text and the small close button, so both report onClose;
        // the listener field is read at click time, so it may be set after init.
        mOnCloseClickedListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnVideoPerformClickListener != null) {
                    mOnVideoPerformClickListener.onClose();
                }
            }
        };
        //封面图
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        //初始、空闲或出错状态下显示封面
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        mBackButton.setVisibility(GONE);

        //显示全屏按钮并填充事件
        mFullscreenButton.setVisibility(View.VISIBLE);
        // Replaces the full-screen button's click handler, so a tap only calls fullScreen() on the
        // listener; with no listener the tap does nothing.
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnVideoPerformClickListener != null) {
                    mOnVideoPerformClickListener.fullScreen();
                }
            }
        });

        closeTv = findViewById(R.id.close_video);
        closeTv.setOnClickListener(mOnCloseClickedListener);
        closeRootView = findViewById(R.id.rl_close);

        findViewById(R.id.download).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnVideoPerformClickListener != null) {
                    mOnVideoPerformClickListener.onDownload();
                }
            }
        });

        StatusBarUtil.setPaddingSmart(mContext, closeRootView);
    }


    public ProductVideo(Context context) {
        super(context);
    }

    public ProductVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tk_view_product_video_layout;
    }


    public void setStateLastListener() {
        ProductVideo.this.getGSYVideoManager().setLastListener(this);
    }

    /**
     * 加载封面
     */
    public void loadCoverImage(String url, int res) {
        mCoverOriginUrl = url;
        mDefaultRes = res;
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


    /**
     * true shows the small close button and hides the close bar, false does the reverse; both
     * paths then hide the controls and cover, so leaving floating mode does not bring them back by
     * itself.
     */
    public void enterFloatingMode(boolean targetState) {
        View smallClose = this.findViewById(R.id.small_close);
        if (targetState) {
            smallClose.setVisibility(VISIBLE);
            closeRootView.setVisibility(GONE);
        } else {
            smallClose.setVisibility(GONE);
            closeRootView.setVisibility(VISIBLE);
        }
        smallClose.setOnClickListener(mOnCloseClickedListener);
        mIsFloatingMode = targetState;
        floatingModeHideNormalViews();
    }

    /**
     * Uses setVisibility directly rather than setViewShowState, so hiding the cover here is not
     * filtered out by the override below.
     */
    private void floatingModeHideNormalViews() {
        if (mBottomContainer != null) {
            mBottomContainer.setVisibility(GONE);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(GONE);
        }
        if (mStartButton != null) {
            mStartButton.setVisibility(GONE);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setVisibility(GONE);
        }
    }

    public ImageView getCoverImage() {
        return mCoverImage;
    }

    /**
     * 全屏时将对应处理参数逻辑赋给全屏播放器
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast relies on the base class returning a ProductVideo for full screen. The download
        // handler set below reads this inline player's listener field, so downloads in full screen
        // reach the listener registered here.
        ProductVideo sampleCoverVideo = (ProductVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        sampleCoverVideo.getBackButton().setVisibility(VISIBLE);
        sampleCoverVideo.findViewById(R.id.download).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnVideoPerformClickListener != null) {
                    mOnVideoPerformClickListener.onDownload();
                }
            }
        });
        View closeTv = sampleCoverVideo.findViewById(R.id.close_video);
        // The close text is hidden in full screen, where the back button shown above takes its
        // place.
        closeTv.setVisibility(GONE);
        // Reuses the stored URL and resource so the full-screen copy shows the same cover.
        sampleCoverVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return sampleCoverVideo;
    }

    /**
     * 小窗播放时隐藏并释放小窗的开始按钮
     */
    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point point, boolean actionBar, boolean statusBar) {
        ProductVideo sampleCoverVideo = (ProductVideo) super.showSmallVideo(point, actionBar, statusBar);
        // The small-window copy loses its start button; nulling the field makes null-checking code
        // such as floatingModeHideNormalViews skip it on that copy.
        sampleCoverVideo.mStartButton.setVisibility(GONE);
        sampleCoverVideo.mStartButton = null;
        return sampleCoverVideo;
    }

    private TextView closeTv;
    private RelativeLayout closeRootView;

    public void setSwitchUrl(String url) {
        // Sets the play URL and origin URL together so both point at the new source; playback is
        // not restarted here.
        mUrl = url;
        mOriginUrl = mUrl;
    }

    public void setSwitchCache(boolean cache) {
        mCache = cache;
    }

    /**
     * 画面更新后隐藏封面
     */
    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Direct setVisibility is needed because setViewShowState would drop this change;
        // INVISIBLE keeps the cover's layout space.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 封面只接受设为可见，其它显示状态的修改忽略
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        // Any non-VISIBLE request for the cover is dropped, e.g. setViewShowState(cover, GONE)
        // returns with no effect, so base UI transitions cannot hide it.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    /**
     * 触屏显示控制ui逻辑
     */
    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        // The base toggle may show controls again, so floating mode hides them right after.
        if (mIsFloatingMode) {
            floatingModeHideNormalViews();
        }
    }

    /**
     * 悬浮模式下不响应双击
     */
    @Override
    protected void touchDoubleUp() {
        if (mIsFloatingMode) {
            return;
        }
        super.touchDoubleUp();
    }



    public interface OnVideoPerformClickListener {
        void onClose();

        void onDownload();

        void fullScreen();
    }


    /**
     * 外部接口，重新封装一层
     */
    public void setOnVideoPerformClickListener(OnVideoPerformClickListener listener) {
        mOnVideoPerformClickListener = listener;
    }
}
