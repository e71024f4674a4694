/*
 * Captures device and OS fields into system_info.json at crash time. pushTo passes no key, so
 * these fields are merged into the top level of the crash JSON.
 */
package com.bytedance.crash.diagnose;

import android.os.Build;

import com.bytedance.crash.util.JsonUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Records the device and OS (model, brand, SDK level, ABI) in system_info.json; merged into the
 * crash JSON.
 */
public final class SystemInfoWriter {
    private static final String FILE = "system_info.json";

    private SystemInfoWriter() {
    }

    public static void dump(File dir) {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "device_model", Build.MODEL);
        JsonUtils.put(json, "device_brand", Build.BRAND);
        JsonUtils.put(json, "device_manufacturer", Build.MANUFACTURER);
        JsonUtils.put(json, "os_api", (long) Build.VERSION.SDK_INT);
        JsonUtils.put(json, "os_version", Build.VERSION.RELEASE);
        // Before API 21 only CPU_ABI exists; from 21 on, the first SUPPORTED_ABIS entry is the
        // most preferred ABI, and an empty array gives "". For example, SDK 19 takes the CPU_ABI
        // branch.
        JsonUtils.put(json, "cpu_abi", Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? Build.CPU_ABI
                : Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        DumpFiles.write(dir, FILE, json);
    }

    public static void pushTo(JSONObject crashInfo, File dir) {
        DumpFiles.push(crashInfo, dir, FILE, null);
    }
}
