// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its load report listener: told of every finished image load.
package com.bytedance.lighten.core.listener;

import org.json.JSONObject;

public interface ImageMonitorListener {
    void onImageLoaded(boolean success, String url, JSONObject extra);
}
