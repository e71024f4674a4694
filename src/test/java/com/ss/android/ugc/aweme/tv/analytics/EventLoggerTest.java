/*
 * Drives analytics through the app's start-up path and checks what AppLog recorded. setUp runs the
 * Lego init, clears AppLog's recorded list and runs StatisticLoggerInitTask, then drains the main
 * looper so the init's posted work is done before a test logs. The tests check the parameter
 * filtering in EventLogger.log, the publication of the registered device ids, the dropping of
 * nameless events, flush's packing of the pending queue, and the category attached to play events.
 * tearDown clears the recorded list again so that one test's events do not count in another's.
 */
package com.ss.android.ugc.aweme.tv.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.ies.ugc.statisticlogger.DeviceIdTracker;
import com.ss.android.common.applog.AppLog;
import com.ss.android.ugc.aweme.app.startup.AppInitializer;
import com.ss.android.ugc.aweme.common.ExecutorProvider;
import com.tiktok.tv.legacy.task.StatisticLoggerInitTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The analytics start (StatisticLoggerInitTask -> AppLogInitializer) and the way of an event:
 * EventLogger -> ExecutorProvider -> AppLog, which records it with its parameters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventLoggerTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.initLego(app);
        AppLog.clearRecordedEvents();
        new StatisticLoggerInitTask().run(app);
        // Without this idle, init work posted to the main looper would still be pending when the
        // test starts logging.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AppLog.clearRecordedEvents();
    }

    @Test
    public void loggedEventIsRecordedWithItsParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("enter_from", "homepage_hot");
        params.put("group_id", "");
        params.put("", "dropped");
        EventLogger.log("video_play", params);

        List<AppLog.Event> recorded = AppLog.getRecordedEvents();
        assertEquals(1, recorded.size());
        AppLog.Event event = recorded.get(0);
        assertEquals("video_play", event.name);
        assertEquals("homepage_hot", event.params.optString("enter_from"));
        // An empty value is kept, an empty key is skipped (EventLogger.JsonPutter).
        assertTrue(event.params.has("group_id"));
        assertFalse(event.params.has(""));
        // Three entries went in and two come out, so the logger adds no parameters of its own and
        // drops only the empty key.
        assertEquals(2, event.params.length());
    }

    @Test
    public void deviceRegistrationPublishesTheIdsOnce() {
        String did = DeviceIdTracker.INSTANCE.getServerDeviceId();
        assertFalse(did.isEmpty());
        // The id the tracker holds is the same one AppLog reports.
        assertEquals(did, AppLog.getServerDeviceId());
        assertFalse(AppLog.getInstallId().isEmpty());

        List<String> seen = new ArrayList<>();
        DeviceIdTracker.INSTANCE.getServerDeviceIdObservable().subscribe(seen::add);
        // The subject replays the current id; emitting the same id again is not a change.
        DeviceIdTracker.INSTANCE.emitCurrentIds();
        assertEquals(1, seen.size());
        assertEquals(did, seen.get(0));
    }

    @Test
    public void eventsWithoutNameAreDroppedAndFlushPacksTheQueue() {
        // An empty name through ExecutorProvider and a null name straight into AppLog: neither
        // leaves a record.
        ExecutorProvider.logEvent("", new JSONObject());
        AppLog.onEventV3(null, null);
        assertTrue(AppLog.getRecordedEvents().isEmpty());

        ExecutorProvider.logEvent("a", new JSONObject());
        ExecutorProvider.logEvent("b", new JSONObject());
        // flush moves both pending events into one batch under event_v3 and empties the pending
        // queue, while the recorded list keeps both.
        JSONObject batch = AppLog.flush();
        assertNotNull(batch);
        assertEquals(2, batch.optJSONArray("event_v3").length());
        assertTrue(AppLog.getPendingEvents().isEmpty());
        assertEquals(2, AppLog.getRecordedEvents().size());
    }

    @Test
    public void playEventsCarryTheCategoryEnteredLast() {
        EventLogger.logCategoryEnter("homepage_hot", "gaming");
        // The loop flag true and 1500 ms arrive as the strings "1" and "1500", checked below.
        EventLogger.reportPlayTime(null, true, "homepage_hot", 1500L, null);
        Map<String, String> added = new LinkedHashMap<>();
        EventLogger.invokeWithCategory("homepage_hot", (k, v) -> added.put(k, v));
        EventLogger.invokeWithCategory(null, (k, v) -> added.put(k, v));

        // Index 1, because logCategoryEnter left the first recorded entry.
        AppLog.Event play = AppLog.getRecordedEvents().get(1);
        assertEquals("play_time", play.name);
        assertEquals("gaming", play.params.optString("category_name"));
        assertEquals("1", play.params.optString("is_loop"));
        assertEquals("1500", play.params.optString("duration"));
        // A known page gets the category; an unknown one only the empty key the callers skip.
        assertEquals("gaming", added.get("category_name"));
        assertTrue(added.containsKey(""));
    }
}
