/*
 * Records whether Npth was initialized and when this dump ran. That dump time is taken separately
 * from the crash time stored in crash_info.json.
 */
package com.bytedance.crash.diagnose;

import com.bytedance.crash.Npth;
import com.bytedance.crash.util.JsonUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * State of the crash monitor itself at crash time (npth_info.json).
 */
public final class NpthDumper {
    private NpthDumper() {
    }

    public static void dump(File dir) {
        JSONObject json = new JSONObject();
        JsonUtils.putBoolean(json, "npth_inited", Npth.isInit());
        JsonUtils.put(json, "dump_time", System.currentTimeMillis());
        DumpFiles.write(dir, "npth_info.json", json);
    }
}
