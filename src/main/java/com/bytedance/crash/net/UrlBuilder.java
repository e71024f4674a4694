/*
 * Builds the crash upload URL from the configured upload host, the crash type name and, when a
 * header is given, that header's aid and device_id values.
 */
package com.bytedance.crash.net;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.config.ConfigManager;
import com.bytedance.crash.config.CrashConfig;

import org.json.JSONObject;

/**
 * Upload URL of a crash: <upload host>/monitor/collect/c/<type>?aid=..&device_id=..; null when no
 * upload host is configured.
 */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    public static String buildUrl(CrashType type, JSONObject header) {
        CrashConfig config = ConfigManager.getConfig();
        String host = config == null ? null : config.getUploadHost();
        if (host == null || host.isEmpty()) {
            return null;
        }
        StringBuilder url = new StringBuilder(host);
        // Trims one trailing slash so that a host ending in "/" does not produce a double slash
        // before the path.
        if (host.endsWith("/")) {
            url.setLength(url.length() - 1);
        }
        url.append("/monitor/collect/c/").append(type == null ? "unknown" : type.getName());
        if (header != null) {
            // optString turns missing keys into empty values, and values are appended without URL
            // encoding.
            url.append("?aid=").append(header.optString("aid"))
                    .append("&device_id=").append(header.optString("device_id"));
        }
        return url.toString();
    }
}
