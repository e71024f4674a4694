package com.bytedance.crash.anr;

import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.JsonUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * What is known about one ANR: its directory, when the main looper was found blocked, and whether
 * the blocked state was seen by the watchdog (new_anr marker).
 */
public final class AnrStateProvider {
    private final File anrDir;
    private final long anrTime;

    public AnrStateProvider(File anrDir, long anrTime) {
        this.anrDir = anrDir;
        this.anrTime = anrTime;
    }

    /** Name of the thread trace inside an ANR directory. */
    public static String getTraceFileName() {
        return "trace.txt";
    }

    public long getAnrTime() {
        return anrTime;
    }

    public void addFeatures(JSONObject featuresNum, JSONObject featuresStr) {
        JsonUtils.put(featuresNum, "anr_time", anrTime);
        JsonUtils.put(featuresStr, "has_new_anr", new File(anrDir, "new_anr").exists() ? "true" : "false");
        JsonUtils.put(featuresStr, "has_trace", new File(anrDir, getTraceFileName()).exists() ? "true" : "false");
    }

    public void fillAnrInfo(JSONObject anrInfo) {
        JsonUtils.put(anrInfo, "anr_time", anrTime);
        String mainStack = FileUtils.readFile(new File(anrDir, AnrDataCollector.MAIN_STACK_FILE));
        AnrInfoUtils.addMainStack(anrInfo, mainStack);
    }
}
