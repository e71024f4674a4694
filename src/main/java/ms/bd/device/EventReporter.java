/*
 * Implements EventSink.Listener by sending each callback to Dispatcher2 with its own code, the
 * session id and the application context. The setters also store their value in the shared
 * EventData, whether or not forwarding is on.
 */
package ms.bd.device;

import android.content.Context;
import android.text.TextUtils;

import java.util.Objects;

/**
 * Forwards values to the dispatcher for one session; a session id of -1 disables forwarding.
 */
public final class EventReporter implements EventSink.Listener {
    /**
     * Shared with the creator, and written by the setters even when the session id is -1.
     */
    private final EventData data;

    /**
     * Holds the application context, so an activity passed to the constructor is not kept alive.
     */
    private final Context context;

    private final long sessionId;

    @Override
    public final void report(int windowHashCode) {
        if (sessionId != -1) {
            Dispatcher2.dispatch(0x2000009, windowHashCode, sessionId, null, null);
        }
    }

    @Override
    public final void report(
            final String activityName) {
        if (sessionId == -1) {
            return;
        }
        // Null or empty names are dropped without dispatching.
        if (!TextUtils.isEmpty(activityName)) {
            Dispatcher2.dispatch(0x2000001, 0, sessionId, activityName, context);
        }
    }

    @Override
    public final void setName(String activityName) {
        data.name = activityName;
        if (sessionId != -1) {
            Dispatcher2.dispatch(0x2000002, 0, sessionId, activityName, context);
        }
    }

    @Override
    public final void setValue(String windowName) {
        data.value = windowName;
        if (sessionId != -1) {
            Dispatcher2.dispatch(0x2000003, 0, sessionId, windowName, context);
        }
    }

    @Override
    public final void setExtra(String windowHashCode) {
        data.extra = windowHashCode;
        if (sessionId != -1) {
            Dispatcher2.dispatch(0x2000004, 0, sessionId, windowHashCode, context);
        }
    }

    EventReporter(EventData data, Context context, long sessionId) {
        // A null context fails here with NullPointerException, before any field is set.
        Objects.requireNonNull(context, "context could not be null");
        this.data = data;
        this.context = context.getApplicationContext();
        this.sessionId = sessionId;
    }
}
