/*
 * Callback that receives a finished report as a scene name, a JSON payload and a list of trace
 * items.
 */
package com.bytedance.otis.report;

import java.util.List;

import org.json.JSONObject;

public interface ReportListener {
    void onReport(String sceneName, JSONObject json, List<TraceInfo.TraceItem> traces);
}
