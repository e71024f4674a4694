package com.tiktok.tv.legacy.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.anr.AnrHandler;
import com.bytedance.crash.config.ConfigManager;
import com.bytedance.crash.crash.CrashPaths;
import com.bytedance.crash.crash.CrashSummary;
import com.bytedance.crash.util.FileUtils;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * From the start: the manifest's Application installs the crash monitor (CrashHandlerInit,
 * NpthTask); an uncaught exception leaves its crash directory and a blocked main looper its ANR
 * report where the monitor writes them.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashStartTest {

    private static File newest(File parent) {
        File[] dirs = parent.listFiles(File::isDirectory);
        if (dirs == null || dirs.length == 0) {
            return null;
        }
        Arrays.sort(dirs);
        return dirs[dirs.length - 1];
    }

    @Test
    public void crashAndBlockedMainLooperLeaveTheirReports() throws Exception {
        File[] before = CrashPaths.getJavaCrashDir().listFiles(File::isDirectory);
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("forced crash after start");
        }, "start-crash");
        worker.start();
        worker.join();
        File[] after = CrashPaths.getJavaCrashDir().listFiles(File::isDirectory);
        assertEquals((before == null ? 0 : before.length) + 1, after.length);
        File crash = newest(CrashPaths.getJavaCrashDir());
        assertTrue(new JSONObject(FileUtils.readFile(new File(crash, "crash_info.json")))
                .getString("data").contains("forced crash after start"));
        assertEquals(CrashType.JAVA, CrashSummary.loadFromDirectory(crash).mCrashType);

        // The test holds the main thread: the main looper runs nothing until it is idled.
        // A slow start may already have been reported as one blocked stretch: running the looper once ends it.
        ConfigManager.getConfig().setAnrTimeoutMs(400);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        File anrBefore = AnrHandler.getLastAnrDir();
        long deadline = System.currentTimeMillis() + 30_000;
        while (AnrHandler.getLastAnrDir() == anrBefore && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        File anr = AnrHandler.getLastAnrDir();
        assertNotNull(anr);
        assertNotEquals(anrBefore, anr);
        assertTrue(FileUtils.readFile(new File(anr, "main_stack.txt")).contains("crashAndBlockedMainLooperLeaveTheirReports"));
        assertEquals(CrashType.ANR, CrashSummary.loadFromDirectory(anr).mCrashType);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
