package com.ss.android.ugc.aweme.tv.analytics;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import backend.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.common.applog.AppLog;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.splash.SplashVariants;
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * From the start: the manifest's Application and the launcher activity; on the home feed the user
 * moves on to the next video (DOWN) and leaves the app; when the paused session ends, its events (the
 * slide away from the first video) reach the backend replacement's log endpoint, where they are kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlaybackLogUploadTest {
    private BackendServer backend;
    private ActivityController<MainTvActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.stop().destroy();
        }
        if (backend != null) {
            backend.close();
        }
    }

    @Test
    public void playTimeOfWatchedVideoReachesTheLogEndpoint() throws Exception {
        backend = BackendServer.startForApp();
        ForceLoginCheck.INSTANCE.disableForceLoginCheck();
        controller = Robolectric.buildActivity(MainTvActivity.class).setup();
        idle();
        if (SplashVariants.getCurrentSplash() != null) {
            post("splash_screen_video_finished");
        }
        // The feed's answer comes on another thread; then two seconds of the first video.
        waitFor("first video shown", () -> MainTvActivity.getFeedViewModel().getCurrentAweme().getValue() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainTvActivity activity = controller.get();
        String firstVideo = MainTvActivity.getFeedViewModel().getCurrentAweme().getValue().getAid();
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Leaving the app: the session ends after its pause interval and its events are uploaded.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppLog.SESSION_INTERVAL_MS + 1000));

        AtomicReference<JsonObject> logged = new AtomicReference<>();
        waitFor("the slide event reached the log endpoint", () -> {
            try {
                logged.set(findLogged("homepage_hot_slide_down"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return logged.get() != null;
        });
        JsonObject slide = logged.get();
        assertEquals(firstVideo, slide.getAsJsonObject("params").get("group_id").getAsString());
        assertFalse(AppLog.getServerDeviceId().isEmpty());
        assertEquals(AppLog.getServerDeviceId(), slide.get("device_id").getAsString());
    }

    /** The first event of that name among those the backend's log endpoint keeps (its GET lists them). */
    private JsonObject findLogged(String name) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(backend.url() + "/service/2/app_log/").openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            JsonObject list = JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
            for (JsonElement e : list.getAsJsonArray("events")) {
                if (name.equals(e.getAsJsonObject().get("event").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        } finally {
            c.disconnect();
        }
        return null;
    }
}
