package com.bytedance.crash.custom;

import java.io.File;

import org.json.JSONObject;

/**
 * App data added to a crash: dumped into the crash directory at crash time, then read back into
 * the crash JSON when it is assembled.
 */
public interface CustomDataProvider {
    void dumpTo(File crashDir);

    void fillCrashInfo(JSONObject crashInfo, JSONObject dropCounts, File crashDir);
}
