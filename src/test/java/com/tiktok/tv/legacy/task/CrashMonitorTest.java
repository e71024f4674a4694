package com.tiktok.tv.legacy.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.Npth;
import com.bytedance.crash.anr.AnrHandler;
import com.bytedance.crash.config.ConfigManager;
import com.bytedance.crash.crash.CrashPaths;
import com.bytedance.crash.crash.CrashSummary;
import com.bytedance.crash.jni.NativeBridge;
import com.bytedance.crash.util.FileUtils;
import com.ss.android.ugc.aweme.launcher.task.CrashHandlerInit;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * NpthTask starts the crash monitor; an uncaught exception is written as a crash directory,
 * the crash consumers swallow only the known device crashes, and a blocked main looper is caught
 * as an ANR.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashMonitorTest {

    @Before
    public void startMonitor() {
        // as the Application does: the detail crash handler in attachBaseContext, then NpthTask
        CrashHandlerInit.setupCrashHandler();
        new NpthTask().run(RuntimeEnvironment.getApplication());
    }

    private static List<File> dirs(File parent) {
        List<File> result = new ArrayList<>();
        File[] files = parent.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    result.add(f);
                }
            }
        }
        return result;
    }

    private static JSONObject crashInfo(File dir) throws Exception {
        return new JSONObject(FileUtils.readFile(new File(dir, "crash_info.json")));
    }

    @Test
    public void uncaughtExceptionIsWrittenAsJavaCrash() throws Exception {
        AtomicReference<String> told = new AtomicReference<>();
        Npth.registerCrashCallback((type, stack, thread) -> told.set(stack), CrashType.JAVA);
        Npth.addAttachUserData(type -> java.util.Collections.singletonMap("last_page", "feed"), CrashType.ALL);
        int before = dirs(CrashPaths.getJavaCrashDir()).size();

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom in worker");
        }, "crash-worker");
        worker.start();
        worker.join();

        List<File> after = dirs(CrashPaths.getJavaCrashDir());
        assertEquals(before + 1, after.size());
        File dir = after.get(after.size() - 1);
        for (File d : after) {
            if (d.getName().compareTo(dir.getName()) > 0) {
                dir = d;
            }
        }
        JSONObject info = crashInfo(dir);
        assertTrue(info.getString("data").contains("IllegalStateException: boom in worker"));
        assertEquals("crash-worker", info.getString("crash_thread_name"));
        CrashSummary summary = CrashSummary.loadFromDirectory(dir);
        assertNotNull(summary);
        assertEquals(CrashType.JAVA, summary.mCrashType);
        // the dumps taken at crash time
        assertTrue(new File(dir, "trace.txt").length() > 0);
        assertTrue(new File(dir, "all_thread_stacks.json").exists());
        assertTrue(told.get().contains("boom in worker"));
        // the assembled upload body carries the stack and the type
        JSONObject body = summary.assemblyCrashBody(Npth.getInstance().getCrashContext()).getBodyJson();
        assertEquals("java", body.getString("crash_type"));
        assertTrue(body.getString("data").contains("boom in worker"));
        assertEquals("feed", body.getJSONObject("user_data").getString("last_page"));
    }

    @Test
    public void knownDeviceCrashIsSwallowedOthersPassOn() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread thread = new Thread("ime-thread");
        int javaBefore = dirs(CrashPaths.getJavaCrashDir()).size();
        int customBefore = dirs(CrashPaths.getCustomCrashDir()).size();

        // Android S+ InputMethodManager SecurityException: swallowed, kept as a custom crash
        SecurityException known = new SecurityException(
                "Permission Denial: requires android.permission.BROADCAST_CLOSE_SYSTEM_DIALOGS");
        known.setStackTrace(new StackTraceElement[] {
                new StackTraceElement("android.view.inputmethod.InputMethodManager", "closeSystemDialogs", "IMM.java", 1)});
        handler.uncaughtException(thread, known);
        assertEquals(javaBefore, dirs(CrashPaths.getJavaCrashDir()).size());
        assertEquals(customBefore + 1, dirs(CrashPaths.getCustomCrashDir()).size());

        // the same message thrown elsewhere is a real crash
        SecurityException elsewhere = new SecurityException(
                "Permission Denial: requires android.permission.BROADCAST_CLOSE_SYSTEM_DIALOGS");
        elsewhere.setStackTrace(new StackTraceElement[] {
                new StackTraceElement("com.example.Other", "run", "Other.java", 1)});
        handler.uncaughtException(thread, elsewhere);
        assertEquals(javaBefore + 1, dirs(CrashPaths.getJavaCrashDir()).size());

        // the TCL BlockInfo crash is only swallowed on Android R, not on this SDK level
        ShadowBuild.setModel("TCL BeyondTV 4");
        handler.uncaughtException(thread, new RuntimeException("at tcl.resource.BlockInfo.setBlockInfo"));
        assertEquals(javaBefore + 2, dirs(CrashPaths.getJavaCrashDir()).size());
    }

    @Test
    public void blockedMainLooperIsCaughtAsAnr() throws Exception {
        ConfigManager.getConfig().setAnrTimeoutMs(400);
        // The main looper has not run since the first test started the watchdog, so a slow run may
        // have caught that block already: a fresh watchdog times a block of this test's own.
        NativeBridge.stopAnrMonitor();
        AnrHandler.start();
        File before = AnrHandler.getLastAnrDir();
        // The test holds the main thread: the main looper runs nothing until it is idled.
        long deadline = System.currentTimeMillis() + 30000;
        while (AnrHandler.getLastAnrDir() == before && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        File anrDir = AnrHandler.getLastAnrDir();
        assertNotNull(anrDir);
        assertFalse(anrDir.equals(before));
        assertTrue(new File(anrDir, "new_anr").exists());
        assertTrue(FileUtils.readFile(new File(anrDir, "main_stack.txt")).contains("blockedMainLooperIsCaughtAsAnr"));
        assertTrue(new File(anrDir, "looper_monitor.json").exists());
        // the all-thread trace found and moved into the ANR directory
        assertTrue(new File(anrDir, "trace.txt").exists());
        assertEquals(CrashType.ANR, CrashSummary.loadFromDirectory(anrDir).mCrashType);
        // let the main looper run again
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storedCustomCrashIsUploadedAndDeletedOnlyWhenTheServerTakesIt() throws Exception {
        File dir = Npth.reportCustomException(new IllegalArgumentException("caught"), "upload_test");
        assertNotNull(dir);
        // no upload server set: the crash stays on disk
        new NpthAsyncTask().run(RuntimeEnvironment.getApplication());
        assertTrue(dir.exists());

        List<String> received = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            ConfigManager.getConfig().setUploadHost("http://127.0.0.1:" + server.getAddress().getPort());
            new NpthAsyncTask().run(RuntimeEnvironment.getApplication());
        } finally {
            server.stop(0);
            ConfigManager.getConfig().setUploadHost(null);
        }
        assertFalse(dir.exists());
        boolean found = false;
        for (String r : received) {
            found |= r.startsWith("/monitor/collect/c/custom_java") && r.contains("caught");
        }
        assertTrue(received.toString(), found);
    }
}
