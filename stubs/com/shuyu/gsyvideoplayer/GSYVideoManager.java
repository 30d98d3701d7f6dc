/* Stand-in for GSYVideoPlayer's GSYVideoManager (not served): the one shared "media device". It plays one URL at a time
   for the player view set as its listener. There is no decoder: prepare() reports onPrepared (or onError for an
   empty URL) on the main thread; completion and errors can be reported by whoever drives it (listener()). */
package com.shuyu.gsyvideoplayer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private GSYMediaPlayerListener mListener;
    private GSYMediaPlayerListener mLastListener;
    private String mPlayTag = "";
    private int mPlayPosition = -22;
    private String mUrl;
    private boolean mPlaying;
    private boolean mNeedMute;
    private int mPrepareToken;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public GSYMediaPlayerListener listener() {
        return mListener;
    }

    public GSYMediaPlayerListener lastListener() {
        return mLastListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        mLastListener = lastListener;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public boolean isNeedMute() {
        return mNeedMute;
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
    }

    /** Opens url; the current listener gets onPrepared (or onError for an empty url) from the main thread. */
    public void prepare(final String url) {
        // Only the URL is taken here. The library's prepare also receives request headers,
        // looping, speed and cache settings and opens a real player.
        mUrl = url;
        mPlaying = false;
        final int token = ++mPrepareToken;
        mMainHandler.post(() -> {
            if (token != mPrepareToken || mListener == null) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                mListener.onError(-1, 0);
            } else {
                mListener.onPrepared();
            }
        });
    }

    /**
     * Only sets the flag here; the library starts its underlying player.
     */
    public void start() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    public void releaseMediaPlayer() {
        // Only voids a pending prepare callback and clears the URL and flag, whereas the library
        // releases its player.
        mPrepareToken++;
        mUrl = null;
        mPlaying = false;
    }

    /** Pauses the video being played, if any. */
    public static void onPause() {
        GSYMediaPlayerListener listener = instance().listener();
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    /** Resumes the paused video, if any. */
    public static void onResume() {
        GSYMediaPlayerListener listener = instance().listener();
        if (listener != null) {
            listener.onVideoResume(true);
        }
    }

    /** Stops the video being played and detaches every player. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYMediaPlayerListener listener = manager.listener();
        manager.setListener(null);
        manager.setLastListener(null);
        manager.releaseMediaPlayer();
        if (listener != null) {
            listener.onCompletion();
        }
    }
}
