package com.bytedance.crash;

import android.app.Application;
import android.content.Context;

import com.bytedance.crash.anr.AnrHandler;
import com.bytedance.crash.config.ConfigManager;
import com.bytedance.crash.config.CrashConfig;
import com.bytedance.crash.core.CrashContext;
import com.bytedance.crash.core.NpthCore;
import com.bytedance.crash.core.NpthInstance;
import com.bytedance.crash.crash.CrashPaths;
import com.bytedance.crash.crash.JavaCrashHandler;
import com.bytedance.crash.diagnose.CrashSummaryWriter;
import com.bytedance.crash.diagnose.CrashTypeWriter;
import com.bytedance.crash.hotfile.HotFileLister;
import com.bytedance.crash.info.CrashInfoWriter;
import com.bytedance.crash.lifecycle.ActivityTracker;
import com.bytedance.crash.log.NpthLog;
import com.bytedance.crash.looper.LooperMonitorManager;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Public face of the crash monitor: init installs the Java crash handler, the looper monitor and
 * the ANR watchdog; the rest adds tags, callbacks and custom (caught) exceptions.
 */
public final class Npth {
    private static volatile boolean inited;
    private static volatile NpthInstance instance;
    private static final Map<String, String> tags = new ConcurrentHashMap<>();
    private static final AtomicLong lastCustomTime = new AtomicLong();
    private static volatile String alogDir;
    private static volatile Runnable alogFlush;
    private static volatile HotFileLister hotFileLister;
    private static final java.util.List<Object[]> userData = new java.util.concurrent.CopyOnWriteArrayList<>();

    private Npth() {
    }

    public static synchronized void init(Context context, CrashConfig config, Map<String, String> params) {
        if (inited) {
            return;
        }
        ContextProvider.setContext(context);
        ConfigManager.setConfig(config == null ? new CrashConfig() : config);
        instance = new NpthInstance(new CrashContext(ContextProvider.getContext(), params));
        NpthCore.add(instance);
        if (ContextProvider.getContext() instanceof Application) {
            ActivityTracker.register((Application) ContextProvider.getContext());
        }
        JavaCrashHandler.install();
        LooperMonitorManager.setDisabled(false);
        if (ConfigManager.getConfig().isAnrEnabled()) {
            AnrHandler.start();
        }
        inited = true;
    }

    public static boolean isInit() {
        return inited;
    }

    public static NpthInstance getInstance() {
        return instance;
    }

    public static void registerCrashCallback(ICrashCallback callback, CrashType type) {
        if (instance != null) {
            instance.getCallbackCenter().addCrashCallback(callback, type);
        }
    }

    public static void addTag(String key, String value) {
        if (key != null && value != null) {
            tags.put(key, value);
        }
    }

    public static Map<String, String> getTags() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(tags));
    }

    /** Adds the data's entries to each crash of the type (CrashType.ALL: every crash). */
    public static void addAttachUserData(AttachUserData data, CrashType type) {
        if (data != null) {
            userData.add(new Object[] {data, type});
        }
    }

    /**
     * Writes the registered user data for a crash of this type into user_data.json in the crash
     * directory; a provider that fails is left out.
     */
    public static void writeUserData(File dir, CrashType type) {
        org.json.JSONObject json = new org.json.JSONObject();
        for (Object[] entry : userData) {
            if (entry[1] != type && entry[1] != CrashType.ALL) {
                continue;
            }
            try {
                Map<? extends String, ? extends String> map = ((AttachUserData) entry[0]).getUserData(type);
                if (map != null) {
                    for (Map.Entry<? extends String, ? extends String> e : map.entrySet()) {
                        json.put(e.getKey(), e.getValue());
                    }
                }
            } catch (Throwable thr) {
                NpthLog.error("NPTH_USER_DATA", thr);
            }
        }
        if (json.length() > 0) {
            com.bytedance.crash.util.FileUtils.writeText(new File(dir, "user_data.json"), json.toString());
        }
    }

    /** Where ALog keeps its files, how to flush it, and which of its files to attach. */
    public static void enableALogCollector(String logDir, Runnable flush, HotFileLister lister) {
        alogDir = logDir;
        alogFlush = flush;
        hotFileLister = lister;
    }

    /** Flushes ALog and lists its two newest files of this process. */
    public static java.util.List<String> collectALogFiles(long crashTime) {
        if (alogFlush != null) {
            try {
                alogFlush.run();
            } catch (Throwable ignored) {
            }
        }
        if (hotFileLister == null || alogDir == null) {
            return Collections.emptyList();
        }
        return hotFileLister.findHotFiles(alogDir, crashTime);
    }

    /**
     * Records a caught exception as a crash of type CUSTOM_JAVA in <root>/custom_crash/<time>/ with
     * its tag; the app goes on running. Returns the directory, null when nothing could be written.
     */
    public static File reportCustomException(Throwable throwable, String tag) {
        File root = CrashPaths.getRoot();
        if (root == null || throwable == null) {
            return null;
        }
        try {
            long now = System.currentTimeMillis();
            // Two reports in the same millisecond get their own directories.
            long time = lastCustomTime.updateAndGet(prev -> Math.max(prev + 1, now));
            File dir = new File(CrashPaths.getCustomCrashDir(), String.valueOf(time));
            CrashInfoWriter.write(dir, Thread.currentThread(), throwable, now);
            File tagFile = new File(dir, "tag.txt");
            com.bytedance.crash.util.FileUtils.writeText(tagFile, tag == null ? "" : tag);
            CrashTypeWriter.write(dir, CrashType.CUSTOM_JAVA);
            writeUserData(dir, CrashType.CUSTOM_JAVA);
            CrashSummaryWriter.write(dir, CrashType.CUSTOM_JAVA);
            return dir;
        } catch (Throwable thr) {
            NpthLog.error("NPTH_CUSTOM", thr);
            return null;
        }
    }
}
