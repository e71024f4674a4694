// Stub: replaces the maker's performance-monitoring client (com.bytedance.apm.ApmClient, not
// served): keeps the tags (device id, install id…) that its reports would carry; no report server.
package com.bytedance.apm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApmClient {
    private static final Map<String, String> tags = new ConcurrentHashMap<>();

    private ApmClient() {
    }

    public static void putTag(String key, String value) {
        if (key == null) return;
        tags.put(key, value == null ? "" : value);
    }

    public static String getTag(String key) {
        return tags.get(key);
    }
}
