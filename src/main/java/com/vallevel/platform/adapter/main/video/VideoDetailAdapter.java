/*
 * Binds each VideoBean to a row showing a product thumbnail, an "item number-subtitle" line, the
 * price and a square, screen-wide video player. A single GSYVideoOptionBuilder is shared by all
 * rows: convert rewrites its URL and play position for the row being bound, then applies it to
 * that row's player with build. The play tag plus the row's layout position let the player library
 * tell which row owns the current playback. Taps on the cart button, back button and cover image
 * go to the base adapter's child-click listener, while the fullscreen button opens fullscreen
 * directly.
 */
package com.vallevel.platform.adapter.main.video;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.video.VideoBean;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.widgets.video.SampleCoverVideo;

import java.util.List;

/**
 * 视频播放列表adapter
 */
public class VideoDetailAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    public static final String TAG = "VideoDetailAdapter";
    /**
     * Shared across rows, so the URL and position left by the previous bind are replaced before
     * each build.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

    /**
     * Maps layout position to a stored playback progress; it is handed out by reference through
     * getVideoProgressSparse, so callers fill and read the same instance.
     */
    private SparseArray<Long> videoProgressSparse = new SparseArray<>();

    public VideoDetailAdapter(List<VideoBean> data) {
        super(R.layout.list_item_video_detail, data);
    }

    public SparseArray<Long> getVideoProgressSparse() {
        return videoProgressSparse;
    }

    /**
     * Returns null when nothing is stored for the position, because SparseArray.get yields null
     * for a missing key.
     */
    public Long getAdapterVideoProgress(int position) {
        return videoProgressSparse.get(position);
    }

    @Override
    public void setNewData(List<VideoBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoBean item) {
        holder.addOnClickListener(R.id.imgbtn_join_cart);
        ImageView imgProductThumb = (ImageView) holder.getView(R.id.iv_product_thumb);
        GlideUtil.load(mContext, item.getProduct_img_url(), imgProductThumb);
        // Joins item number and subtitle with a dash, e.g. item number A12 and subtitle Blue give
        // "A12-Blue".
        holder.setText(R.id.tv_product_info, item.getItemNumber() + "-" + item.getProduct_subtitle())
                .setText(R.id.tv_product_money, mContext.getString(R.string.money_string, item.getSale_price()));
        SampleCoverVideo simpleCoverVideo = holder.getView(R.id.video_view);

        // Width and height both take the screen width, so the player is square, e.g. 1080 x 1080
        // px on a 1080 px wide screen.
        ViewGroup.LayoutParams videoLayoutParams = simpleCoverVideo.getLayoutParams();
        videoLayoutParams.width = ScreenUtils.getScreenWidth();
        videoLayoutParams.height = ScreenUtils.getScreenWidth();
        simpleCoverVideo.setLayoutParams(videoLayoutParams);
        // Runs on every bind, before the cover and options are applied to this holder's player.
        simpleCoverVideo.initUIState();
        String url = item.getProduct_vedio_url();

        simpleCoverVideo.loadCoverImage(item.getProduct_img_url(), R.drawable.default_img);
        // Lazy setup, looping, and touch gestures turned off; the position comes from the holder
        // at bind time.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(url)
                .setSetUpLazy(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setLooping(true) //设置是否自动循环播放
                .setPlayTag(TAG) //设置tag，防止错位的标识
                .setShowFullAnimation(false)//是否使用全屏动画效果
                .setNeedLockFull(true)//全屏锁定屏幕有用
                .setPlayPosition(holder.getLayoutPosition())
                .setBottomProgressBarDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_video_progress))
                .build(simpleCoverVideo); //传入播放器
        //隐藏title
        simpleCoverVideo.getTitleTextView().setVisibility(View.GONE);

        //设置返回键
        simpleCoverVideo.getBackButton().setVisibility(View.GONE);
        // The back button is hidden but its id is still registered, so any click reaching it is
        // reported to the adapter's child-click listener.
        holder.addOnClickListener(simpleCoverVideo.getBackButton().getId());

        //设置全屏按键功能
        simpleCoverVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(simpleCoverVideo);
            }
        });

        //点击封面
        holder.addOnClickListener(simpleCoverVideo.getCoverImage().getId());

    }




    /**
     * Passes false then true as the library's two fullscreen flags, where VideoListAdapter passes
     * true for both.
     */
    private void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mContext, false, true);
    }

}
