/*
 * Runs the performance launch tasks directly and checks the state they leave in shared static
 * objects: DoFrameMonitor's frame and drop counts, the booster's thread priority under a settings
 * flag, ApmContext's started flag with Apm6Bootstrap's listeners, and PerformanceConfig's level.
 * Counters are read before each step and compared after, because this state is shared between
 * tests. The settings change made for the booster is reset in a finally block.
 */
package com.tiktok.tv.legacy.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Process;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm6.Apm6Bootstrap;
import com.bytedance.common.jato.JatoXL;
import com.bytedance.ies.abmock.SettingsManager;
import com.google.gson.JsonParser;
import com.bytedance.monitor.collector.DoFrameMonitor;
import com.ss.android.ugc.aweme.legoImp.task.InitApmTask;
import com.ss.android.ugc.aweme.performance.PerformanceConfig;
import com.ss.android.ugc.aweme.tv.task.TvPerformanceInitTask;
import com.tiktok.tv.legacy.JatoBooster;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The performance launch tasks do their work: the fluency monitor counts frames and dropped ones
 * (a gap of more than two frame periods, which with boosting asks for a CPU boost); the APM start
 * marks monitoring started and passes config changes to the listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerformanceTasksTest {

    @Test
    public void fluencyMonitorCountsFramesAndDrops() {
        // Frame count before the task starts; idling the main looper for 100 ms lets frame
        // callbacks run, so the count must grow.
        long frames = DoFrameMonitor.INSTANCE.getFrameCount();
        new InitFluencyTask().run(RuntimeEnvironment.getApplication());
        assertTrue(DoFrameMonitor.isStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DoFrameMonitor.stop();
        assertTrue(DoFrameMonitor.INSTANCE.getFrameCount() > frames);

        long dropped = DoFrameMonitor.INSTANCE.getDroppedFrameCount();
        DoFrameMonitor.setBoostEnabled(true);
        // Worked case with P = FRAME_NANOS: from 1e9 ns to 1e9 + 2P the gap is exactly two
        // periods, not more, so no drop; the next frame at 1e9 + 5P comes 3P later, above two
        // periods, so one drop is counted and, with boosting on, a CPU boost is requested.
        DoFrameMonitor.onFrame(1_000_000_000L);
        DoFrameMonitor.onFrame(1_000_000_000L + 2 * DoFrameMonitor.FRAME_NANOS);
        assertEquals(dropped, DoFrameMonitor.INSTANCE.getDroppedFrameCount());
        DoFrameMonitor.onFrame(1_000_000_000L + 5 * DoFrameMonitor.FRAME_NANOS);
        assertEquals(dropped + 1, DoFrameMonitor.INSTANCE.getDroppedFrameCount());
        assertTrue(JatoXL.isCpuBoosting());
    }

    @Test
    public void bigCoreBindingRaisesTheRenderThreadToTheHighestPriority() throws Exception {
        // The render optimisation flag turns big-core binding on; the finally block resets
        // settings to an empty object so later tests see defaults.
        SettingsManager.getInstance().updateSettings(
                JsonParser.parseString("{\"tv_android_startup_booster_render_optimize\": true}").getAsJsonObject());
        // named makes sure the thread is running before applySettings looks for it; done keeps it
        // alive until its priority has been read.
        CountDownLatch named = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        Thread render = new Thread(() -> {
            named.countDown();
            try {
                done.await();
            } catch (InterruptedException ignored) {
            }
        }, "RenderThread");
        render.start();
        named.await();
        try {
            JatoBooster.INSTANCE.applySettings();
            // -20 is the most favourable Linux nice value, that is, the highest thread priority.
            assertEquals(-20, Process.getThreadPriority(JatoBooster.getBigCoreTid()));
        } finally {
            done.countDown();
            SettingsManager.getInstance().updateSettings(JsonParser.parseString("{}").getAsJsonObject());
        }
    }

    @Test
    public void apmStartMarksMonitoringStartedAndNotifiesConfigListeners() throws Exception {
        List<JSONObject> seen = new ArrayList<>();
        Apm6Bootstrap.addListener(seen::add);
        new InitApmTask().run(RuntimeEnvironment.getApplication());
        assertTrue(ApmContext.isStarted());

        JSONObject config = new JSONObject().put("fps", true);
        Apm6Bootstrap.notifyListeners(config);
        // JSONObject does not override equals, so this passes only if the very same object reached
        // the listener.
        assertTrue(seen.contains(config));
    }

    @Test
    public void performanceLevelFollowsMemoryAndCores() {
        new TvPerformanceInitTask().run(RuntimeEnvironment.getApplication());
        int level = PerformanceConfig.getPerfLevel();
        // The level under Robolectric depends on the memory and cores it reports, so only the
        // range is checked, together with the perf level matching the device level.
        assertTrue(level >= PerformanceConfig.LOW && level <= PerformanceConfig.HIGH);
        assertEquals(level, PerformanceConfig.getDeviceLevel());

        // Boundary cases of levelFor(memory bytes, cores): 1 GB is LOW even with 8 cores; 2 GB
        // with 8 cores, or 4 GB with only 2 cores, is MIDDLE; 4 GB with 4 cores is HIGH.
        long gb = 1024L * 1024L * 1024L;
        assertEquals(PerformanceConfig.LOW, PerformanceConfig.levelFor(gb, 8));
        assertEquals(PerformanceConfig.MIDDLE, PerformanceConfig.levelFor(2 * gb, 8));
        assertEquals(PerformanceConfig.MIDDLE, PerformanceConfig.levelFor(4 * gb, 2));
        assertEquals(PerformanceConfig.HIGH, PerformanceConfig.levelFor(4 * gb, 4));
    }
}
