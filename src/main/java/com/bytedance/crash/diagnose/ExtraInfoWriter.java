/*
 * Builds extra_info.json at crash time. pushTo later nests it in the crash JSON under "custom"
 * rather than merging its keys into the top level.
 */
package com.bytedance.crash.diagnose;

import android.os.Process;

import com.bytedance.crash.Npth;
import com.bytedance.crash.util.JsonUtils;
import com.bytedance.crash.util.ProcessUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * Process name, pid and the tags set through Npth.addTag (extra_info.json, pushed as "custom").
 */
public final class ExtraInfoWriter {
    private static final String FILE = "extra_info.json";

    private ExtraInfoWriter() {
    }

    public static void dump(File dir) {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "process_name", ProcessUtils.getProcessName());
        JsonUtils.put(json, "pid", (long) Process.myPid());
        // Tags are added after the fixed fields and share their key space, so a tag whose key is
        // pid or process_name writes to that same key.
        for (Map.Entry<String, String> tag : Npth.getTags().entrySet()) {
            JsonUtils.put(json, tag.getKey(), tag.getValue());
        }
        DumpFiles.write(dir, FILE, json);
    }

    public static void pushTo(JSONObject crashInfo, File dir) {
        DumpFiles.push(crashInfo, dir, FILE, "custom");
    }
}
