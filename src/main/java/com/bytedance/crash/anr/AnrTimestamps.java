/*
 * Records the wall-clock time of each numbered ANR handling step in a 14-slot array and saves it
 * as text in timestamps.txt inside the ANR info directory, then turns that file into report
 * fields. An instance is created per directory, and each markStep call rewrites the whole array
 * after the change. The static methods read the file again on their own, so they see only what the
 * last saved write stored. A slot holding 0 means the step was never reached, and every derived
 * field checks for that before using it.
 */
package com.bytedance.crash.anr;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

import com.bytedance.crash.config.ConfigChecker;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.JsonUtils;
import com.bytedance.crash.util.TimeUtils;

public final class AnrTimestamps {

    private final File timestampFile;

    /**
     * Slots are indexed by step number; addAnrTimes reads slot 2 as the signal time, 3 as the ANR
     * info time and 4 as the crash time.
     */
    private final long[] stamps = new long[14];

    AnrTimestamps(File anrInfoDir) {
        this.timestampFile = new File(anrInfoDir, "timestamps.txt");
    }

    /**
     * Each cost is the gap from the previous recorded phase, e.g. slots 4=1000 and 6=1250 give
     * dump_main_stack_cost "250"; a step that was never reached yields "" instead of a number.
     */
    static void addAnrTimes(JSONObject header, File anrInfoDir) {
        long[] times = readTimestamps(new File(anrInfoDir, "timestamps.txt"));
        JSONObject timestamp = new JSONObject();
        JsonUtils.put(timestamp, "make_trace_dir_cost", times[1] > 0 ? (Object) String.valueOf(times[1]) : "");
        JsonUtils.put(timestamp, "anr_sig_time", times[2] > 0 ? (Object) TimeUtils.format(times[2]) : "");
        JsonUtils.put(timestamp, "sig_to_begin_dump_cost", times[2] > 0 ? (Object) String.valueOf(times[4] - times[2]) : "");
        JsonUtils.put(timestamp, "anr_info_time", times[3] > 0 ? (Object) TimeUtils.format(times[3]) : "");
        JsonUtils.put(timestamp, "anr_to_sig_cost", (times[3] > 0 && times[2] > 0) ? (Object) String.valueOf(times[3] - times[2]) : "");
        // This is filled only when ANR info arrived with no recorded signal, so whenever slot 3 is
        // set exactly one of anr_to_sig_cost and this field is numeric.
        JsonUtils.put(timestamp, "anrinfo_to_begin_dump_cost", (times[3] > 0 && times[2] <= 0) ? (Object) String.valueOf(times[4] - times[3]) : "");
        JsonUtils.put(timestamp, "crash_time", times[4] > 0 ? (Object) TimeUtils.format(times[4]) : "");
        JsonUtils.put(timestamp, "dump_main_stack_cost", times[6] > 0 ? (Object) String.valueOf(times[6] - times[4]) : "");
        JsonUtils.put(timestamp, "dump_loop_msg_cost", times[8] > 0 ? (Object) String.valueOf(times[8] - times[6]) : "");
        JsonUtils.put(timestamp, "dump_trace_cost", times[9] > 0 ? (Object) String.valueOf(times[9] - times[8]) : "");
        JsonUtils.put(timestamp, "dump_native_files_cost", times[10] > 0 ? (Object) String.valueOf(times[10] - times[9]) : "");
        JsonUtils.put(timestamp, "anr_upload_time", (Object) TimeUtils.format(System.currentTimeMillis()));
        // Slot 7 is compared with slot 6 rather than with 0, so the field is left out unless the
        // write step was recorded after the dump step.
        if (times[7] > times[6]) {
            JsonUtils.put(timestamp, "write_main_stack_cost", (Object) String.valueOf(times[7] - times[6]));
        }
        JsonUtils.put(header, "anr_timestamp", timestamp);
        // Copies the trace cost into the custom section; the value is "" when slot 9 was never
        // set.
        putCustom(header, "npth_trace_cost", timestamp.optString("dump_trace_cost"));
    }

    /**
     * Does nothing when json is null or ConfigChecker reports the feature disabled; it creates the
     * custom object on first use and drops any JSON error.
     */
    private static void putCustom(JSONObject json, String key, Object value) {
        if (json == null) {
            return;
        }
        if (!ConfigChecker.isEnabled()) {
            return;
        }
        JSONObject custom = json.optJSONObject("custom");
        try {
            if (custom == null) {
                custom = new JSONObject();
                json.put("custom", custom);
            }
            custom.put(key, value);
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes a 0/1 flag per slot, e.g. only slots 2 and 4 set gives "[0, 0, 1, 0, 1, 0, ...]",
     * plus whether a signal time exists.
     */
    static void addAnrStep(JSONObject json, File anrInfoDir) {
        long[] times = readTimestamps(new File(anrInfoDir, "timestamps.txt"));
        int[] anr_steps = new int[14];
        for (int i = 0; i < anr_steps.length; i++) {
            anr_steps[i] = times[i] > 0 ? 1 : 0;
        }
        JsonUtils.put(json, "anr_step", (Object) Arrays.toString(anr_steps));
        JsonUtils.put(json, "has_signal", (Object) (times[2] > 0 ? "true" : "false"));
    }

    final void markStep(int step) {
        saveStep(step, 0, true);
    }

    final void markStep(int step, long time) {
        saveStep(step, time, true);
    }

    // Always records the crash time slot (index 4) without persisting it
    final void markCrashTime(int step, long time) {
        saveStep(4, time, false);
    }

    /**
     * Steps 14 and above are dropped, and a non-positive value means the current time. With save
     * set, the whole array is rewritten in the Arrays.toString form that readTimestamps parses
     * back.
     */
    private void saveStep(int step, long value, boolean save) {
        if (step >= 14) {
            return;
        }
        long time = value <= 0 ? System.currentTimeMillis() : value;
        stamps[step] = time;
        if (save) {
            FileUtils.writeText(timestampFile, Arrays.toString(stamps));
        }
    }

    /**
     * Accepts only exactly 14 comma-separated numbers once brackets and spaces are removed. A
     * missing file or one with a different count yields all zeros, and a parse error keeps the
     * slots already filled before it.
     */
    private static long[] readTimestamps(File file) {
        long[] stamps = new long[14];
        String s = FileUtils.readText(file);
        if (s != null) {
            try {
                s = s.replace("[", "").replace("]", "").replace(" ", "");
                String[] ss = s.split(",");
                if (ss.length == 14) {
                    for (int i = 0; i < stamps.length; i++) {
                        stamps[i] = Long.parseLong(ss[i]);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return stamps;
    }
}
