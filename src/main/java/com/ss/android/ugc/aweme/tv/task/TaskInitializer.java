/*
 * Wires up the video player stack in one pass. SimKit is initialised with the app context and a
 * PlayerConfigProvider, code-tracking and video-engine log listeners are installed, and two TV
 * player observers are registered with the shared PlayerManager.
 */
package com.ss.android.ugc.aweme.tv.task;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.ss.android.ugc.aweme.simkit.SimKit;
import com.ss.android.ugc.aweme.tv.feed.player.monitor.CodeTrackListener;
import com.ss.android.ugc.aweme.tv.feed.player.monitor.VideoEngineLogger;
import com.ss.android.ugc.playerkit.tracker.CodeTracker;
import com.ss.android.ugc.playerkit.videoview.manager.PlayerManager;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

public final class TaskInitializer {

    public static boolean initialized;

    public static void init() {
        SimKit.getInstance().init(AppContextHolder.getContext(), new PlayerConfigProvider());
        CodeTracker.setListener(new CodeTrackListener());
        // Each video engine log message is forwarded unchanged to VideoEngineLogger.
        TTVideoEngineLog.setListener(message -> onVideoEngineLog(message));
        PlayerManager.getInstance().register(new com.ss.android.ugc.aweme.tv.feed.player.observer.TvPlayerObserver());
        PlayerManager.getInstance().register(new com.ss.android.ugc.aweme.tv.feed.player.observer.TvPlayerStateObserver());
    }

    private static void onVideoEngineLog(String message) {
        VideoEngineLogger.log(message);
    }
}
