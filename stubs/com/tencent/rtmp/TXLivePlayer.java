/* Stand-in for Tencent LiteAV's TXLivePlayer (native decoding, not runnable here): the calls the live room makes.
   It decodes nothing; starting a stream reports PLAY_EVT_PLAY_BEGIN to the listener, as the SDK does once it plays. */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private String url;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * The view is ignored, so no video is ever drawn in it.
     */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    /** Answers 0 (started), -1 for an empty address. */
    public int startPlay(String playUrl, int type) {
        // The play type is ignored here, while TXLivePlayer also rejects an address that does not
        // fit it.
        if (playUrl == null || playUrl.isEmpty()) return -1;
        url = playUrl;
        paused = false;
        main.post(() -> {
            if (listener != null && url != null) listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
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
}
