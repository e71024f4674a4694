/*
 * Tests launch timing spans on TraceInfo while driving time by idling Robolectric's main looper,
 * so each asserted duration equals the milliseconds advanced. setUp installs a report listener
 * that copies the last scene, data and items into fields, and each test asserts on those fields
 * after a flush or after a span ends. The last test instead goes through StartupTracker and
 * SceneReporter and reads the event that AppLog recorded.
 */
package com.ss.android.ugc.aweme.tv.perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.android.aweme.lite.launch.Shell;
import com.bytedance.otis.report.ReportConfig;
import com.bytedance.otis.report.TraceInfo;
import com.ss.android.common.applog.AppLog;
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter;
import com.ss.android.ugc.aweme.tv.perf.stat.StartupTracker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * Launch spans as the splash and feed take them: getOtisEntry opens a span, triggerOtisEntry closes
 * it, and the scene's report carries each closed span's duration under its name. The user_wait
 * report goes out with whether the viewer slid down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchTimingTest {
    /**
     * These fields stay null until a report arrives, which is how the second test shows that a
     * flush sent nothing.
     */
    private String reportedScene;
    private JSONObject reportedData;
    private List<TraceInfo.TraceItem> reportedItems;

    @Before
    public void setUp() {
        // A new listener is installed for every test, and its lambda writes into this test
        // instance's fields.
        TraceInfo.init(new ReportConfig.Builder().setListener((scene, data, items) -> {
            reportedScene = scene;
            reportedData = data;
            reportedItems = items;
        }).build());
    }

    @Test
    public void spanMeasuresFromOpenToTrigger() {
        TraceInfo scene = TraceInfo.create("user_wait");
        OtisExtensionsKt.getOtisEntry(scene, "splash_visible_to_splash_dismiss");
        advance(250);
        OtisExtensionsKt.triggerOtisEntry(scene, "splash_visible_to_splash_dismiss");
        // If the second trigger counted, the span would measure 250 + 100 = 350 ms, so reading 250
        // shows the second trigger was ignored.
        advance(100);
        // Only the first trigger counts.
        OtisExtensionsKt.triggerOtisEntry(scene, "splash_visible_to_splash_dismiss");
        scene.flush();

        assertEquals("user_wait", reportedScene);
        assertEquals(250L, reportedData.optLong("splash_visible_to_splash_dismiss"));
        // The item's end time minus its start time gives the same 250 ms as the report data.
        TraceInfo.TraceItem item = reportedItems.get(0);
        assertEquals(250L, item.getEndTime() - item.getStartTime());
    }

    @Test
    public void openSpansAreNotReportedAndSessionStartsAfresh() {
        TraceInfo scene = TraceInfo.create("scene_feed_total");
        // getEntry opens a span that is never closed, and flushing with only that span sends no
        // report.
        scene.getEntry("still_open");
        scene.flush();
        assertNull(reportedScene);

        scene.begin("timer");
        advance(40);
        scene.end("timer");
        // Even with a closed timer span, prepare followed by flush still leaves reportedScene null
        // here.
        scene.prepare();
        scene.flush();
        assertNull(reportedScene);

        // The mark records 30 ms since the span started, and end records the whole 30 + 20 = 50 ms
        // and sends the report without a flush.
        TraceInfo.PerfSpan span = scene.startSpan("feed_total");
        advance(30);
        span.mark("splash_video_play_start");
        advance(20);
        span.end();
        assertEquals(30L, reportedData.optLong("splash_video_play_start"));
        assertEquals(50L, reportedData.optLong("feed_total"));
        assertFalse(reportedData.has("still_open"));
    }

    /** On a cold start the user_wait report says whether the viewer slid down, as last set. */
    @Test
    public void userWaitReportsTheSlideDownAsSet() {
        StartupTracker.INSTANCE.markStartup(false);
        SceneReporter.INSTANCE.startSceneReporting();
        SceneReporter.INSTANCE.setAlreadySlideDown(false);
        // The event list is cleared so that get(0) below is this report and not one left over from
        // startup.
        AppLog.clearRecordedEvents();
        TraceInfo scene = TraceInfo.create("user_wait");
        scene.begin("wait");
        scene.end("wait");
        scene.flush();
        // The report is not in the list right after flush, so the test waits until AppLog has at
        // least one event.
        Shell.waitFor("user_wait sent", () -> !AppLog.getRecordedEvents().isEmpty());
        AppLog.Event event = AppLog.getRecordedEvents().get(0);
        assertEquals("user_wait", event.name);
        // The default of true makes a missing key fail as well, so the flag must be present and
        // false.
        assertFalse(event.params.optBoolean("already_slide_down", true));
    }

    /**
     * Idling the main looper moves Robolectric's clock forward by ms, and the spans read that as
     * elapsed time.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
