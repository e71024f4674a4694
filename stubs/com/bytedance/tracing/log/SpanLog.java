// Stub: replaces the tracing SDK's span log entry (com.bytedance.tracing.log.SpanLog, not served):
// a timestamped message attached to a span.
package com.bytedance.tracing.log;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpanLog {
    private final long timestamp;
    private final String message;

    public SpanLog(long timestamp, String message) {
        this.timestamp = timestamp;
        this.message = message;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp", timestamp);
            json.put("message", message);
        } catch (JSONException ignored) {
            // keys are literals
        }
        return json;
    }
}
