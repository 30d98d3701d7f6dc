/*
 * Binds a list of product videos, each row showing a player, product image, title, price and a
 * cart button, and sends taps back through listener callbacks. When it is built with isAttach set,
 * the first row plays a one-time entry animation: it grows and slides from the screen rectangle
 * given by setAttr into its own place, then starts playback. Every other row is set up through a
 * single shared option builder for lazy, looping playback. The mute flag and the mobile-data
 * prompt flag are held on the adapter and read by every row's player callbacks, so they apply
 * across the whole list.
 */
package com.vallevel.platform.adapter.main.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.ViewAttr;
import com.vallevel.platform.bean.main.video.VideoBean;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.SwitchUtil;
import com.vallevel.platform.widgets.PlayerContainer;
import com.vallevel.platform.widgets.video.SampleCoverVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for product video rows; setAttr must be called before the first row is
 * bound while isAttach is true, because the entry animation reads attr.
 */
public class VideoListFragmentAdapter extends RecyclerView.Adapter<VideoListFragmentAdapter.ViewHolder> {
    public interface OnAttachAnimationFinishListener {
        void onAnimationFinish();
    }

    public static final String TAG = "VideoListFragmentAdapter";


    public interface OnItemChildClickListener {
        void onClick(View v, int position);
    }

    /**
     * Backing list, held by reference; addData appends to it in place, while setNewData replaces
     * it.
     */
    private List<VideoBean> videoList;
    private Context mContext;
    /**
     * True until the first row's entry animation has run once; it is cleared inside that row's
     * pre-draw callback.
     */
    private boolean isAttach;

    /**
     * Length in milliseconds of the entry slide and scale, and the delay before playback starts
     * afterwards.
     */
    public static final  long DURATION =300l;
    private boolean isMute = false;

    /**
     * Once true, playback on a non-Wi-Fi network starts without the confirmation dialog; the
     * dialog's confirm button sets it.
     */
    private boolean is4gPlayTip;

    private OnItemChildClickListener onItemChildClickListener;

    private ViewAttr attr;
    private OnAttachAnimationFinishListener onAnimationFinishListener;
    /**
     * Created once and reused for every row; each bind overwrites the URL and play position before
     * build, so no per-row state is kept in it.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private OnItemDownloadClickListener onItemDownloadClickListener;

    /**
     * isAttach decides whether row 0 runs the entry animation the first time it is bound.
     */
    public VideoListFragmentAdapter(Context context, List<VideoBean> tList, boolean isAttach) {
        this.mContext = context;
        this.isAttach = isAttach;
        this.videoList = tList;
        is4gPlayTip = false;
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public void setIs4gPlayTip(boolean is4gPlayTip) {
        this.is4gPlayTip = is4gPlayTip;
    }


    @Override
    public VideoListFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoListFragmentAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_video_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Title shows the item number and product name, filled into a format string resource.
        holder.titleTv.setText(mContext.getString(R.string.video_product_name, videoList.get(position).getItemNumber(), videoList.get(position).getProduct_name()));
        String priceStr = mContext.getString(R.string.money_string, videoList.get(position).getSale_price());
        // Logged-out users see a fixed placeholder string in place of the sale price.
        if (!CommonUtil.getInstance().isLogin()) {//未登录状态，不显示价格
            priceStr = mContext.getString(R.string.product_item_price_public_user_visited);
        }
        holder.moneyTv.setText(priceStr);

        // Click callbacks report the position this row was bound with, not a position looked up
        // when the tap happens.
        holder.joincartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onClick(v, position);
                }
            }
        });

        GlideUtil.load(mContext, videoList.get(position).getProduct_img_url(), holder.productImg);
        // Only row 0 of an attaching adapter takes the animated path; all other binds use the
        // normal player setup in the else branch.
        if (isAttach && position == 0) {
            // The pre-draw hook runs after layout, when the container's measured size and the
            // row's screen position are known, both of which the animation needs.
            holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed at once so the animation and player setup run on one frame only,
                    // even though the listener would otherwise fire before every draw.
                    holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    SwitchUtil.optionPlayer(holder.videoView, videoList.get(0).getProduct_vedio_url(), true, "");
                    // Carries over the state of a player that is already playing, so the video
                    // continues rather than restarting from cold.
                    SwitchUtil.clonePlayState(holder.videoView);
                    holder.videoView.setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // Applies the adapter's current mute flag to the shared video manager
                            // each time a player becomes prepared.
                            GSYVideoManager.instance().setNeedMute(isMute);
                        }
                    });
                    holder.videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resolveFullBtn(holder.videoView);
                        }
                    });

                    // The row starts offset so its centre lines up with the tapped view, then
                    // animates back to 0; for example, attr Y 400, row Y 100, container height
                    // 1000 and attr height 200 give 300 − 400 = −100.
                    int[] location = new int[2];
                    holder.itemView.getLocationOnScreen(location);
                    //位移Y坐标 = 点击位置Y - 当前Y坐标 - (容器高度 - 点击view高度) / 2
                    holder.itemView.setTranslationY((attr.getY() - location[1]) - (holder.container.getMeasuredHeight() - attr.getHeight()) / 2);

                    holder.itemView.animate().translationY(0).setDuration(DURATION);
                    // Starts scaled to the tapped view's size, e.g. attr width 540 over container
                    // width 1080 gives 0.5, then grows to full size over DURATION.
                    holder.container.setScaleX(attr.getWidth() / (float) holder.container.getMeasuredWidth());
                    holder.container.setScaleY(attr.getHeight() / (float) holder.container.getMeasuredHeight());
                    holder.container.animate().scaleX(1.0f).scaleY(1.0f).setDuration(DURATION);

                    holder.videoView.setSurfaceToPlay();
                    // Waits for the animation length before telling the listener and simulating a
                    // tap on the start button, so playback begins only once the row has settled.
                    holder.container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (onAnimationFinishListener != null) {
                                onAnimationFinishListener.onAnimationFinish();
                            }
                            holder.videoView.hideAllWidget();
                            holder.videoView.getStartButton().performClick();
                        }
                    }, DURATION);
                    // Cleared here so that rebinding row 0 later goes through the normal player
                    // setup instead of animating again.
                    isAttach = false;
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
            // Cover and start image are prepared at once so the row shows them while it waits for
            // the pre-draw callback.
            holder.videoView.updateStartImage();
            holder.videoView.hideAllWidget();
            // Uses the second image URL for the cover when it is non-empty, otherwise the main
            // product image, with default_img as the placeholder.
            holder.videoView.loadCoverImage(StringUtils.isEmpty(videoList.get(position).getProduct_img_url2()) ? videoList.get(position).getProduct_img_url() : videoList.get(position).getProduct_img_url2(), R.drawable.default_img);

        } else {
            // Resets the player UI before the recycled view is given a new URL.
            holder.videoView.initUIState();
            // Lazy setup, so a player is configured on bind but not prepared until it is started.
            getOptionBuilder(videoList.get(position).getProduct_vedio_url(), position).build(holder.videoView);
            holder.videoView.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    GSYVideoManager.instance().setNeedMute(isMute);
                }
            });
            holder.videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resolveFullBtn(holder.videoView);
                }
            });
            holder.videoView.loadCoverImage(StringUtils.isEmpty(videoList.get(position).getProduct_img_url2()) ? videoList.get(position).getProduct_img_url() : videoList.get(position).getProduct_img_url2(), R.drawable.default_img);

            holder.videoView.getTitleTextView().setVisibility(View.GONE);
            holder.videoView.getBackButton().setVisibility(View.GONE);
        }

        //增加 封面点击
        holder.videoView.getCoverImage().setId(R.id.item_video_coverimg_id);
        // The cover is given a fixed id so the click listener can tell a cover tap apart from taps
        // on the product image, title and price, which share the same callback.
        holder.videoView.getCoverImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onClick(v, position);
                }
            }
        });
        // The player asks the adapter before it starts, so playback goes through the Wi-Fi check
        // in startPlayVideo.
        holder.videoView.setOnShowWifiDialogListener(new SampleCoverVideo.OnShowWifiDialogListener() {
            @Override
            public void showWifiDialog() {
                startPlayVideo(holder.videoView);
            }
        });
        //显示视频下载按钮
        holder.videoView.mDownloadImage.setVisibility(View.VISIBLE);
        // Passes the row's video URL to the download listener, if one is set.
        holder.videoView.mDownloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDownloadClickListener != null) {
                    onItemDownloadClickListener.onDownloadBack(videoList.get(position).getProduct_vedio_url());
                }
            }
        });
        //增加底栏及产品图片点击事件
        holder.productImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onClick(v, position);
                }
            }
        });
        holder.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onClick(v, position);
                }
            }
        });
        holder.moneyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onClick(v, position);
                }
            }
        });
    }

    /**
     * A null list becomes an empty one, so getItemCount and later calls to addData still have a
     * list to work on.
     */
    public void setNewData(List<VideoBean> tList) {
        if (tList == null) {
            tList = new ArrayList<>();
        }
        this.videoList = tList;
        notifyDataSetChanged();
    }

    /**
     * Appends in place and reports the inserted range; e.g. 10 items plus 5 new ones gives
     * inserted range start 10, count 5.
     */
    public void addData(List<VideoBean> tList) {
        videoList.addAll(tList);
        notifyItemRangeInserted(videoList.size() - tList.size(), tList.size());
        compatibilityDataSizeChanged(tList.size());
    }

    /**
     * When the list held only the newly added items, for example 0 before and 5 after, a full
     * refresh follows the range insert.
     */
    private void compatibilityDataSizeChanged(int size) {
        final int dataSize = videoList == null ? 0 : videoList.size();
        if (dataSize == size) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    /**
     * Returns the shared builder after changing it; calling build on it applies these settings to
     * the given player.
     */
    private GSYVideoOptionBuilder getOptionBuilder(String URL, int position) {
        return gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(URL)
                .setSetUpLazy(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setLooping(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setBottomProgressBarDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_video_progress));
    }

    public void setAttr(ViewAttr attr) {
        this.attr = attr;
    }

    /**
     * Opens full screen, passing both the action-bar and status-bar flags as true.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        //直接横屏
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
    }

    public void setOnAnimationFinishListener(OnAttachAnimationFinishListener onAnimationFinishListener) {
        this.onAnimationFinishListener = onAnimationFinishListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /**
     * 非wifi时弹出提示对话框，否则直接播放
     */
    private void startPlayVideo(final StandardGSYVideoPlayer player) {
        // On Wi-Fi, or after the user has already agreed to mobile-data playback, the video starts
        // at once; otherwise a confirm or cancel dialog is shown.
        if (NetworkUtils.isWifiConnected(mContext)) {
            player.startPlayLogic();
        } else {
            if (is4gPlayTip) {
                player.startPlayLogic();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getResources().getString(R.string.tips_not_wifi));
                builder.setPositiveButton(mContext.getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Remembered for the rest of this adapter's life, so later non-Wi-Fi
                        // starts in any row skip the dialog.
                        is4gPlayTip = true;
                        player.startPlayLogic();
                    }
                });
                builder.setNegativeButton(mContext.getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }

    }

    public void setOnItemDownloadClickListener(OnItemDownloadClickListener onItemDownloadClickListener) {
        this.onItemDownloadClickListener = onItemDownloadClickListener;
    }

    public boolean isIs4gPlayTip() {
        return is4gPlayTip;
    }

    public interface OnItemDownloadClickListener {
        void onDownloadBack(String url);
    }

    /**
     * Looks up all row views once when the holder is created, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SampleCoverVideo videoView;
        PlayerContainer container;
        TextView titleTv;
        TextView moneyTv;
        RelativeLayout detailBottomView;
        ImageView productImg;

        ImageButton joincartBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            container = itemView.findViewById(com.vallevel.ui.R.id.container);
            // Both container ratios are set to 1 for every holder.
            container.setHeightRatio(1.f).setWidthRatio(1.f);
            titleTv = itemView.findViewById(R.id.tv_product_info);
            moneyTv = itemView.findViewById(R.id.tv_product_money);
            detailBottomView = itemView.findViewById(R.id.rl_video_detail_bottom);
            productImg = itemView.findViewById(R.id.iv_product_thumb);

            joincartBtn = itemView.findViewById(R.id.imgbtn_join_cart);
        }
    }
}
