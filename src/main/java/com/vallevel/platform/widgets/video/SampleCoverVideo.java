/*
 * Cover-image video player with an optional page mode: after initPageVideoStateUi, a tools
 * container (mute checkbox, download icon) replaces the start button and seek bar while playing.
 * byStartedClick records that the user tapped the view or dragged the seek bar; until
 * changeUiToNormal clears it, playing and buffering transitions leave the bottom bar and start
 * button as they are. The cover is kept up through setViewShowState and hidden in
 * onSurfaceUpdated. saveState, cloneState and setSurfaceToPlay let a caller copy the player's
 * parameters to another instance and reattach playback to it.
 */
package com.vallevel.platform.widgets.video;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.vallevel.platform.R;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.ui.dialog.TKCommonDialog;
import com.vallevel.ui.dialog.TKDialogInterface;

public class SampleCoverVideo extends StandardGSYVideoPlayer {
    public ImageView mDownloadImage;
    /**
     * Page-mode views found in init; initPageVideoStateUi hides mSeekBottomView, while
     * updateStartImage and onClickUiToggle drive mPageToolsContainer.
     */
    private ViewGroup mSeekBottomView, mPageToolsContainer;//页面视频专用
    /**
     * Set only by initPageVideoStateUi; gates every page-tools change below.
     */
    private boolean isToolsInit = false;

    public CheckBox muteChk;
    public ImageView pagedownloadView;

    private OnShowWifiDialogListener onshowWifiDialogListener;
    private ImageView mCoverImage;
    String mCoverOriginUrl;
    int mDefaultRes;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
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
        mDownloadImage = (ImageView) findViewById(R.id.download);
        mSeekBottomView = (ViewGroup) findViewById(R.id.layout_bottom_seek_normal);
        mPageToolsContainer = (ViewGroup) findViewById(R.id.layout_page_tools_container);
        muteChk = (CheckBox) findViewById(R.id.chk_video_mute);
        pagedownloadView = findViewById(R.id.iv_page_download);
    }


    public interface OnShowWifiDialogListener {
        void showWifiDialog();
    }

    public void setStateLastListener() {
        SampleCoverVideo.this.getGSYVideoManager().setLastListener(this);
    }

    public CheckBox getMuteChk() {
        return muteChk;
    }

    public ImageView getPagedownloadView() {
        return pagedownloadView;
    }


    @Override
    public void hideAllWidget() {
        super.hideAllWidget();
    }

    @Override
    public void checkoutState() {
        super.checkoutState();
    }

    /**
     * 加载封面
     */
    public void loadCoverImage(String url, int res) {
        mCoverOriginUrl = url;
        mDefaultRes = res;
        // Only the URL goes to GlideUtil; res is kept so startWindowFullscreen can pass both to
        // the full-screen copy.
        GlideUtil.loadVideoColorBitmapCache(
                getContext().getApplicationContext(),
                url,
                mCoverImage);
    }

    public ImageView getCoverImage() {
        return mCoverImage;
    }

    /**
     * 全屏时将封面参数赋给全屏播放器
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast relies on the base class returning a SampleCoverVideo for full screen.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        //封面图加载
        sampleCoverVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return sampleCoverVideo;
    }

    /**
     * Call after init, since it uses mSeekBottomView and the title and back views found there; it
     * makes the bottom bar transparent and switches page mode on.
     */
    public void initPageVideoStateUi() {
        if (mBottomContainer != null) {
            mBottomContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
        mSeekBottomView.setVisibility(GONE);
        getTitleTextView().setVisibility(GONE);
        getBackButton().setVisibility(GONE);

        isToolsInit = true;
    }

    public ViewGroup getPageToolsContainer() {
        return mPageToolsContainer;
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // mStartButton is null in a small-window copy and instanceof is false for null, so this
        // block is skipped there.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // In page mode, playing shows the tools container and bottom progress bar and hides
            // the start button; error and every other state hide the tools container.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.ic_tk_video_pause_normal);
                if (mPageToolsContainer != null && isToolsInit) {
                    mPageToolsContainer.setVisibility(VISIBLE);
                    mStartButton.setVisibility(GONE);
                    mBottomProgressBar.setVisibility(VISIBLE);
                }
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
                if (mPageToolsContainer != null && isToolsInit) {
                    mPageToolsContainer.setVisibility(GONE);
                }
            } else {
                imageView.setImageResource(R.drawable.ic_tk_video_start_normal);
                if (mPageToolsContainer != null && isToolsInit) {
                    mPageToolsContainer.setVisibility(GONE);
                }
            }
        }
    }


    /**
     * 小窗播放时隐藏并释放小窗的开始按钮
     */
    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point point, boolean actionBar, boolean statusBar) {
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.showSmallVideo(point, actionBar, statusBar);
        // Hides and drops the start button on the small-window copy only; this player keeps its
        // own.
        sampleCoverVideo.mStartButton.setVisibility(GONE);
        sampleCoverVideo.mStartButton = null;
        return sampleCoverVideo;
    }

    public void setSwitchUrl(String url) {
        mUrl = url;
        mOriginUrl = mUrl;
    }

    public void setSwitchCache(boolean cache) {
        mCache = cache;
    }

    /**
     * True after a tap on the view or a seek drag, false again after changeUiToNormal; while true,
     * playing and buffering UI changes do not hide the bottom bar or start button.
     */
    protected boolean byStartedClick;

    /**
     * 画面更新后隐藏封面
     */
    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Direct setVisibility bypasses the setViewShowState filter below; this is where this
        // class hides the cover.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 封面只接受设为可见，其它显示状态的修改忽略
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        // Drops any non-VISIBLE request for the cover so base UI transitions cannot hide it before
        // frames arrive.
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
        // In full screen with the screen locked and mNeedLockFull set, a tap only shows the lock
        // button; byStartedClick and the page tools stay unchanged.
        if ((mIfCurrentIsFullscreen && mLockCurScreen) && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        byStartedClick = true;
        super.onClickUiToggle();
        //更新页面控制组件状态
        if (isToolsInit) {
            // In page mode every tap shows the tools and progress bar and hides the start button,
            // whatever the base toggle just did.
            mPageToolsContainer.setVisibility(VISIBLE);
            mStartButton.setVisibility(GONE);
            mBottomProgressBar.setVisibility(VISIBLE);
        }
    }


    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        byStartedClick = false;
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();

        Debuger.printfLog("Sample changeUiToPreparingShow");
        // Preparing always hides the bottom bar and start button, regardless of byStartedClick.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);

    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();

        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        // Example: after a tap during playback byStartedClick is true, so a later buffering state
        // keeps the controls that the tap revealed.
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();

        Debuger.printfLog("Sample changeUiToPlayingShow");
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();

        Debuger.printfLog("Sample startAfterPrepared");
        // Hides the controls once playback starts, even if byStartedClick is set.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    /**
     * 拖动进度后不再自动隐藏控件
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Once a drag starts, later playing and buffering transitions keep the controls shown.
        byStartedClick = true;
        super.onStartTrackingTouch(seekBar);
    }


    public void setSurfaceToPlay() {
        // Order matters: attach a texture view, route the manager's callbacks to this view, then
        // refresh the UI for the current state.
        addTextureView();
        getGSYVideoManager().setListener(this);
        checkoutState();
    }

    public SampleCoverVideo saveState() {
        // Copies this player's parameters into a new, unattached SampleCoverVideo through the base
        // cloneParams; pass it to cloneState to restore them.
        SampleCoverVideo sampleCoverVideo = new SampleCoverVideo(getContext());
        cloneParams(this, sampleCoverVideo);
        return sampleCoverVideo;
    }

    public void cloneState(SampleCoverVideo other) {
        // Copies from other into this, the reverse direction of saveState.
        cloneParams(other, this);
    }

    @Override
    protected void showWifiDialog() {
        if (onshowWifiDialogListener != null) {
            onshowWifiDialogListener.showWifiDialog();
        } else {
            // With no network available the warning is skipped and playback starts at once.
            if (!NetworkUtils.isAvailable(mContext)) {
                startPlayLogic();
                return;
            }
            // The dialog is built once and reused; the isShowing check keeps a repeat call from
            // showing it twice.
            if (builder == null) {
                builder = new TKCommonDialog.Builder(getActivityContext())
                        .setTitle("提示")
                        .setContent(getResources().getString(R.string.tips_not_wifi))
                        .setPositionButton(getResources().getString(R.string.tips_not_wifi_cancel), new TKDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(AppCompatDialog dialog, int which) {
                                // The button labelled with tips_not_wifi_cancel only closes the
                                // dialog.
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.tips_not_wifi_confirm), new TKDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(AppCompatDialog dialog, int which) {
                                // The button labelled with tips_not_wifi_confirm closes the dialog
                                // and then starts playback.
                                dialog.dismiss();
                                startPlayLogic();
                            }
                        }).create();
            }
            if (!builder.isShowing()) {
                builder.show();
            }
        }
    }

    private TKCommonDialog builder;

    public void setOnShowWifiDialogListener(OnShowWifiDialogListener listener) {
        onshowWifiDialogListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tk_video_layout_cover;
    }


}
