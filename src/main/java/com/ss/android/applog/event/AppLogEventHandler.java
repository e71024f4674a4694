/*
 * Forwards events to AppLog by one of two paths that the event itself chooses. The legacy call
 * takes a category, label, two numeric values and an extra JSON object, all pulled from the params
 * map. The V3 call takes the event name with a JSON object built from that map. Initialization
 * goes through the shared helper, and events only reach onEvent through the base class switch.
 */
package com.ss.android.applog.event;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.applog.Event;
import com.ss.android.applog.EventConfig;
import com.ss.android.applog.EventConstants;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Post 给 AppLog.
 * <p>
 * 1. 调用 AppLog 的 onEvent.
 * 2. 调用 AppLogNewUtils 的 onEventV3.
 */
public final class AppLogEventHandler extends BaseEventHandler {

    @Override
    public final String getEventName() {
        return EventConstants.APPLOG;
    }

    @Override
    public final void init(Context ctx, EventConfig config) {
        EventHandlerHelper.init(this, ctx, config);
    }

    @Override
    public final void onEvent(Event event) {
        String tag = event.name;
        Map<String, Object> params = event.params;

        // An empty or null name drops the event before either path runs.
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // If neither useLegacyApi nor useV3Api is true, nothing is sent.
        if (event.useLegacyApi()) {
            if (params == null) {
                AppLog.onEvent(null, tag);
            } else {
                // Unlike the fields below, category is cast without a type check. The others fall
                // back to null or 0 when the stored value has another type; for example, an
                // Integer 5 under VALUE gives 0, since only Long passes.
                String category = (String) params.get(EventConstants.CATEGORY);
                String label = params.get(EventConstants.LABEL) instanceof String ? (String) params.get(EventConstants.LABEL) : null;
                long value = params.get(EventConstants.VALUE) instanceof Long ? (Long) params.get(EventConstants.VALUE) : 0;
                long extValue = params.get(EventConstants.EXT_VALUE) instanceof Long ? (Long) params.get(EventConstants.EXT_VALUE) : 0;
                JSONObject extJson = params.get(EventConstants.EXT_JSON) instanceof JSONObject ? (JSONObject) params.get(EventConstants.EXT_JSON) : null;
                AppLog.onEvent(null, category, tag, label, value, extValue, extJson);
            }
        } else if (event.useV3Api()) {
            JSONObject json = new JSONObject();
            if (params != null) {
                try {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        // Only String keys with String values are copied, so {"a":"x","n":5}
                        // becomes {"a":"x"}. Any exception while copying is swallowed, and the
                        // event is still sent with whatever was copied so far.
                        if (entry != null
                                && entry.getValue() instanceof String
                                && entry.getKey() instanceof String) {
                            json.put(entry.getKey(), entry.getValue());
                        }
                    }
                } catch (Throwable throwable) {

                }
            }
            AppLogNewUtils.onEventV3(event.name, json);
        }
    }
}
