/*
 * Has the native bridge write logcat.txt into a crash folder, copies the file's tail into a crash
 * JSON under logcat, and later scans those stored lines for GC messages logged shortly before the
 * crash time, adding bucketed GC count and time tags. fillAnrGcStats reads only the logcat array
 * that attachLogcat writes, so its tags depend on that step having run on the same object. Each
 * method swallows its own failures, so crash reporting goes on with partial data.
 */
package com.bytedance.crash.diagnose;

import android.text.TextUtils;

import com.bytedance.crash.jni.NativeBridge;
import com.bytedance.crash.log.CrashLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects logcat into crash data and derives GC statistics around the crash time.
 */

public final class LogcatHelper {

    /**
     * Any Throwable from the native call is swallowed, so callers must check the file afterwards.
     */
    public static void dumpLogcat(File folder) {
        try {
            NativeBridge.dumpLogcat(folder.getAbsolutePath(), 1, false);
        } catch (Throwable ignored) {
        }
    }

    public static void dumpLogcat(File folder, boolean console) {
        try {
            NativeBridge.dumpLogcat(folder.getAbsolutePath(), 1, console);
        } catch (Throwable ignored) {
        }
    }

    /**
     * A file counts as valid only when it exists, is not a directory and holds at least 50 bytes;
     * if the check itself throws, the method reports true.
     */
    public static boolean hasValidLogcat(File folder) {
        try {
            File logcatFile = new File(folder, "logcat.txt");
            return logcatFile.exists() && !logcatFile.isDirectory() && logcatFile.length() >= 50L;
        } catch (Throwable ignored) {}
        return true;
    }

    public static void attachLogcat(JSONObject json, File folder) {
        File logcat = new File(folder, "logcat.txt");
        // A missing or under-50-byte file triggers a fresh dump; after that, any existing file is
        // read, whatever its length.
        if (!logcat.exists() || logcat.isDirectory() || logcat.length() < 50) {
            dumpLogcat(folder);
            logcat = new File(folder, "logcat.txt");
            if (!logcat.exists() || logcat.isDirectory()) {
                return;
            }
        }
        // The cap is 512 KiB (524288 chars); logcatLen counts down what is still ahead, starting
        // from the file's byte length.
        int MAX_LOGCAT_LENGTH = 512 * 1024;
        int logcatLen = (int) logcat.length();
        JSONArray logcatJsonArray = new JSONArray();
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(logcat);
            br = new BufferedReader(fr);

            String line;
            // only keep the tail of the file that fits into MAX_LOGCAT_LENGTH
            while ((line = br.readLine()) != null) {
                // A line is kept once the count from it to the end is below the cap, so only the
                // tail survives; e.g. a 524388-byte file skips lines until more than 100 chars
                // plus newlines have been passed.
                if (logcatLen < MAX_LOGCAT_LENGTH) {
                    logcatJsonArray.put(line);
                }
                logcatLen -= line.length() + 1;
            }
        } catch (Throwable e) {
            CrashLogger.log(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
        }
        // An empty or unreadable file leaves the JSON without a logcat key.
        if (logcatJsonArray.length() != 0) {
            try {
                json.put("logcat", logcatJsonArray);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Returns the first bucket whose upper bound is at least count: 0 gives 0, 2 gives 1~3, 4
     * gives 3~6, and 16 falls through to >15.
     */
    private static String toGcCountRange(float count) {
        if (count < 0) {
            return "invalid";
        }
        float[] ranges = {
                -0, 3, 6, 9, 12, 15
        };
        String[] rangeNames = {
                "0", "1~3", "3~6", "6~9", "9~12", "12~15", ">15"
        };
        for (int i = 0; i < ranges.length; i++) {
            float range = ranges[i];
            if (count <= range) {
                return rangeNames[i];
            }
        }
        return rangeNames[rangeNames.length - 1];
    }

    /**
     * Buckets by upper bound as toGcCountRange does, but anything under 1, including 0 when no GC
     * was counted, maps to invalid; e.g. 250 gives 200~300ms and 9000 gives > 8000ms.
     */
    private static String toGcTimeRange(float time) {
        if (time < 1) {
            return "invalid";
        }
        float[] ranges = {
                -0, 200, 300, 500, 1000, 2000, 3000,
                4000, 5000, 6000, 7000, 8000
        };
        String[] rangeNames = {
                "0", "0~200ms", "200~300ms", "300~500ms", "500~1000ms",
                "1000~2000ms", "2000~3000ms", "3000~4000ms",
                "4000~5000ms", "5000~6000ms", "6000~7000ms",
                "7000~8000ms", "> 8000ms"
        };
        for (int i = 0; i < ranges.length; i++) {
            float range = ranges[i];
            if (time <= range) {
                return rangeNames[i];
            }
        }
        return rangeNames[rangeNames.length - 1];
    }

    public static void fillAnrGcStats(JSONObject log,
                                   JSONObject tags) {
        JSONArray array = log.optJSONArray("logcat");
        if (array == null || array.length() == 0) {
            return;
        }
        long gcCount = 0;
        float totalGcTime = 0;
        // Walks lines newest first, so the scan can stop at the first GC line more than 30 seconds
        // older than the crash.
        for (int i = array.length() - 1; i >= 0; i--) {
            try {
                String string = array.getString(i);
                if (!TextUtils.isEmpty(string) && string.contains("GC freed")) {
                    /*
                     * 			# time				 pid	 tid	level  tag  msg
                     *            10-28 00:09:07.525  1678  1695 I  art: example..
                     */
                    String regex = "(\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.\\d{3})\\s+(\\d+)\\s+(\\d+) ([IWDE])\\s+([\\s\\S]*):([\\s\\S]*)";
                    Matcher matcher = Pattern.compile(regex).matcher(string);
                    if (matcher.find()) {
                        String originTime = matcher.group(1);
                        String pid = matcher.group(2);
                        String tid = matcher.group(3);
                        String level = matcher.group(4);
                        String tag = matcher.group(5);
                        String msg = matcher.group(6);

                        Date crashTimeDate = new Date(log.optLong("crash_time"));
                        // Logcat timestamps carry no year, so the crash time's year is prepended
                        // before parsing in the default time zone.
                        String logTime = String.format("%tY", crashTimeDate) + "-" + originTime;
                        long outTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(logTime).getTime() - crashTimeDate.getTime()) / 1000;

                        // freed <x> ... total <y>ms / <y>s
                        if (msg.contains(" total ") && Math.abs(outTime) <= 30 && outTime < 0) {
                            gcCount = gcCount + 1;
                            String[] parts = msg.split(" total ");
                            if (parts.length == 2) {
                                String timeStr = parts[1];
                                float timeValue = 0;
                                // ms is tested before s because ms and us also contain s; e.g.
                                // 12.5ms adds 12.5, 800us adds 0.8 and 1.2s adds 1200.
                                if (timeStr.contains("ms")) {
                                    timeValue = Float.parseFloat(timeStr.split("ms")[0]);
                                } else if (timeStr.contains("us")) {
                                    timeValue = Float.parseFloat(timeStr.split("us")[0]) / 1000f;
                                } else if (timeStr.contains("s")) {
                                    timeValue = Float.parseFloat(timeStr.split("s")[0]) * 1000;
                                } else {
                                    continue;
                                }
                                totalGcTime = totalGcTime + timeValue;
                            }
                        } else if (Math.abs(outTime) > 30 && outTime < 0) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                new RuntimeException(e);
            }
        }
        float avgGcTime = 0f;
        if (gcCount > 0) {
            // The average is per counted GC line; e.g. three lines totalling 900 ms give 300,
            // which falls in the 200~300ms bucket.
            avgGcTime = totalGcTime / gcCount;
        }
        try {
            tags.put("anr_gc_total_time_range", toGcTimeRange(totalGcTime));
            tags.put("anr_gc_count_range", toGcCountRange(gcCount));
            tags.put("anr_gc_avg_time_range", toGcTimeRange(avgGcTime));
        } catch (Exception ignored) {

        }
    }

}
