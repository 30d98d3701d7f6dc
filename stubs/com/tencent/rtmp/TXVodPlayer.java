/* Stand-in for Tencent LiteAV's TXVodPlayer (native decoding, not runnable here): the calls the live module's
   replay and recorded streams make. It decodes nothing; starting reports PLAY_EVT_PLAY_BEGIN to the listener and
   seek() moves the position it keeps. */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private String url;
    private boolean paused;
    private int position;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    /**
     * The view is ignored, so no video is ever drawn in it.
     */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    /** Answers 0 (started), -1 for an empty address. */
    public int startPlay(String playUrl) {
        if (playUrl == null || playUrl.isEmpty()) return -1;
        url = playUrl;
        paused = false;
        position = 0;
        // Only PLAY_BEGIN is posted; no progress or end events follow, unlike the SDK.
        main.post(() -> {
            if (listener != null && url != null) listener.onPlayEvent(this, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        url = null;
        return 0;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void seek(int seconds) {
        position = Math.max(0, seconds);
    }
}
