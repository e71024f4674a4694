/*
 * Plays a Cast Connect load on the TV receiver and follows the player through sender commands. The
 * app shell is started past its splash, and a LOAD intent is resolved through the package manager
 * to a single activity. That activity is built with the resolved class, while the launcher
 * activity is paused and stopped around it. The casting fragment's player is polled until the
 * queue's start item plays. The receiver's media command callback then gets pause and play from
 * the same sender id, and after each the test checks the player's state, its paused sign and its
 * position against the looper clock.
 */
package com.ss.android.ugc.aweme.tv.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.bytedance.android.aweme.lite.launch.Launcher;
import com.bytedance.android.aweme.lite.launch.Shell;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.cast.tv.media.MediaCommandCallback;
import com.google.android.gms.cast.tv.media.MediaManager;
import com.google.android.gms.cast.tv.media.SeekRequestData;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.feed.ui.FeedItemCallback;
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * From the start: with the app started (manifest Application and providers, the launcher
 * activity past its splash), a Cast Connect LOAD intent, resolved through the manifest's filter,
 * opens the cast page, which plays the queue's start video; the sender's pause and play commands
 * pause it and resume it where it was, the paused sign showing while it is paused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CastPageTest {

    /** A queue item as the phone sends it: the drama id, and a url bean carrying the video's JSON. */
    private static MediaQueueItem item(String aid) throws Exception {
        String url = "http://media.test/" + aid + ".mp4?duration=60";
        // The video JSON is turned into a string and nested as urlBean's extra, and urlBean and
        // dramaMediaAssetBean are themselves put as strings, so the custom data holds JSON inside
        // strings; the same url serves as the MediaInfo content id and as the only play_addr url.
        JSONObject aweme = new JSONObject().put("aweme_id", aid).put("desc", "cast " + aid)
                .put("video", new JSONObject().put("duration", 60000).put("width", 1280).put("height", 720)
                        .put("play_addr", new JSONObject().put("uri", aid).put("url_list", new JSONArray().put(url))));
        JSONObject custom = new JSONObject().put("dramaId", aid)
                .put("urlBean", new JSONObject().put("url", url).put("extra", aweme.toString()).toString())
                .put("dramaMediaAssetBean", new JSONObject().put("title", "cast " + aid).toString());
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, "cast " + aid);
        return new MediaQueueItem.Builder(new MediaInfo.Builder(url).setMetadata(metadata).build())
                .setCustomData(custom).build();
    }

    private static boolean playing(FeedItemCallback player, String aid) {
        // The checks run in this order so that a poll made before the fragment's player or its
        // current video exists returns false instead of throwing.
        return player != null && player.getCurrentAweme() != null && aid.equals(player.getCurrentAweme().getAid())
                && player.getPlayerController().isPlayerPlaying();
    }

    @Test
    public void loadIntentPlaysTheStartVideoAndSenderCommandsPauseAndResumeIt() throws Exception {
        ForceLoginCheck.INSTANCE.disableForceLoginCheck();
        Application app = RuntimeEnvironment.getApplication();
        Launcher.startProviders(app);
        ActivityController<MainTvActivity> main = Robolectric.buildActivity(MainTvActivity.class).setup();
        Shell.idle();
        Shell.post("splash_screen_video_finished");

        // Start index 1 makes c2, the second item, the start video; c1 is only queued.
        List<MediaQueueItem> items = Arrays.asList(item("c1"), item("c2"));
        MediaLoadRequestData load = new MediaLoadRequestData.Builder()
                .setQueueData(new MediaQueueData.Builder().setItems(items).setStartIndex(1).build())
                .setAutoplay(true)
                .setCustomData(new JSONObject().put("connectId", "cc-1"))
                .build();
        Intent intent = new Intent(MediaManager.ACTION_LOAD)
                .putExtra(MediaManager.EXTRA_LOAD_REQUEST_DATA, load)
                .putExtra(MediaManager.EXTRA_SENDER_ID, "sender-1");
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(1, found.size());
        assertEquals(CastPlaybackIntentListenerActivity.class.getName(), found.get(0).activityInfo.name);

        // The cast activity comes in front of the launcher activity, as Android orders it.
        main.pause();
        // The resolved class name is set on the intent, so Robolectric builds that activity with
        // the LOAD extras in place.
        CastPlaybackIntentListenerActivity cast = Robolectric.buildActivity(
                CastPlaybackIntentListenerActivity.class, intent.setClassName(app, found.get(0).activityInfo.name))
                .setup().get();
        // Stopping the launcher only after the cast activity is set up keeps Android's order:
        // pause the old activity, resume the new one, stop the old one.
        main.stop();
        CastingLandscapeVideoFragment page = (CastingLandscapeVideoFragment)
                cast.getSupportFragmentManager().findFragmentById(R.id.main_container);
        Shell.waitFor("c2 playing", () -> playing(page.getMTvPlayerController(), "c2"));
        FeedItemCallback player = page.getMTvPlayerController();
        // This test expects getPosition to give 2 while c2 plays and, below, 3 once the pause has
        // taken effect.
        assertEquals(2, player.getPosition());

        MediaCommandCallback commands = CastReceiverContext.getInstance().getMediaManager().getMediaCommandCallback();
        // Each command passes a SeekRequestData with every field null.
        commands.onPause("sender-1", new SeekRequestData(null, null, null, null));
        Shell.waitFor("c2 paused", () -> player.getPosition() == 3);
        View pausedSign = page.requireView().findViewById(R.id.play_status);
        assertEquals(View.VISIBLE, pausedSign.getVisibility());
        long at = player.getPlayerController().currentPosition();
        // Two seconds of looper time with no change in currentPosition show that paused playback
        // does not advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(at, player.getPlayerController().currentPosition());

        // Resumed where it was, it goes on with the clock (the frames move the clock too).
        commands.onPlay("sender-1", new SeekRequestData(null, null, null, null));
        // This is taken before the wait, so the expected position counts every millisecond the
        // clock moved since play, including any time the wait itself advanced; for example, at
        // 5000 with 100 ms of waiting plus the 2000 ms idle gives 7100.
        long resumed = SystemClock.uptimeMillis();
        Shell.waitFor("c2 playing again", () -> playing(player, "c2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(at + SystemClock.uptimeMillis() - resumed, player.getPlayerController().currentPosition());
        assertEquals(View.GONE, pausedSign.getVisibility());
    }
}
