package com.bytedance.crash.entity;

import org.json.JSONObject;

/**
 * A crash ready for upload: the body JSON, with the header JSON inside it under "header".
 */
public final class CrashBody {
    private final JSONObject body;

    public CrashBody(JSONObject body, JSONObject header) {
        this.body = body;
        try {
            body.put("header", header);
        } catch (Exception ignored) {
        }
    }

    public JSONObject getBodyJson() {
        return body;
    }

    public JSONObject getHeaderJson() {
        return body.optJSONObject("header");
    }
}
