package com.ss.android.ugc.aweme.launcher.task;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.bytedance.android.aweme.lite.launch.Shell;
import com.bytedance.sysoptimizer.ABufferFix;
import com.google.gson.JsonParser;
import com.ss.android.ugc.aweme.launcher.task.settings.FetchAllSettingsBootTask;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * From the start: a settings key that no local default registers (tv_abuffer_fix_settings) takes
 * the value the backend's settings answer sends, and its caller acts on it: the buffer fix that
 * SysOptimizerTask checks once the splash is over starts.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsStartTest {

    @Test
    public void anUnregisteredSettingFromTheBackendReachesItsCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shell.idle();
        try (BackendServer backend = BackendServer.startForApp()) {
            backend.data().getAsJsonObject("settings")
                    .add("tv_abuffer_fix_settings", JsonParser.parseString("{\"fix_enabled\": true}"));
            new FetchAllSettingsBootTask().run(app);
            assertFalse(ABufferFix.isStarted());

            Robolectric.buildActivity(MainTvActivity.class).setup();
            Shell.idle();
            Shell.post("splash_screen_video_finished");
            Shell.waitFor("buffer fix started", ABufferFix::isStarted);
        }
    }
}
