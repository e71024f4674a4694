/*
 * Checks the startup events that AppLog records. setUp and tearDown both reset StartupTimer and
 * clear the recorded events, so each test sees only its own events and a timer with no stage one
 * marked. The first test runs the real application class against a local backend server and waits
 * for both startup events. The second test calls the reporter directly and checks that exactly one
 * event goes out and that the timer is reset.
 */
package com.ss.android.ugc.aweme.tv.perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.android.aweme.lite.launch.Shell;
import com.bytedance.android.aweme.lite.launch.TiktokTvApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;
import com.ss.android.ugc.aweme.tv.perf.timer.StartupTimer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;

/**
 * Startup timing: the age-gate-to-first-video time is reported only for a timed stage one,
 * once per timer cycle (the report resets the timer); from the start, the cold start and first
 * video traces that the Application opens are sent as app_startup_time (the main window's focus)
 * and first_video_startup_time (the first video frame).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartupReportTest {

    @Before
    public void setUp() {
        AppLog.clearRecordedEvents();
        StartupTimer.getInstance().resetAll();
    }

    @After
    public void tearDown() {
        StartupTimer.getInstance().resetAll();
        AppLog.clearRecordedEvents();
    }

    @Test
    @Config(application = TiktokTvApplication.class)
    public void theStartSendsTheAppAndFirstVideoStartupTimes() throws Exception {
        // The try-with-resources block closes the backend server even when waitFor fails or times
        // out.
        try (BackendServer backend = BackendServer.startForApp()) {
            // The force-login check is turned off before the activity is built, so it stays off
            // for the whole start.
            ForceLoginCheck.INSTANCE.disableForceLoginCheck();
            // windowFocusChanged(true) simulates the main window gaining focus, the point that
            // app_startup_time is taken at.
            Robolectric.buildActivity(MainTvActivity.class).setup().windowFocusChanged(true);
            Shell.idle();
            Shell.post("splash_screen_video_finished");
            // Both events have to appear, and they may arrive in either order or at different
            // times.
            Shell.waitFor("startup times sent", () -> sent("app_startup_time") && sent("first_video_startup_time"));
        }
    }

    /**
     * A linear scan by event name that returns true at the first match and false for an empty
     * list.
     */
    private static boolean sent(String name) {
        for (AppLog.Event e : AppLog.getRecordedEvents()) {
            if (e.name.equals(name)) return true;
        }
        return false;
    }

    @Test
    public void ageGateStartupIsReportedOncePerTimedStageOne() {
        // Before markStageOne, a 100 ms report records nothing at all.
        PerfEventReporter.INSTANCE.reportAgeGateVideoStartup(100L);
        assertTrue(AppLog.getRecordedEvents().isEmpty());

        StartupTimer.getInstance().markStageOne();
        PerfEventReporter.INSTANCE.reportAgeGateVideoStartup(120L);
        // The 120 ms report is recorded and resets the timer, so the 130 ms call that follows
        // finds no stage one and is dropped, as the final zero stage time shows.
        PerfEventReporter.INSTANCE.reportAgeGateVideoStartup(130L);

        List<AppLog.Event> events = AppLog.getRecordedEvents();
        assertEquals(1, events.size());
        assertEquals("first_video_startup_time_from_age_gate", events.get(0).name);
        assertEquals(120L, events.get(0).params.optLong("duration"));
        assertEquals(0L, StartupTimer.getInstance().getStageOneTime());
    }
}
