/* Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served): what GSYVideoManager reports to the player view
   that currently owns it. */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    /** Playback was taken away (another video started, or all videos were released). */
    void onCompletion();

    void onError(int what, int extra);

    void onVideoPause();

    void onVideoResume(boolean seek);
}
