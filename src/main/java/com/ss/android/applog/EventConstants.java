package com.ss.android.applog;

/**
 * Names shared by the event dispatch: the AppLog handler's name and the parameter keys of an
 * old-style (category/tag/label) event.
 */
public final class EventConstants {
    public static final String APPLOG = "applog";
    public static final String CATEGORY = "category";
    public static final String LABEL = "label";
    public static final String VALUE = "value";
    public static final String EXT_VALUE = "ext_value";
    public static final String EXT_JSON = "ext_json";

    private EventConstants() {
    }
}
