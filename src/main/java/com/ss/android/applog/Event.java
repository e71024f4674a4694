package com.ss.android.applog;

import java.util.Map;

/**
 * One event on its way to the handlers: a name, its parameters, and which AppLog API takes it
 * (the old onEvent form or onEventV3).
 */
public final class Event {
    public final String name;
    public final Map<String, Object> params;
    private final boolean legacy;

    private Event(String name, Map<String, Object> params, boolean legacy) {
        this.name = name;
        this.params = params;
        this.legacy = legacy;
    }

    /** An event for onEventV3. */
    public static Event v3(String name, Map<String, Object> params) {
        return new Event(name, params, false);
    }

    /** An old-style event (category, label, value… in params) for onEvent. */
    public static Event legacy(String name, Map<String, Object> params) {
        return new Event(name, params, true);
    }

    public boolean useLegacyApi() {
        return legacy;
    }

    public boolean useV3Api() {
        return !legacy;
    }
}
