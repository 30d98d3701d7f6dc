/*
 * Binds each VideoBean to a detail row (thumbnail, "item number-subtitle" text, price and a
 * square, screen-wide player) using its own holder type, which looks up the player and its
 * container once when the holder is created. Player options come from getGsyVideoOptionBuilder,
 * which keeps a single builder and rewrites its URL and play position on every call. convert sets
 * up the player only when the holder found one, and sends taps on the cart, back and cover views
 * to the base adapter's child-click listener, while the fullscreen button opens fullscreen
 * directly.
 */
package com.vallevel.platform.adapter.main.video;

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
import com.vallevel.platform.widgets.PlayerContainer;
import com.vallevel.platform.widgets.video.SampleCoverVideo;

import java.util.List;

/**
 * 视频播放列表adapter
 */
public class VideoListDetailAdapter extends BaseQuickAdapter<VideoBean, VideoListDetailAdapter.VideoListViewHolder> {
    public static final String TAG = "VideoDetailAdapter";
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private boolean isFirst = true;

    /**
     * Caches the player and container views per holder so convert doesn't look them up on every
     * bind; findViewById leaves a field null when the layout lacks that id.
     */
    public class VideoListViewHolder extends BaseViewHolder {
        SampleCoverVideo sampleCoverVideo;
        PlayerContainer container;
        public VideoListViewHolder(View itemView) {
            super(itemView);
            sampleCoverVideo = (SampleCoverVideo) itemView.findViewById(R.id.video_view);
            container = (PlayerContainer) itemView.findViewById(com.vallevel.ui.R.id.container);
        }
    }

    public VideoListDetailAdapter(List<VideoBean> data) {
        super(R.layout.list_item_video_detail, data);
        isFirst = true;
    }


    @Override
    protected void convert(VideoListViewHolder holder, VideoBean item) {
        // The cart button is registered before the null check, so it works even in rows without a
        // player.
        holder.addOnClickListener(R.id.imgbtn_join_cart);
        ImageView imgProductThumb = (ImageView) holder.getView(R.id.iv_product_thumb);
        GlideUtil.load(mContext, item.getProduct_img_url(), imgProductThumb);
        holder.setText(R.id.tv_product_info, item.getItemNumber() + "-" + item.getProduct_subtitle())
                .setText(R.id.tv_product_money, mContext.getString(R.string.money_string, item.getSale_price()));
        SampleCoverVideo simpleCoverVideo = holder.sampleCoverVideo;
        // Skips all player setup when the row layout has no video_view.
        if (simpleCoverVideo != null) {
            ViewGroup.LayoutParams videoLayoutParams = simpleCoverVideo.getLayoutParams();
            // Square of the screen width, e.g. 1080 x 1080 px on a 1080 px wide screen.
            videoLayoutParams.width = ScreenUtils.getScreenWidth();
            videoLayoutParams.height = ScreenUtils.getScreenWidth();
            simpleCoverVideo.setLayoutParams(videoLayoutParams);
            simpleCoverVideo.initUIState();

            String url = item.getProduct_vedio_url();

            simpleCoverVideo.loadCoverImage(item.getProduct_img_url(), R.drawable.default_img);
            simpleCoverVideo.getTitleTextView().setVisibility(View.GONE);
            // The builder is configured with this row's URL and current layout position, then
            // applied to this row's player.
            getGsyVideoOptionBuilder(url, holder.getLayoutPosition())
                    .build(simpleCoverVideo); //传入播放器

            simpleCoverVideo.getBackButton().setVisibility(View.GONE);
            // The back button is hidden but its id stays registered for child clicks.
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

    }

    /**
     * Creates the builder on first use, then overwrites URL and position on each call and returns
     * the same instance, so build it into a player before the next call changes it.
     */
    public GSYVideoOptionBuilder getGsyVideoOptionBuilder(String url, int layoutPosition) {
        if (gsyVideoOptionBuilder == null) {
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        }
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
                .setPlayPosition(layoutPosition)
                .setBottomProgressBarDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_video_progress))
         ;
        return gsyVideoOptionBuilder;
    }

    private void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Passes false then true as the library's two fullscreen flags, as VideoDetailAdapter
        // does.
        standardGSYVideoPlayer.startWindowFullscreen(mContext, false, true);
    }
}
