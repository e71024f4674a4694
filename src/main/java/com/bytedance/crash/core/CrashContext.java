package com.bytedance.crash.core;

import android.content.Context;

import com.bytedance.crash.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * What the host app told the monitor about itself (app id, version, device id, user id); it forms
 * the header of each uploaded crash.
 */
public final class CrashContext {
    private final Context context;
    private final Map<String, String> params;

    public CrashContext(Context context, Map<String, String> params) {
        this.context = context;
        this.params = params;
    }

    public Context getContext() {
        return context;
    }

    public JSONObject buildHeader() {
        JSONObject header = new JSONObject();
        if (context != null) {
            JsonUtils.put(header, "package", context.getPackageName());
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                JsonUtils.put(header, entry.getKey(), entry.getValue());
            }
        }
        return header;
    }
}
