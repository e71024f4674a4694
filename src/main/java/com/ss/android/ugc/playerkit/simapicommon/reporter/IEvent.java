package com.ss.android.ugc.playerkit.simapicommon.reporter;

import org.json.JSONObject;

/**
 * Where the player layer sends its analytics events.
 */
public interface IEvent {
    void onEvent(String eventName, JSONObject data);
}
