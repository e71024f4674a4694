/*
 * Robolectric checks of the session events SessionTracker publishes while AppLog is driven: the
 * tests call AppLog's resume, event, flush and pause and collect every SessionChangeEvent in a
 * list. setUp hooks the tracker and subscribes before any AppLog call. tearDown disposes the
 * subscription and ends and clears AppLog's session, so no live session carries into the next
 * test. Time passes only by idling Robolectric's main looper for a set duration, which makes the
 * session timeout deterministic.
 */
package com.bytedance.ies.ugc.statisticlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Sessions as SessionTracker publishes them: the first resume starts one, a flush of its events is
 * a LogSessionBatch with the session's string, and a pause that lasts the session interval ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTrackerTest {
    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty list.
     */
    private final List<SessionChangeEvent> events = new ArrayList<>();
    private Disposable subscription;

    @Before
    public void setUp() {
        // The hook is registered before subscribing, so the tracker already sees the first
        // AppLog.onResume of a test.
        SessionTracker.INSTANCE.registerSessionHook();
        subscription = SessionTracker.INSTANCE.getSessionEvents().subscribe(events::add);
    }

    @After
    public void tearDown() {
        subscription.dispose();
        // AppLog is used only through static calls, so its session and recorded events would
        // otherwise still be there in the next test.
        AppLog.endSession();
        AppLog.clearRecordedEvents();
    }

    @Test
    public void startBatchAndEndAreEmittedInOrder() {
        AppLog.onResume(null);
        AppLog.onEventV3("video_play", new JSONObject());
        AppLog.flush();
        AppLog.onPause(null);
        // Idling exactly SESSION_INTERVAL_MS after the pause ends the session; the other test
        // shows that one millisecond less does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppLog.SESSION_INTERVAL_MS));

        assertEquals(3, events.size());
        SessionChangeEvent start = events.get(0);
        SessionChangeEvent batch = events.get(1);
        SessionChangeEvent end = events.get(2);
        assertEquals(SessionType.Start, start.getType());
        assertEquals("", start.getSession());
        assertEquals(SessionType.LogSessionBatch, batch.getType());
        assertEquals(SessionType.End, end.getType());
        // All three events share one session id, while the session string first appears on the
        // batch and is repeated on the End event.
        assertEquals(start.getSessionId(), batch.getSessionId());
        assertEquals(start.getSessionId(), end.getSessionId());
        assertNotNull(batch.getSession());
        assertEquals(batch.getSession(), end.getSession());
        assertEquals("video_play",
                batch.getApp_log().optJSONArray("event_v3").optJSONObject(0).optString("event"));
        // The last batch's session stays readable after the session ended.
        assertEquals(batch.getSession(), SessionTracker.INSTANCE.getLastSession());
    }

    @Test
    public void shortPauseKeepsTheSessionAndLongPauseStartsANewOne() {
        AppLog.onResume(null);
        AppLog.onPause(null);
        // One millisecond short of the interval, the app resumes in the same session, so no End is
        // emitted and only the first Start is in the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppLog.SESSION_INTERVAL_MS - 1));
        AppLog.onResume(null);
        assertEquals(1, events.size());

        AppLog.onPause(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppLog.SESSION_INTERVAL_MS));
        AppLog.onResume(null);

        assertEquals(3, events.size());
        assertEquals(SessionType.End, events.get(1).getType());
        assertEquals(SessionType.Start, events.get(2).getType());
        // The second session gets a larger id than the first, so ids grow from one session to the
        // next.
        assertTrue(events.get(2).getSessionId() > events.get(0).getSessionId());
    }
}
