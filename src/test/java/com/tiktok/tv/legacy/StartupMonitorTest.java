package com.tiktok.tv.legacy;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.ies.ugc.statisticlogger.SessionChangeEvent;
import com.bytedance.ies.ugc.statisticlogger.SessionType;
import com.ss.android.common.applog.AppLog;
import com.ss.android.ugc.aweme.SessionLogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Start monitoring: the session events of the analytics logger become "launch" (once per
 * session) and "terminate" monitor events; a batch event goes to the session log helper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartupMonitorTest {

    @Before
    public void setUp() {
        AppLog.clearRecordedEvents();
    }

    @After
    public void tearDown() {
        AppLog.clearRecordedEvents();
    }

    @Test
    public void launchIsLoggedOncePerSessionAndAgainAfterTheEnd() {
        StartupMonitor.onStatisticEvent(new SessionChangeEvent(SessionType.Start, 1L, "", null));
        StartupMonitor.onStatisticEvent(new SessionChangeEvent(SessionType.Start, 1L, "", null));
        int batches = SessionLogHelper.INSTANCE.getBatchCount();
        StartupMonitor.onStatisticEvent(new SessionChangeEvent(SessionType.LogSessionBatch, 1L, "s", null));
        // The end looks up the feed service; it must be there (registered by the monitor).
        StartupMonitor.onStatisticEvent(new SessionChangeEvent(SessionType.End, 1L, "s", null));
        StartupMonitor.onStatisticEvent(new SessionChangeEvent(SessionType.Start, 2L, "", null));

        List<String> tags = new ArrayList<>();
        for (AppLog.Event e : AppLog.getRecordedEvents()) {
            assertEquals("monitor", e.params.optString("category"));
            tags.add(e.name);
        }
        assertEquals(List.of("launch", "terminate", "launch"), tags);
        assertEquals(batches + 1, SessionLogHelper.INSTANCE.getBatchCount());
    }
}
