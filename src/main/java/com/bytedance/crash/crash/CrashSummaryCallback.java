/*
 * Callback interface that receives a crash directory, its loaded summary and header JSON.
 */
package com.bytedance.crash.crash;

import java.io.File;

import org.json.JSONObject;

public interface CrashSummaryCallback {
    
    void onSummary(File dir, CrashSummary summary, JSONObject header);
}
