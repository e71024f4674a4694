/*
 * Records free and total space of the data partition, plus free space where the crash directory
 * lives, as a JSON file in that directory. pushTo later reads that file back into a crash report
 * under "storage_info". dump must run before pushTo for the same directory, or pushTo adds
 * nothing.
 */
package com.bytedance.crash.storage;

import android.os.Environment;

import com.bytedance.crash.util.JsonUtils;
import com.bytedance.crash.util.FileUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Free and total space of the data partition at crash time (storage_info.json, pushed as
 * "storage_info").
 */
public final class StorageInfoDumper {
    private static final String FILE = "storage_info.json";

    private StorageInfoDumper() {
    }

    public static void dump(File dir) {
        JSONObject json = new JSONObject();
        File data = Environment.getDataDirectory();
        JsonUtils.put(json, "inner_free", data.getFreeSpace());
        JsonUtils.put(json, "inner_total", data.getTotalSpace());
        JsonUtils.put(json, "crash_dir_free", dir.getFreeSpace());
        FileUtils.writeText(new File(dir, FILE), json.toString());
    }

    public static void pushTo(JSONObject crashInfo, File dir) {
        String text = FileUtils.readFile(new File(dir, FILE));
        if (text == null) {
            return;
        }
        try {
            // Unparseable file contents are dropped so the report is still built.
            JsonUtils.put(crashInfo, "storage_info", new JSONObject(text));
        } catch (Throwable ignored) {
        }
    }
}
