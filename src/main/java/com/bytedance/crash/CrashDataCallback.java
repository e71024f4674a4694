package com.bytedance.crash;

import org.json.JSONObject;

/**
 * Receives the collected data of a crash (thread stacks and extra data) as JSON.
 */
public interface CrashDataCallback {
    void onCrashData(CrashType type, JSONObject data);
}
