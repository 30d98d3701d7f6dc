package com.vallevel.platform.utils;

import android.text.TextUtils;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Moves video playback from one player view to another (a list row opening its detail page) so
 * the video goes on instead of starting over.
 */
public class SwitchUtil {
    private static final Map<StandardGSYVideoPlayer, String> sUrls = new WeakHashMap<>();

    /** Sets the player up for the url with the plain in-list look: no title, back button or gestures. */
    public static void optionPlayer(StandardGSYVideoPlayer player, String url, boolean cache, String title) {
        player.setUp(url, cache, title);
        sUrls.put(player, url);
        if (player.getTitleTextView() != null) {
            player.getTitleTextView().setVisibility(View.GONE);
        }
        if (player.getBackButton() != null) {
            player.getBackButton().setVisibility(View.GONE);
        }
        player.setIsTouchWiget(false);
        player.setRotateViewAuto(false);
        player.setShowFullAnimation(false);
    }

    /**
     * When the shared media player is on this player's url, hands it (and its listener role) to
     * this player; the player that had it is kept as the last listener.
     */
    public static void clonePlayState(StandardGSYVideoPlayer player) {
        GSYVideoManager manager = GSYVideoManager.instance();
        String url = sUrls.get(player);
        GSYMediaPlayerListener current = manager.listener();
        if (TextUtils.isEmpty(url) || !TextUtils.equals(url, manager.getUrl()) || current == player) {
            return;
        }
        manager.setLastListener(current);
        manager.setListener(player);
    }
}
