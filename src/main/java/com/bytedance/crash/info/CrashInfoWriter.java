/*
 * Writes the core crash record: the formatted stack under "data", plus the thread name, crash time
 * and process name. The Thread overload formats the throwable and turns a null thread into an
 * empty name before delegating to the String overload. read returns null for a missing or
 * unparsable file, and pushTo merges whatever read returns into the crash JSON.
 */
package com.bytedance.crash.info;

import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.JsonUtils;
import com.bytedance.crash.util.ProcessUtils;
import com.bytedance.stacktrace.StackTraces;

import java.io.File;

import org.json.JSONObject;

/**
 * The crash itself: its stack ("data"), thread, time and process, in crash_info.json; merged into
 * the crash JSON.
 */
public final class CrashInfoWriter {
    public static final String FILE = "crash_info.json";

    private CrashInfoWriter() {
    }

    public static void write(File dir, Thread thread, Throwable throwable, long crashTime) {
        write(dir, thread == null ? "" : thread.getName(), StackTraces.format(throwable), crashTime);
    }

    public static void write(File dir, String threadName, String stack, long crashTime) {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "data", stack);
        JsonUtils.put(json, "crash_thread_name", threadName);
        JsonUtils.put(json, "crash_time", crashTime);
        JsonUtils.put(json, "process_name", ProcessUtils.getProcessName());
        // Creating the directories first lets this file be written even when it is the first file
        // placed in a fresh crash directory.
        dir.mkdirs();
        FileUtils.writeText(new File(dir, FILE), json.toString());
    }

    public static JSONObject read(File dir) {
        String text = FileUtils.readFile(new File(dir, FILE));
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static void pushTo(JSONObject crashInfo, File dir) {
        JsonUtils.merge(crashInfo, read(dir));
    }
}
