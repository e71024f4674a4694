/*
 * Parses a thread dump stored as trace.txt in an ANR info directory into per-thread records and
 * adds derived fields to an ANR report. Parsing happens once, in the constructor. Each line that
 * starts with a quote opens a thread: LineCursor pulls the name and tid from it, and ThreadInfo
 * reads the indented lines that follow for sysTid, nice, state, schedstat, utm and stm. Only
 * threads with both a sysTid and a state are kept, and the add methods and toJson all read that
 * list. The thread-name ignore patterns are static and built once, from setIgnoreConfig's array or
 * from a built-in default list.
 */
package com.bytedance.crash.anr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.JsonUtils;

public final class ThreadDump {

    /**
     * Walks one line from left to right; pos marks where the next search starts, so successive
     * reads take the fields in order.
     */
    final static class LineCursor {
        String line;
        int pos;

        final void setLine(String s) {
            this.line = s;
            this.pos = 0;
        }

        final String readToken(String prefix) {
            return readBetween(prefix, " ");
        }

        /**
         * Finds prefix from pos and returns the text up to suffix, moving pos past both. A null
         * prefix starts at pos, and a null suffix takes the rest of the line. For "\"main\" prio=5
         * tid=1 Native", readBetween("\"", "\" prio=") gives "main" with pos 12, readToken("tid=")
         * gives "1", and readBetween(null, null) gives "Native". A failed prefix search leaves pos
         * unchanged, but a failed suffix search keeps pos past the prefix.
         */
        final String readBetween(String prefix, String suffix) {
            if (prefix != null) {
                int start = line.indexOf(prefix, pos);
                if (start < 0) {
                    return null;
                }
                pos = start + prefix.length();
            }
            String s;
            if (suffix != null) {
                int end = line.indexOf(suffix, pos);
                if (end < 0) {
                    return null;
                }
                s = line.substring(pos, end);
                pos = end + suffix.length();
            } else {
                s = line.substring(pos);
                pos = line.length() - 1;
            }
            return s;
        }
    }

    /**
     * Holds one thread block; the header line is stored as the first stack line, so stackText
     * reproduces the whole block.
     */
    final static class ThreadInfo {
        String threadName;
        int tid;
        int sysTid;
        int utm;
        int stm;
        int nice;
        long runTime;
        long waitTime;
        long switchCount;

        String header;
        String state;
        ArrayList<String> stackLines = new ArrayList<>();

        ThreadInfo(String threadName, int tid, String header, String line) {
            this.threadName = threadName;
            this.tid = tid;
            this.header = header;
            stackLines.add(line);
        }

        /**
         * Reads indented lines until the first line without two leading spaces; that line is
         * consumed here, so the caller carries on after it. Only the first sysTid line and the
         * first state line are parsed, e.g. "  | state=S schedstat=( 1000 200 30 ) utm=10 stm=5"
         * gives state S, runTime 1000, waitTime 200, switchCount 30, utm 10 and stm 5. When a
         * field is missing, continue leaves that line out of stackLines, and a number format error
         * stops the reading.
         */
        final boolean parseDetails(BufferedReader reader, LineCursor cursor) {
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.startsWith("  ")) {
                        break;
                    }
                    if (sysTid == 0 && line.startsWith("  | sysTid=")) {
                        cursor.setLine(line);
                        String sysTidStr = cursor.readBetween("  | sysTid=", " ");
                        if (sysTidStr == null) {
                            continue;
                        }
                        sysTid = Integer.parseInt(sysTidStr);
                        String niceStr = cursor.readBetween("nice=", " ");
                        if (niceStr == null) {
                            continue;
                        }
                        nice = Integer.parseInt(niceStr);
                    } else if (state == null && line.startsWith("  | state=")) {
                        cursor.setLine(line);
                        String state = cursor.readToken("  | state=");
                        if (state == null) {
                            continue;
                        }
                        this.state = state;

                        String stat = cursor.readBetween("schedstat=( ", " ) ");
                        if (stat == null) {
                            continue;
                        }
                        String[] stats = stat.split(" ");
                        if (stats.length != 3) {
                            continue;
                        }
                        runTime = Long.parseLong(stats[0]);
                        waitTime = Long.parseLong(stats[1]);
                        switchCount = Long.parseLong(stats[2]);

                        String utmStr = cursor.readToken("utm=");
                        if (utmStr == null) {
                            continue;
                        }
                        utm = Integer.parseInt(utmStr);
                        String stmStr = cursor.readToken("stm=");
                        if (stmStr == null) {
                            continue;
                        }
                        stm = Integer.parseInt(stmStr);
                    }
                    stackLines.add(line);
                }
            } catch (Throwable ignored) {
            }
            // The result decides whether the thread is kept, so a block that lacks either the
            // sysTid line or the state line is discarded.
            return sysTid != 0 && state != null;
        }

        final String stackText() {
            StringBuilder builder = new StringBuilder();
            for (String s: stackLines) {
                builder.append(s);
                builder.append('\n');
            }
            return builder.toString();
        }
    }

    static final File traceFileOf(File anrInfoDir) {
        return new File(anrInfoDir, "trace.txt");
    }

    /**
     * The first argument is the ANR info directory, and the trace.txt inside it is what gets
     * parsed.
     */
    static ThreadDump create(File traceFile, int mainTid) {
        return new ThreadDump(traceFileOf(traceFile), mainTid);
    }

    private final File traceFile;
    private final int mainTid;
    private final ArrayList<ThreadInfo> threads = new ArrayList<>();
    private int threadCount;

    private ThreadDump(File traceFile, int mainTid) {
        this.traceFile = traceFile;
        this.mainTid = mainTid;
        parseTraceFile();
    }

    /**
     * Prefers the thread whose sysTid equals mainTid and falls back to the first thread named
     * main; returns null when neither exists.
     */
    private ThreadInfo findMainThread() {
        for (ThreadInfo info: threads) {
            if (info.sysTid == mainTid) {
                return info;
            }
        }
        for (ThreadInfo info: threads) {
            if ("main".equals(info.threadName)) {
                return info;
            }
        }
        return null;
    }

    final boolean hasMainThread() {
        return findMainThread() != null;
    }

    private boolean hasThreads() {
        return threads.size() > 0;
    }

    final String mainThreadStack() {
        ThreadInfo info = findMainThread();
        if (info != null) {
            return info.stackText();
        }
        return null;
    }

    /**
     * ignorePatterns stays null until the first isIgnoredThread call, so setIgnoreConfig only
     * takes effect if it is called before then.
     */
    private static JSONArray ignoreConfig;
    private static List<Pattern> ignorePatterns;
    private static String configVersion = "";

    public static void setIgnoreConfig(JSONArray config) {
        ignoreConfig = config;
    }

    /**
     * Builds the patterns on first use: element 0 of the config is the version and the rest are
     * regexes, and invalid ones are skipped. A config with no valid regex ignores nothing, while
     * no config at all loads the defaults below. A name is ignored only when a pattern matches it
     * in full.
     */
    private static boolean isIgnoredThread(String threadName) {
        if (ignorePatterns == null) {
            configVersion = "npth_inner_default";
            if (ignoreConfig != null) {
                ignorePatterns = new LinkedList<>();
                configVersion = ignoreConfig.optString(0);
                for (int i = 1; i < ignoreConfig.length(); ++i) {
                    try {
                        ignorePatterns.add(Pattern.compile(ignoreConfig.optString(i)));
                    } catch (Throwable ignored) {
                    }
                }
            }
            if (ignorePatterns == null) {
                ignorePatterns = new LinkedList<>();
                // 排除主线程
                ignorePatterns.add(Pattern.compile("^main$"));
                // 排除npth检测线程
                ignorePatterns.add(Pattern.compile("^default_npth_thread$"));
                // 排除RenderThread线程
                ignorePatterns.add(Pattern.compile("^RenderThread$"));
                // 排除Jit线程池
                ignorePatterns.add(Pattern.compile("^Jit thread pool worker thread.*$"));
            }
        }
        for (Pattern pattern: ignorePatterns) {
            Matcher matcher = pattern.matcher(threadName);
            if (matcher.matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the non-ignored thread with the highest utm, the highest stm and the highest sum. Only
     * a strictly larger value replaces the leader, so ties keep the earlier thread and all-zero
     * times leave the name "". With no threads, isIgnoredThread never runs, so the version field
     * stays "" unless an earlier call already built the patterns.
     */
    final void addMaxThreads(JSONObject header) {
        if (!hasThreads()) {
            JsonUtils.put(header, "anr_replace_mainstack", (Object) "OnlyJavaStack");
        }
        String maxUtmThread = "";
        String maxStmThread = "";
        String maxUtmStmThread = "";
        int maxUtm = 0;
        int maxStm = 0;
        int maxUtmStm = 0;
        for(ThreadInfo info: threads) {
            if (isIgnoredThread(info.threadName)) {
                continue;
            }
            if (info.utm > maxUtm) {
                maxUtm = info.utm;
                maxUtmThread = info.threadName;
            }
            if (info.stm > maxStm) {
                maxStm = info.stm;
                maxStmThread = info.threadName;
            }
            if (info.utm + info.stm > maxUtmStm) {
                maxUtmStm = info.utm + info.stm;
                maxUtmStmThread = info.threadName;
            }
        }
        JsonUtils.put(header, "max_utm_thread", (Object) maxUtmThread);
        JsonUtils.put(header, "max_stm_thread", (Object) maxStmThread);
        JsonUtils.put(header, "max_utm_stm_thread", (Object) maxUtmStmThread);
        JsonUtils.put(header, "max_utm_thread_version", (Object) configVersion);
    }

    /**
     * Reuses any cpu object already in header and adds one entry per thread, keyed by sysTid; the
     * cpu value is utm + stm, e.g. 10 + 5 = 15. main_thread_cpu comes from the last thread named
     * main, not from mainTid, and stays 0 if there is none.
     */
    final void addCpuInfo(JSONObject header) {
        JSONObject cpuObject = header.optJSONObject("cpu");
        if (cpuObject == null) {
            cpuObject = new JSONObject();
            JsonUtils.put(header, "cpu", cpuObject);
        }
        JSONObject cpuThreads = new JSONObject();
        int mainThreadCpu = 0;
        for (ThreadInfo info : threads) {
            JSONObject thread = new JSONObject();
            if ("main".equals(info.threadName)){
                mainThreadCpu = info.utm + info.stm;
            }
            try {
                thread.put("thread_name", info.threadName);
                thread.put("cpu", info.utm + info.stm);
                thread.put("nice", info.nice);
                thread.put("runTime", info.runTime);
                thread.put("waitTime", info.waitTime);
                thread.put("switchCount", info.switchCount);
                cpuThreads.put(String.valueOf(info.sysTid), thread);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JsonUtils.put(cpuObject, "cpu_thread_list", cpuThreads);
        JsonUtils.put(cpuObject, "main_thread_cpu", mainThreadCpu);
    }

    final void addDstateCount(JSONObject header) {
        int dStateCount = 0;
        for (ThreadInfo info : threads) {
            // state is never null here, because parseDetails rejects any thread that lacks one.
            if (info.state.equals("D")) {
                dStateCount++;
            }
        }
        JsonUtils.put(header, "dstate_count", dStateCount);
        // This equals the number of kept threads, counted before any ignore pattern is applied.
        JsonUtils.put(header, "thread_all_count", threadCount);
    }


    /**
     * A missing file or a directory leaves the thread list empty. The reader is closed after the
     * loop, even when parsing throws.
     */
    private void parseTraceFile() {
        if (!traceFile.exists() || traceFile.isDirectory()) {
            return;
        }
        BufferedReader reader = null;
        try {
            LineCursor cursor = new LineCursor();
            String line;
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(traceFile)));
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0 && line.charAt(0) == '"') {
                    cursor.setLine(line);

                    // Non-daemon headers end the name with "\" prio=". Otherwise the fallback
                    // reads from pos, which the failed first call already moved past the opening
                    // quote, up to "\" daemon prio=".
                    String threadName = cursor.readBetween("\"", "\" prio=");
                    if (threadName == null) {
                        threadName = cursor.readBetween(null, "\" daemon prio=");
                    }
                    if (threadName == null) {
                        continue;
                    }
                    String tidStr = cursor.readToken("tid=");
                    if (tidStr == null) {
                        continue;
                    }
                    int tid = Integer.parseInt(tidStr);

                    // Takes everything after the tid value, such as the thread's state word.
                    String header = cursor.readBetween(null, null);

                    ThreadInfo info = new ThreadInfo(threadName, tid, header, line);
                    if (info.parseDetails(reader, cursor)) {
                        this.threads.add(info);
                        this.threadCount++;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        FileUtils.closeQuietly(reader);
    }

    /**
     * Lists the stack lines of every kept thread except the one whose sysTid equals mainTid; a
     * thread matched as main only by name in findMainThread is still listed. thread_all_count
     * still includes the excluded thread.
     */
    final JSONObject toJson() {
        JSONObject root = new JSONObject();
        JsonUtils.put(root, "thread_all_count", threadCount);
        JSONArray threads = new JSONArray();
        for (ThreadInfo info: this.threads) {
            if (info.sysTid == this.mainTid) {
                continue;
            }
            JSONObject thread = new JSONObject();
            JSONArray stackLines = new JSONArray();
            for (String stackLine: info.stackLines) {
                stackLines.put(stackLine);
            }
            JsonUtils.put(thread, "thread_name", (Object) info.threadName);
            JsonUtils.put(thread, "thread_stack", stackLines);
            threads.put(thread);
        }
        JsonUtils.put(root, "thread_stacks", threads);
        return root;
    }
}
