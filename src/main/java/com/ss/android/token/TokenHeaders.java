/*
 * Fetches the per-URL headers from TokenManager and returns that same map. For plain http URLs
 * whose headers include an x-tt-token entry, it also passes the URL and a JSON object naming that
 * header to HeaderChecker.
 */
package com.ss.android.token;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.lancet.HeaderChecker;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class TokenHeaders {

    public static Map getTokenHeaders(String path) {
        Map<String, String> headers = TokenManager.getHeaders(path);
        try {
            if (!TextUtils.isEmpty(path) && path.startsWith("http://")
                    && headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();

                    if ("x-tt-token".equalsIgnoreCase(key)) {
                        JSONObject data = new JSONObject();
                        Set<String> set = new HashSet<>();
                        set.add("x-tt-token");
                        data.put("header", set);
                        HeaderChecker.checkHeaderString(path, data);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
        return headers;
    }
}
