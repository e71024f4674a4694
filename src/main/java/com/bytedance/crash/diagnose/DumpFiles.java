package com.bytedance.crash.diagnose;

import com.bytedance.crash.log.CrashLogger;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.JsonUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Shared by the dumpers here: each writes one JSON file into the crash directory at crash time and
 * merges it back into the crash JSON when the crash is assembled.
 */
final class DumpFiles {
    private DumpFiles() {
    }

    static void write(File dir, String name, JSONObject json) {
        if (dir == null) {
            return;
        }
        dir.mkdirs();
        FileUtils.writeText(new File(dir, name), json.toString());
    }

    static JSONObject read(File dir, String name) {
        String text = FileUtils.readFile(new File(dir, name));
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Throwable thr) {
            CrashLogger.logException(thr);
            return null;
        }
    }

    /** Puts the file's JSON under key, or merges it into crashInfo when key is null. */
    static void push(JSONObject crashInfo, File dir, String name, String key) {
        JSONObject json = read(dir, name);
        if (json == null) {
            return;
        }
        if (key == null) {
            JsonUtils.merge(crashInfo, json);
        } else {
            JsonUtils.put(crashInfo, key, json);
        }
    }
}
