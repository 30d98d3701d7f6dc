/*
 * Overlay for a paged image viewer that shows download, download-all and retry controls. It
 * listens to the pager and forwards taps to the registered listeners together with the current
 * page index. Scrolling fades the overlay. loadStateChanged records per-page load failures, so the
 * retry button always reflects the page on screen.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.vallevel.platform.R;

/**
 * 行为装饰器：负责接收控制行为 & 信息展示 & 指示负责等.
 */
public class DecorationLayout extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView vDisplayOrigin;
    private TextView    allDownloadTv;
    private TextView    downloadTv;
    private Button      btnRetry;

    private OnRetryListener    onRetryListener         = null;
    private OnPictureDownloadListener onPictureDownloadListener = null;

    /**
     * Last pixel offset reported by onPageScrolled; a nonzero value means the pager is between
     * pages, and onClick ignores taps then.
     */
    private int mPagerPositionOffsetPixels;
    private int currentPosition;
    /**
     * Per-position flag that is true when that page's last load failed. Positions never reported
     * read as false.
     */
    private SparseBooleanArray retryState = new SparseBooleanArray();

    private ImageWatcherHelper mHolder;

    public DecorationLayout(Context context) {
        this(context, null, -1);
    }

    public DecorationLayout(Context context, int isHideAllFlag) {
        this(context, null, isHideAllFlag);
    }

    public DecorationLayout(Context context, AttributeSet attrs, int isHideAllFlag) {
        super(context, attrs);
        FrameLayout root = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_watcher_decoration, this);

        allDownloadTv = (TextView) root.findViewById(R.id.tv_down_all);
        allDownloadTv.setOnClickListener(this);

        downloadTv = (TextView) root.findViewById(R.id.tv_download_pic);
        downloadTv.setOnClickListener(this);

        btnRetry = (Button) root.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(this);

        // Any flag of 0 or more hides the download-all control. The one-argument constructor
        // passes -1, which keeps it visible.
        if (isHideAllFlag > -1){
            allDownloadTv.setVisibility(GONE);
        }
    }

    public void attachImageWatcher(ImageWatcherHelper holder) {
        mHolder = holder;
    }

    @Override
    public void onClick(View view) {
        if (mPagerPositionOffsetPixels != 0) return; // 说明非完全选中, 切换可能正发生着.
        switch (view.getId()) {
            case R.id.tv_down_all:
                if (onPictureDownloadListener != null) {
                    onPictureDownloadListener.onDownloadAll();
                }
                break;
            case R.id.tv_download_pic:
                if (onPictureDownloadListener != null) {
                    // The position comes from the last onPageSelected and is 0 before any page has
                    // been selected.
                    onPictureDownloadListener.onDownload(currentPosition);
                }
                break;
            case R.id.btn_retry:
                if (onRetryListener != null) {
                    onRetryListener.onRetry(currentPosition);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // The third argument is the offset in pixels, and the second is the fraction of the page
        // width.
        mPagerPositionOffsetPixels = i2;
        notifyAlphaChanged(v);
    }

    @Override
    public void onPageSelected(int i) {
        // Selecting a page replays its stored load state onto the single shared retry button.
        currentPosition = i;
        if (retryState.get(i)) {
            toggleRetryVisibility(View.VISIBLE);
        } else {
            toggleRetryVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {}

    public void loadStateChanged(boolean loadSucceed, int position) {
        // Stores the failure flag per position. The button toggles only for the current position, and
        // onPageSelected restores the stored state when the page changes.
        retryState.put(position, !loadSucceed);
        if (position != currentPosition) return;
        if (retryState.get(position)) {         // 刷新当前的 LoadState
            toggleRetryVisibility(View.VISIBLE);
        } else {
            toggleRetryVisibility(View.GONE);
        }
    }

    private void toggleRetryVisibility(int visibility) {
        btnRetry.setVisibility(visibility);
    }

    private void notifyAdapterItemChanged(int position, Uri uri) {
        if (mHolder == null) {
            return;
        }
        // Does nothing until attachImageWatcher has supplied a helper, or while the helper has no
        // watcher.
        ImageWatcher mImageWatcher = mHolder.getImageWatcher();
        if (mImageWatcher != null) {
            mImageWatcher.notifyItemChanged(position, uri);
        }
    }

    public void setOnPictureDownloadListener(OnPictureDownloadListener onPictureDownloadListener) {
        this.onPictureDownloadListener = onPictureDownloadListener;
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    private void notifyAlphaChanged(float positionOffset) {
        // The overlay is fully opaque at rest, fades over the first and last fifth of a swipe and
        // is hidden in between. An offset of 0.1 gives alpha (0.2-0.1)*5 = 0.5, 0.9 gives
        // (0.9-0.8)*5 = 0.5, and 0.5 gives 0.
        if (0 < positionOffset && positionOffset <= .2f) {
            setAlpha((.2f - positionOffset) * 5);
        } else if (.8f <= positionOffset && positionOffset < 1) {
            setAlpha((positionOffset - .8f) * 5);
        } else if (positionOffset == 0) {
            setAlpha(1);
        } else {
            setAlpha(0);
        }
    }

    public interface OnRetryListener {
        void onRetry(int position);
    }

    public interface OnPictureDownloadListener {
        void onDownload(int position);
        void onDownloadAll();
    }
}
