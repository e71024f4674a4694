/*
 * Enriches an ANR crash report held as JSON. fillFeatures gathers numeric and string features from
 * the ANR state provider, the thread dump's D-state count, heap and PSS memory figures and looper
 * history averages into the report's "features_num" and "features_str" objects. fillAnrInfo adds
 * ANR timestamps, provider data, a bucketed label comparing the current message's cost with the
 * time elapsed since the ANR, and a by_signal flag. addMainStack stores a multi-line main thread
 * stack as a JSON array.
 */
package com.bytedance.crash.anr;

import android.text.TextUtils;

import com.bytedance.crash.looper.LooperDumper;
import com.bytedance.crash.util.JsonUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AnrInfoUtils {

    public static void fillFeatures(JSONObject crashJson,
                                    AnrStateProvider anrStateProvider,
                                    ThreadDump threadDump) {
        JSONObject featuresStr = JsonUtils.getJSONObject(crashJson, "features_str");
        JSONObject featuresNum = JsonUtils.getJSONObject(crashJson, "features_num");
        anrStateProvider.addFeatures(featuresNum, featuresStr);
        threadDump.addDstateCount(featuresNum);
        addMemoryInfo(crashJson, featuresNum);
        LooperDumper.fillHistoryAverages(crashJson, featuresNum);
    }

    public static void fillAnrInfo(JSONObject crashJson, JSONObject anrInfo,
                                   File anrInfoFile, boolean bySignal, AnrStateProvider anrStateProvider) {
        AnrTimestamps.addAnrTimes(anrInfo, anrInfoFile);
        anrStateProvider.fillAnrInfo(anrInfo);
        long anrTime = anrStateProvider.getAnrTime();
        // The message cost is only looked up when an ANR time exists, since a zero anrTime yields
        // "no_anrinfo_time" regardless of cmsg.
        long cmsg = anrTime == 0 ? 0 : LooperDumper.getCurrentMessageCost(crashJson);
        JsonUtils.put(anrInfo, "anr_cmsg_wall", getAnrCmsgLabel(crashJson.optLong("crash_time"), anrTime, cmsg));
        JsonUtils.put(anrInfo, "by_signal", bySignal ? "true" : "false");
    }


    private static void addMemoryInfo(JSONObject crashJson, JSONObject features) {
        JSONObject appMemoryInfo = crashJson.optJSONObject("app_memory_info");
        if (appMemoryInfo != null) {
            long maxMemory = appMemoryInfo.optLong("max_memory");
            long freeMemory = appMemoryInfo.optLong("free_memory");
            long totalMem = appMemoryInfo.optLong("total_memory");
            if (maxMemory > 0) {
                // Integer percentage of the heap ceiling in use: total 200, free 50, max 400 gives
                // 150*100/400 = 37. The maxMemory check prevents division by zero.
                JsonUtils.put(features, "java_heap_usage", (totalMem - freeMemory) * 100 / maxMemory);
            }
        }

        JSONObject memoryInfo = crashJson.optJSONObject("memory_info");
        if (memoryInfo != null) {
            long totalPss = memoryInfo.optLong("totalPss");
            // Integer division truncates, so a totalPss below 1024*1024 is reported as 0.
            JsonUtils.put(features, "total_pss", totalPss / (1024 * 1024));
        }
    }

    static void addMainStack(JSONObject anrInfo, String mainStackStr) {
        if (TextUtils.isEmpty(mainStackStr)) {
            return;
        }
        // String.split drops trailing empty strings, so an input of only newlines yields an empty
        // array and the length check below returns early.
        String[] split = mainStackStr.split("\n");
        JSONArray array = new JSONArray();
        for (String line: split) {
            array.put(line);
        }
        if (array.length() == 0) {
            return;
        }
        // An existing custom_long object is reused so any keys already stored there are kept.
        JSONObject customLong = anrInfo.optJSONObject("custom_long");
        if (customLong == null) {
            customLong = new JSONObject();
            JsonUtils.put(anrInfo, "custom_long", customLong);
        }
        JsonUtils.put(customLong, "main_stack_2nd", array);
    }




    // Buckets the time left between the current message and the ANR, relative to the crash time
    private static String getAnrCmsgLabel(long crashTimestamp, long anrTime, long cmsg) {
        String label;
        if (anrTime == 0) {
            label = "no_anrinfo_time";
        } else if (cmsg == 0) {
            label = "no_cmsg";
        } else {
            // Message cost minus the time from ANR to crash: cmsg 8000 with the crash 1000 after
            // the ANR gives wall 7000, labelled ">=5s".
            long wall = cmsg - (crashTimestamp - anrTime);
            if (wall >= 60000) {
                label = ">=60s";
            } else if (wall >= 10000) {
                label = ">=10s";
            } else if (wall >= 5000) {
                label = ">=5s";
            } else if (wall > 0) {
                label = ">0";
            } else {
                label = "<=0";
            }
        }
        return label;
    }
}
