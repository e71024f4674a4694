/*
 * Stores the crash type name as plain text at crash time and later copies it back into the crash
 * JSON.
 */
package com.bytedance.crash.diagnose;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.JsonUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * The crash type's name in crash_type.txt, pushed as "crash_type".
 */
public final class CrashTypeWriter {
    private static final String FILE = "crash_type.txt";

    private CrashTypeWriter() {
    }

    public static void write(File dir, CrashType type) {
        FileUtils.writeText(new File(dir, FILE), type.getName());
    }

    public static void pushTo(JSONObject crashInfo, File dir) {
        String name = FileUtils.readFile(new File(dir, FILE));
        // A missing file leaves crashInfo unchanged. trim drops any whitespace or newline around
        // the stored name.
        if (name != null) {
            JsonUtils.put(crashInfo, "crash_type", name.trim());
        }
    }
}
