package com.bytedance.crash.diagnose;

import com.bytedance.crash.util.JsonUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dumps the stacks of all Java threads as JSON (thread name to frame list) into
 * all_thread_stacks.json; pushed into the crash as "all_thread_stacks".
 */
public final class StackDumper {
    private static final String FILE = "all_thread_stacks.json";

    private StackDumper() {
    }

    public static void dump(File dir) {
        JSONObject json = new JSONObject();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            JSONArray frames = new JSONArray();
            for (StackTraceElement element : entry.getValue()) {
                frames.put(element.toString());
            }
            JsonUtils.put(json, entry.getKey().getName() + "(" + entry.getKey().getId() + ")", frames);
        }
        DumpFiles.write(dir, FILE, json);
    }

    public static void pushTo(JSONObject crashInfo, File dir) {
        DumpFiles.push(crashInfo, dir, FILE, "all_thread_stacks");
    }
}
