/*
 * A singleton that records touch events from the app's activity windows into a bounded list and
 * returns them as per-gesture strings or JSON. start registers lifecycle callbacks and posts
 * ReceiverRegisterTask, so windows get a WindowCallbackWrapper. recordTouch appends DOWN,
 * throttled MOVE and UP records. The take methods build gesture payloads and stop tracking once
 * the limit is reached, and the receiver pauses and resumes recording. The lock guards the event
 * list, while the object monitor guards the enabled and registration flags.
 */
package ms.bd.device;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Window;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;

public class TouchTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static and shared; start overwrites it each time tracking is switched on.
     */
    public static int maxEvents = 200;
    private static volatile TouchTracker instance;
    private boolean enabled = false;
    private Application application;
    private boolean callbacksRegistered = false;
    private boolean paused = false;
    /**
     * Set once by markFull. While set, onActivityCreated wraps no new windows; start clears it.
     */
    private boolean full = false;
    /**
     * Marks activities whose window is already wrapped. Weak keys let destroyed activities be
     * collected, and the value is only a marker.
     */
    WeakHashMap<Activity, Integer> activityCallbacks = new WeakHashMap<>();
    /**
     * Updated only when a MOVE is recorded, so throttling measures from the last kept move.
     */
    private long lastTouchTime = 0;
    /**
     * Guards the events list. recordTouch uses tryLock, so a touch that arrives while the lock is
     * held is dropped.
     */
    private final Lock lock = new ReentrantLock();
    private final LinkedList<TouchRecord> events = new LinkedList<>();
    final TrackingStateReceiver receiver = new TrackingStateReceiver();


    /**
     * Callbacks and the receiver are registered once until stop clears the flag. The limit and the
     * full flag change only when tracking goes from disabled to enabled.
     */
    public final void start(Application application, int maxEvents) {
        boolean register = false;
        synchronized (this) {
            if (!callbacksRegistered) {
                callbacksRegistered = true;
                this.application = application;
                register = true;
            }
        }
        if (register) {
            application.registerActivityLifecycleCallbacks(this);
            // Receiver registration and wrapping the top activity run on the main thread.
            new Handler(Looper.getMainLooper()).post(new ReceiverRegisterTask(this, application));
        }
        if (!enabled && application != null) {
            synchronized (this) {
                if (!enabled) {
                    enabled = true;
                    full = false;
                    TouchTracker.maxEvents = maxEvents;
                }
            }
        }
        // If another thread holds the lock, the old events are not cleared.
        if (lock.tryLock()) {
            events.clear();
            unlockQuietly();
        }
    }

    public static TouchTracker getInstance() {
        if (instance == null) {
            synchronized (TouchTracker.class) {
                if (instance == null) {
                    instance = new TouchTracker();
                }
            }
        }
        return instance;
    }

    private TouchTracker() {
    }

    /**
     * The caller must hold the lock. Records are joined as time,type,x,y, with the target added
     * only on DOWN, separated by ';', and each gesture string is closed by UP. For DOWN, MOVE, UP
     * this gives one string and one JSON array of three five-element arrays. Records after the
     * last UP are left out.
     */
    private Object[] buildEventPayload(JSONArray encodedEvents) {
        ArrayList<String> payloads = new ArrayList<>(16);
        int eventIndex = 0;

        if (events.size() > 0) {
            StringBuilder currentEventBuilder = new StringBuilder();
            JSONArray currentEventArray = new JSONArray();
            Locale locale = Locale.ENGLISH;

            for (TouchRecord event : events) {
                eventIndex += 1;
                // Null entries count toward the limit too.
                if (eventIndex > maxEvents) {
                    // max of events
                    break;
                }

                if (null != event) {
                    // The number format pattern comes from Dispatcher2.
                    String x = String.format(locale,
                            (String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}),
                            Double.valueOf(event.x));
                    String y = String.format(locale,
                            (String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}),
                            Double.valueOf(event.y));

                    currentEventBuilder.append(event.time).append(',').append(event.type).append(',')
                            .append(x).append(',').append(y).append(',');
                    if (TouchPhase.DOWN.getCode() == event.type) {
                        currentEventBuilder.append(event.target);
                    }
                    JSONArray currentJsonArray = new JSONArray();
                    currentJsonArray.put(event.time);
                    currentJsonArray.put(event.type);
                    currentJsonArray.put(x);
                    currentJsonArray.put(y);
                    // The JSON form holds the target for every record, unlike the string form.
                    currentJsonArray.put(event.target);
                    currentEventArray.put(currentJsonArray);

                    // an up event closes the current gesture
                    if (TouchPhase.UP.getCode() == event.type) {
                        payloads.add(currentEventBuilder.toString());
                        currentEventBuilder.delete(0, currentEventBuilder.length());
                        encodedEvents.put(currentEventArray);
                        currentEventArray = new JSONArray();
                    } else {
                        currentEventBuilder.append(';');
                    }
                }
            }
        }

        Object[] target = payloads.toArray();
        return target;
    }

    /**
     * unlock throws IllegalMonitorStateException when this thread does not hold the lock. The
     * finally blocks call this even after a failed tryLock, so that exception is swallowed here.
     */
    private void unlockQuietly() {
        try {
            lock.unlock();
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Other actions such as CANCEL are ignored, and touches are dropped once the list holds
     * maxEvents records.
     */
    public final void recordTouch(MotionEvent event, String target) {
        try {
            if (enabled && !paused) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        if (lock.tryLock()) {
                            if (events.size() < maxEvents) {
                                TouchPhase touchPhase = TouchPhase.NONE;
                                int actionType = touchPhase.getCode();
                                long currentTime = System.currentTimeMillis();
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        touchPhase = TouchPhase.DOWN;
                                        actionType = touchPhase.getCode();
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        // With the last kept move at 1000 ms, a move at 1050 ms is
                                        // dropped and one at 1120 ms is kept. Because
                                        // lastTouchTime starts at 0, the first move is always
                                        // kept.
                                        if ((currentTime - lastTouchTime) < 100) {
                                            // record at most one move event per 100 milliseconds
                                            return;
                                        }
                                        lastTouchTime = currentTime;
                                        touchPhase = TouchPhase.MOVE;
                                        actionType = touchPhase.getCode();
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        touchPhase = TouchPhase.UP;
                                        actionType = touchPhase.getCode();
                                        break;
                                }
                                if (actionType != TouchPhase.NONE.getCode()) {
                                    TouchRecord touchRecord = new TouchRecord(
                                            actionType,
                                            event.getX(),
                                            event.getY(),
                                            currentTime,
                                            target
                                    );
                                    events.add(touchRecord);
                                }
                            }
                        }
                        break;
                }
            }
        } catch (Throwable throwable) {
            // ignore
        } finally {
            unlockQuietly();
        }
    }


    /**
     * Checked twice, inside and outside the monitor. The receiver is unregistered and the map
     * cleared later on the main thread, and clearing callbacksRegistered lets a later start
     * register again.
     */
    public final void stop() {
        if (enabled && application != null) {
            synchronized (this) {
                if (enabled && application != null) {
                    enabled = false;
                    if (callbacksRegistered) {
                        application.unregisterActivityLifecycleCallbacks(this);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                TouchTrackerUnregisterLancet.unregisterReceiverSafely(application, receiver);
                                activityCallbacks.clear();
                            }
                        });
                        callbacksRegistered = false;
                    }
                }
            }
        }
    }

    /**
     * Only recordTouch checks this flag; events already collected are kept.
     */
    public final void pause() {
        synchronized (this) {
            paused = true;
        }
    }

    public final void resume() {
        synchronized (this) {
            paused = false;
        }
    }

    /**
     * Waits up to 5 seconds for the lock and returns null on timeout or error. The event list is
     * left as is; only start clears it.
     */
    public final Object[] takeEvents() {
        Object[] resultCopied = null;
        try {
            if (lock.tryLock(5L, TimeUnit.SECONDS)) {
                if (events.size() >= maxEvents) {
                    // enough events collected: stop tracking, the collected ones are still returned
                    synchronized (this) {
                        // The monitor is reentrant, so calling stop here does not block on itself.
                        stop();
                    }
                }
                JSONArray array = new JSONArray();
                resultCopied = buildEventPayload(array);
            }
        } catch (Throwable e) {
            // do nothing
        } finally {
            unlockQuietly();
        }
        return resultCopied;
    }

    /**
     * Same as takeEvents, except that it returns the JSON array of gestures and discards the
     * string payloads.
     */
    public final String takeEventsJson() {
        String resultCopied = null;
        try {
            if (lock.tryLock(5L, TimeUnit.SECONDS)) {
                if (events.size() >= maxEvents) {
                    // enough events collected: stop tracking, the collected ones are still returned
                    synchronized (this) {
                        stop();
                    }
                }
                JSONArray array = new JSONArray();
                buildEventPayload(array);
                resultCopied = array.toString();
            }
        } catch (Throwable e) {
            // do nothing
        } finally {
            unlockQuietly();
        }
        return resultCopied;
    }

    /**
     * Returns true once, when the list first reaches the limit. It returns false afterwards until
     * start resets full.
     */
    public final boolean markFull() {
        try {
            if (lock.tryLock(5L, TimeUnit.SECONDS)) {
                if (events.size() >= maxEvents && !full) {
                    full = true;
                    return true;
                }
            }
        } catch (Throwable e) {
            // do nothing
        } finally {
            unlockQuietly();
        }

        return false;
    }

    public class TrackingStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both action strings come from Dispatcher2 and match the actions ReceiverRegisterTask
            // registers.
            if (action.equals((String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}))) {
                pause();
            } else if (action.equals((String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}))) {
                resume();
            }

        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Window.Callback currentWindowCallback = activity.getWindow().getCallback();
        // Once full is set, newly created activities are not wrapped.
        if (currentWindowCallback != null && !full) {
            if (!activityCallbacks.containsKey(activity)) {
                String pageName = activity.getClass().getName();
                activity.getWindow().setCallback(new WindowCallbackWrapper(currentWindowCallback, pageName));
                activityCallbacks.put(activity, 1);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The removal lets the same activity object be wrapped again if it is re-created.
        activityCallbacks.remove(activity);
    }


    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
