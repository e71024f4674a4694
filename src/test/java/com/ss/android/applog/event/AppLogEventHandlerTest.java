/*
 * Drives AppLogEventHandler through init and dispatch, then checks the events that AppLog records
 * in its test list. That list is shared static state, so tearDown clears it after each test; the
 * size and index assertions depend on each test starting from an empty list.
 */
package com.ss.android.applog.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.applog.Event;
import com.ss.android.applog.EventConfig;
import com.ss.android.applog.EventConstants;
import com.ss.android.common.applog.AppLog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The AppLog handler's routing: an old-style event goes through onEvent with its category, label
 * and value; a v3 event keeps only its string parameters; a switched-off handler drops events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLogEventHandlerTest {

    @After
    public void tearDown() {
        AppLog.clearRecordedEvents();
    }

    @Test
    public void legacyAndV3EventsReachAppLog() {
        AppLogEventHandler handler = new AppLogEventHandler();
        // With a null config the handler is switched on, as the recorded dispatches that follow
        // show.
        handler.init(RuntimeEnvironment.getApplication(), null);

        Map<String, Object> legacy = new HashMap<>();
        legacy.put(EventConstants.CATEGORY, "umeng");
        legacy.put(EventConstants.LABEL, "click");
        legacy.put(EventConstants.VALUE, 5L);
        // EXT_VALUE is given as an Integer on purpose, to pin the handling of Long values only
        // that is asserted below.
        legacy.put(EventConstants.EXT_VALUE, 7);
        handler.dispatch(Event.legacy("share", legacy));

        Map<String, Object> v3 = new HashMap<>();
        v3.put("enter_from", "homepage_hot");
        // This is a numeric v3 parameter, which is expected to be dropped because only string
        // parameters are kept.
        v3.put("count", 3);
        handler.dispatch(Event.v3("like", v3));

        assertEquals(2, AppLog.getRecordedEvents().size());
        AppLog.Event first = AppLog.getRecordedEvents().get(0);
        assertEquals("share", first.name);
        assertEquals("umeng", first.params.optString("category"));
        assertEquals(5L, first.params.optLong("value"));
        // Only a boxed Long counts as a value; the Integer 7 is sent as 0.
        assertEquals(0L, first.params.optLong("ext_value"));
        AppLog.Event second = AppLog.getRecordedEvents().get(1);
        assertEquals("homepage_hot", second.params.optString("enter_from"));
        assertFalse(second.params.has("count"));
    }

    @Test
    public void switchedOffHandlerAndNamelessEventsAreDropped() {
        AppLogEventHandler off = new AppLogEventHandler();
        // A config whose set holds EventConstants.APPLOG switches this handler off, so this event
        // must not be recorded.
        off.init(RuntimeEnvironment.getApplication(), new EventConfig(Collections.singleton(EventConstants.APPLOG)));
        off.dispatch(Event.v3("like", null));

        AppLogEventHandler on = new AppLogEventHandler();
        on.init(RuntimeEnvironment.getApplication(), new EventConfig(null));
        // An event with an empty name is dropped even by a handler that is switched on.
        on.dispatch(Event.v3("", null));
        // Both earlier dispatches must have been dropped for the list to still be empty here.
        assertTrue(AppLog.getRecordedEvents().isEmpty());

        // The same handler now records a named event, which shows that the empty name, not the
        // config, caused the earlier drop.
        on.dispatch(Event.v3("like", null));
        assertEquals(1, AppLog.getRecordedEvents().size());
    }
}
