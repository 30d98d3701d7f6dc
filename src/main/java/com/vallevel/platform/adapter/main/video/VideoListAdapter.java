/*
 * Binds each VideoBean to a card in a scrolling video list: a title, a price (replaced by a
 * visitor text when the current user is a visitor) and a square player inset 10dp on each side.
 * The mute choice and a one-time consent to play over mobile data live in adapter fields, so they
 * carry across all rows. Each player gets a callback that logs a play event with the product id
 * when preparation starts, reapplies the mute choice at that point and again when prepared, and
 * sends taps on empty player space to the OnVideoItemClickListener to open a detail view. When the
 * player fires its wifi-dialog hook, startPlayVideo plays at once on wifi or after consent, and
 * otherwise asks first.
 */
package com.vallevel.platform.adapter.main.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.video.VideoBean;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.applog.TkLogAgent;
import com.vallevel.platform.widgets.video.SampleCoverVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频播放列表adapter
 */
public class VideoListAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    public static final String TAG = "VideoListAdapterList";
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private BaseFragment baseFragment;
    /**
     * Becomes true once the user confirms playback on a non-wifi network, or when set through
     * setIs4gPlayTip; while true, startPlayVideo skips the dialog. Starts false.
     */
    private boolean is4gPlayTip;
    /**
     * Adapter-wide mute choice, starting muted; the mute checkbox is checked when sound is on, so
     * it is always set to the negation of this flag.
     */
    private boolean isMute;

    /**
     * May stay null; onClickBlank checks it before calling.
     */
    private OnVideoItemClickListener onVideoItemClickListener;

    public VideoListAdapter(BaseFragment fragment, List<VideoBean> data) {
        super(R.layout.list_item_video_list, data);
        this.baseFragment = fragment;
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        is4gPlayTip = false;
        isMute = true;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        String saleMoney = mContext.getString(R.string.money_string, item.getSale_price());
        String productMoney = saleMoney;
        // Visitors see a fixed text in place of the sale price.
        if (CommonUtil.getInstance().isVisitor()) {
            productMoney = mContext.getString(R.string.product_item_price_public_user_visited);
        }
        helper.setText(R.id.tv_item_video_title, mContext.getString(R.string.video_product_name, item.getItemNumber(), item.getProduct_name()))
                .setText(R.id.tv_video_product_money, productMoney)
                .addOnClickListener(R.id.imgbtn_join_cart);

        //设置播放器宽及封面图高度
        SampleCoverVideo simpleCoverVideo = helper.getView(R.id.video_view);
        simpleCoverVideo.initUIState();
        simpleCoverVideo.initPageVideoStateUi();
        ViewGroup.LayoutParams videoLayoutParams = simpleCoverVideo.getLayoutParams();
        // Width is the screen width minus 10dp on each side, and height matches it, e.g. a 1080 px
        // screen at density 3 gives 1080 - 30 - 30 = 1020, so the player is 1020 x 1020.
        videoLayoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(10) - ConvertUtils.dp2px(10);
        videoLayoutParams.height = videoLayoutParams.width;
        simpleCoverVideo.setLayoutParams(videoLayoutParams);
        //设置默认是否静音
        simpleCoverVideo.getMuteChk().setChecked(!isMute);
        simpleCoverVideo.getMuteChk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Updates the shared flag, so rows bound later and the next onStartPrepared use
                // the new choice, and applies it to the global player manager at once.
                isMute = !simpleCoverVideo.getMuteChk().isChecked();
                GSYVideoManager.instance().setNeedMute(!simpleCoverVideo.getMuteChk().isChecked());
            }
        });

        // Gives the player's download view a fixed id so addOnClickListener can register it and
        // child clicks can be told apart by that id; the cover image is handled the same way
        // below.
        simpleCoverVideo.getPagedownloadView().setId(R.id.item_video_download_id);
        helper.addOnClickListener(R.id.item_video_download_id);
        String url = item.getProduct_vedio_url();

        // Uses product_img_url2 for the cover and falls back to product_img_url when it is null or
        // empty.
        simpleCoverVideo.loadCoverImage(StringUtils.isEmpty(item.getProduct_img_url2()) ? item.getProduct_img_url() : item.getProduct_img_url2(), R.drawable.default_img);
        simpleCoverVideo.getCoverImage().setId(R.id.item_video_coverimg_id);
        helper.addOnClickListener(R.id.item_video_coverimg_id);

        // The shared builder is rewritten for this row, with play-while-caching and the wifi tip
        // turned on, then applied to this row's player by build.
        gsyVideoOptionBuilder
                .setCacheWithPlay(true)
                .setIsTouchWiget(false)
                .setUrl(url)
                .setSetUpLazy(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setLooping(true) //设置是否自动循环播放
                .setPlayTag(TAG) //设置tag，防止错位的标识
                .setShowFullAnimation(false)//是否使用全屏动画效果
                .setNeedShowWifiTip(true) //设置是否需要显示wifi提示
                .setNeedLockFull(true)//全屏锁定屏幕有用
                .setPlayPosition(helper.getLayoutPosition())
                .setBottomProgressBarDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_video_progress))
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        //在空白位置点击
                        simpleCoverVideo.onVideoPause();
                        LogUtils.d("onClickBlank");
                        if (onVideoItemClickListener != null) {
                            onVideoItemClickListener.openVideoDetail(VideoListAdapter.this, helper.getLayoutPosition());
                        }
                    }

                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                        Map<String,Object> kvMap = new HashMap<>();
                        // The play event carries the product id of the item this row was bound to.
                        kvMap.put("sale_product_id",item.getSale_product_id());
                        TkLogAgent.onClickEvent(mContext,"app_play_video",kvMap);
                        // Resyncs the checkbox and the global mute state with the shared flag,
                        // since another row may have changed it after this row was bound.
                        simpleCoverVideo.getMuteChk().setChecked(!isMute);
                        GSYVideoManager.instance().setNeedMute(!simpleCoverVideo.getMuteChk().isChecked());
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Applies the mute state again once the stream is prepared.
                        GSYVideoManager.instance().setNeedMute(!simpleCoverVideo.getMuteChk().isChecked());
                    }
                }).build(simpleCoverVideo); //传入播放器
        //设置全屏按键功能
        simpleCoverVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(simpleCoverVideo);
            }
        });
        helper.addOnClickListener(R.id.rl_video_info);

        // The player's wifi-dialog hook is routed to startPlayVideo, so the adapter's own consent
        // dialog decides whether to play.
        simpleCoverVideo.setOnShowWifiDialogListener(new SampleCoverVideo.OnShowWifiDialogListener() {
            @Override
            public void showWifiDialog() {
                startPlayVideo(simpleCoverVideo);
            }
        });




    }

    public boolean isIs4gPlayTip() {
        return is4gPlayTip;
    }

    private void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Both fullscreen flags are true here, where the detail adapters pass false for the first.
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
    }


    //非wifi网络时先弹窗确认再播放
    private void startPlayVideo(StandardGSYVideoPlayer gsyVideoPlayer) {
        if (NetworkUtils.isWifiConnected(mContext)) {
            gsyVideoPlayer.startPlayLogic();
        } else {
            if (is4gPlayTip) {
                gsyVideoPlayer.startPlayLogic();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getResources().getString(R.string.tips_not_wifi));
                builder.setPositiveButton(mContext.getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Set before starting, so later rows on mobile data start without asking
                        // until setIs4gPlayTip(false) is called.
                        is4gPlayTip = true;
                        gsyVideoPlayer.startPlayLogic();
                    }
                });
                builder.setNegativeButton(mContext.getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only dismisses; the flag stays false, so the next attempt asks
                        // again.
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }
    /**
     * Lets the owner grant or reset the mobile-data consent from outside the dialog.
     */
    public void setIs4gPlayTip(boolean is4gPlayTip) {
        this.is4gPlayTip = is4gPlayTip;
    }

    public interface OnVideoItemClickListener{
        /**
         * Receives this adapter and the tapped row's current layout position.
         */
        void openVideoDetail(BaseQuickAdapter adapter, int positon);
    }

    public void setOnVideoItemClickListener(OnVideoItemClickListener onVideoItemClickListener){
        this.onVideoItemClickListener = onVideoItemClickListener;
    }
}
