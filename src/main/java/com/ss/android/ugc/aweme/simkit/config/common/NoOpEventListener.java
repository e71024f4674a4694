/*
 * Event reporter whose onEvent accepts any name and JSON payload and discards them.
 */
package com.ss.android.ugc.aweme.simkit.config.common;

import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent;

import org.json.JSONObject;

public final class NoOpEventListener implements IEvent
{
    @Override
    public final void onEvent(String eventName, JSONObject data) {
    }
}
