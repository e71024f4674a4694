package com.bytedance.crash.diagnose;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.util.JsonUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Writes summary.json, the file that marks a directory as a complete crash (type and time); a
 * directory without it is not loaded as a crash.
 */
public final class CrashSummaryWriter {
    public static final String FILE = "summary.json";

    private CrashSummaryWriter() {
    }

    public static void write(File dir, CrashType type) {
        write(dir, type, false);
    }

    public static void write(File dir, CrashType type, boolean disasterDrop) {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "crash_type", type.getName());
        JsonUtils.put(json, "summary_time", System.currentTimeMillis());
        JsonUtils.putBoolean(json, "disaster_drop", disasterDrop);
        DumpFiles.write(dir, FILE, json);
    }
}
