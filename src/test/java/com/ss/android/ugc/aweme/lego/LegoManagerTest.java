/*
 * Drives LegoManager, the process-wide task scheduler, after the set-up AppInitializer.initLego
 * gives it, and checks when and on which thread each task type runs. Rec is a LegoTask that
 * records its thread and run count, appends its name to a shared log and counts down a latch;
 * Deferred is a LegoDeferredTask that takes a start number from the static SEQ counter and keeps
 * the boolean it was given. Tests register tasks through registrars, transactions or builders,
 * commit, then move the main looper with Robolectric's shadow and wait on latches. Only one test
 * calls onBootFinish, and it checks both the waiting before it and the release after it.
 */
package com.ss.android.ugc.aweme.lego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.ss.android.ugc.aweme.lego.boot.BootMonitor;
import com.ss.android.ugc.aweme.lego.boot.BootState;
import com.ss.android.ugc.aweme.lego.boot.ColdBootStage;
import com.ss.android.ugc.aweme.lego.component.StageDescriptor;
import com.ss.android.ugc.aweme.app.startup.AppInitializer;
import com.ss.android.ugc.aweme.lego.process.ProcessGuard;
import com.ss.android.ugc.aweme.utils.LegoTaskHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Lego scheduler as the Application drives it: one process-wide manager, so the boot-phase
 * rules are checked in one test (boot can finish only once per process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegoManagerTest {

    /**
     * Start counter shared by every Deferred; comparing startSeq values shows which request began
     * first.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * The Application's own set-up: process mapping, process starter and run-state listener.
     */
    @Before
    public void initLego() {
        // Repeated before each test on the same process-wide manager, so state one test leaves,
        // such as boot having finished, is still there for the next.
        AppInitializer.initLego(RuntimeEnvironment.getApplication());
    }

    @Test
    public void mainTasksRunAtCommitBeforeTheCommitsBackgroundTasks() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        Rec bg = new Rec("bg", TaskType.BACKGROUND, log);
        Rec main1 = new Rec("main1", TaskType.MAIN, log);
        Rec main2 = new Rec("main2", TaskType.MAIN, log);
        Thread caller = Thread.currentThread();

        // MAIN tasks are expected to run synchronously inside commit, so their thread is already
        // set when commit returns; the BACKGROUND task goes to another thread and is awaited.
        LegoManager.createRegistrar().register(bg).register(main1).register(main2).commit();

        // Both MAIN tasks ran inside commit, on the caller, in registration order.
        assertEquals(caller, main1.thread);
        assertEquals(caller, main2.thread);
        assertTrue(bg.done.await(5, TimeUnit.SECONDS));
        assertNotEquals(caller, bg.thread);
        // bg is registered first but logs last: commit runs its MAIN tasks before the background
        // work gets going.
        assertEquals(java.util.Arrays.asList("main1", "main2", "bg"), log);
        // Committed once, run once: running a finished task again does nothing.
        LegoManager.runNow(main1);
        assertEquals(1, main1.runs.get());
    }

    @Test
    public void serialBackgroundTasksRunOneAfterAnotherInOrder() throws Exception {
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        List<Rec> tasks = new ArrayList<>();
        LegoManager.Transaction tx = LegoManager.newTransaction();
        for (int i = 0; i < 5; i++) {
            Rec task = new Rec("s" + i, TaskType.BACKGROUND, log);
            // serialExecute returns true for all five, so they share one ordered queue; the 5 ms
            // sleep would let tasks overtake each other if they ran in parallel.
            task.serial = true;
            task.sleepMs = 5;
            tasks.add(task);
            tx.addTask(task);
        }
        tx.commit();
        for (Rec task : tasks) {
            assertTrue(task.done.await(5, TimeUnit.SECONDS));
        }
        assertEquals(java.util.Arrays.asList("s0", "s1", "s2", "s3", "s4"), log);
        // First and last task on the same thread shows the serial tasks share one worker.
        assertEquals(tasks.get(0).thread, tasks.get(4).thread);
    }

    @Test
    public void taskForAnotherProcessIsDropped() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        Rec other = new Rec("push-only", TaskType.MAIN, log);
        other.target = 2; // the :push process
        Rec here = new Rec("here", TaskType.MAIN, log);
        // Mask 1 stands for the main process in this check, and other's target of 2 does not match
        // it; the mask is reset to 0 in finally so it does not leak into other tests.
        ProcessGuard.setProcessMask(1); // the main process
        try {
            // Both tasks are MAIN, so whatever runs has run by the time start returns and the log
            // can be checked at once.
            LegoManager.getInstance().addTask(other).addTask(here).start();
        } finally {
            ProcessGuard.setProcessMask(0);
        }
        assertEquals(Collections.singletonList("here"), log);
    }

    @Test
    public void mainServiceRunsAtCommitOnlyOnce() {
        AtomicInteger inits = new AtomicInteger();
        LegoService service = new LegoService() {
            @Override
            public void init(Context context) {
                inits.incrementAndGet();
            }

            @Override
            public TaskType type() {
                return TaskType.MAIN;
            }

            @Override
            public String getTaskName() {
                // The name depends on the instance, so both commits hand over the same service
                // under the same name.
                return "svc-" + System.identityHashCode(this);
            }
        };
        LegoManager.newBuilder().addTask(service).commit();
        LegoManager.newBuilder().addTask(service).commit();
        // The same service committed through two builders is initialized once.
        assertEquals(1, inits.get());
    }

    @Test
    public void sparseAndIdleTasksWaitForTheMainLooperThenRunOffIt() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        Rec sparse1 = new Rec("sparse1", TaskType.SPARSE, log);
        Rec sparse2 = new Rec("sparse2", TaskType.SPARSE, log);
        Rec idle = new Rec("idle", TaskType.IDLE, log);
        LegoManager.createRegistrar().register(sparse1).register(sparse2).register(idle).commit();
        // Gives any other thread time to run something early before asserting the log is still
        // empty.
        Thread.sleep(100);
        assertTrue("nothing runs inside commit", log.isEmpty());

        // SPARSE tasks are released one per main-looper message, 50 ms apart.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sparse1.done.await(5, TimeUnit.SECONDS));
        assertEquals(1, sparse2.done.getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(sparse2.done.await(5, TimeUnit.SECONDS));
        assertTrue(idle.done.await(5, TimeUnit.SECONDS));
        Thread main = Looper.getMainLooper().getThread();
        // The main looper releases these tasks, but neither runs on the main thread.
        assertNotEquals(main, sparse1.thread);
        assertNotEquals(main, idle.thread);
    }

    @Test
    public void appBackgroundTasksWaitUntilTheirTriggerIsResumed() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        Rec task = new Rec("appbg", TaskType.APP_BACKGROUND, log);
        // Pausing the APP_BACKGROUND key holds such tasks even through two simulated seconds;
        // resumeTask releases them on the next looper turn.
        LegoManager.pauseTask(LegoKey.TASK_APP_BACKGROUND);
        LegoManager.createRegistrar().register(task).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(task.done.await(200, TimeUnit.MILLISECONDS));

        LegoManager.resumeTask(LegoKey.TASK_APP_BACKGROUND);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.done.await(5, TimeUnit.SECONDS));
        assertNotEquals(Looper.getMainLooper().getThread(), task.thread);
    }

    @Test
    public void appBackgroundTasksWaitWhileTheAppIsInTheForeground() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        Rec task = new Rec("appbg", TaskType.APP_BACKGROUND, log);
        // BootMonitor follows the activity lifecycle; while the set-up activity is in the
        // foreground, the APP_BACKGROUND task must wait.
        BootMonitor.register(RuntimeEnvironment.getApplication());
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        LegoManager.createRegistrar().register(task).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(task.done.await(200, TimeUnit.MILLISECONDS));

        // The last screen stops: the app is in the background, where these tasks run.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void immediateRegistrarRunsAnyTypeNowOnTheCaller() {
        List<String> log = new CopyOnWriteArrayList<>();
        Rec trim = new Rec("trim", TaskType.BOOT_FINISH, log);
        // The immediate registrar does not hold BOOT_FINISH tasks: the task runs synchronously on
        // the calling thread.
        LegoManager.createImmediateRegistrar().register(trim).commit();
        assertEquals(Thread.currentThread(), trim.thread);
    }

    /**
     * Before boot finishes BOOT_FINISH tasks and SPARSE/IDLE requests wait; a waiting task can be
     * pulled forward by name; after onBootFinish they run 1 s later, IDLE requests only once no
     * SPARSE request is waiting, and the cold boot stages are reported.
     */
    @Test
    public void bootFinishPhaseReleasesWaitingWork() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        // Precondition: boot has not finished; this test is the one that finishes it, and boot
        // cannot finish again in this process.
        assertFalse(BootState.isBootFinished());

        Rec late = new Rec("late", TaskType.BOOT_FINISH, log);
        Rec pulled = new Rec("pulled", TaskType.BOOT_FINISH, log);
        Deferred p0 = new Deferred(TaskPriority.P0);
        Deferred sparse = new Deferred(TaskPriority.SPARSE);
        // Keeps the SPARSE request running for a while after it starts, so its start and the IDLE
        // request's start are not back to back.
        sparse.sleepMs = 300;
        Deferred idle = new Deferred(TaskPriority.IDLE);
        LegoManager.Transaction tx = LegoManager.createRegistrar();
        tx.register(late).register(p0).register(sparse).register(idle);
        // Registered under the name pulled-task so runAndRemoveTask can find it while it waits for
        // boot.
        LegoTaskHelper.registerTask(tx, pulled, "pulled-task");
        tx.commit();

        // P0 requests run at once, off the main thread, told that this is a cold boot.
        assertTrue(p0.done.await(5, TimeUnit.SECONDS));
        // flag holds the boolean passed to initialize; the test expects true for this cold boot.
        assertTrue(p0.flag);
        // Waits until the IDLE request is queued in the deferred scheduler before moving the
        // looper clock.
        waitFor(() -> LegoManager.getDeferredScheduler().hasPending(TaskPriority.IDLE));

        // Three simulated seconds pass, yet BOOT_FINISH, SPARSE and IDLE work all stay held while
        // boot is unfinished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(late.done.await(200, TimeUnit.MILLISECONDS));
        assertEquals(1, sparse.latch.getCount());
        assertEquals(1, idle.latch.getCount());

        // A screen that needs the task now runs it on its own thread.
        LegoTaskHelper.runAndRemoveTask(LegoManager.instance, "pulled-task");
        assertEquals(Thread.currentThread(), pulled.thread);

        LegoManager.onBootFinish();
        assertTrue(BootState.isBootFinished());
        // At onBootFinish only COLD_BOOT_END is reported; the short and long end stages need more
        // looper time.
        assertEquals(Collections.singletonList(ColdBootStage.COLD_BOOT_END), stages());
        // Up to 40 rounds of 500 ms looper time plus 50 ms real sleep, because the release is
        // driven by looper messages while the tasks run on other threads.
        for (int i = 0; i < 40 && (late.done.getCount() > 0 || idle.latch.getCount() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertTrue(late.done.await(1, TimeUnit.SECONDS));
        assertTrue(sparse.latch.await(1, TimeUnit.SECONDS));
        assertTrue(idle.latch.await(1, TimeUnit.SECONDS));
        // SEQ hands out rising numbers, so a larger startSeq means the request began later.
        assertTrue("idle request started before the sparse one", idle.startSeq > sparse.startSeq);
        // The pulled task ran once, before boot finished, and the release did not run it again.
        assertEquals(1, pulled.runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(stages().contains(ColdBootStage.COLD_BOOT_END_SHORT));
        assertTrue(stages().contains(ColdBootStage.COLD_BOOT_END_LONG));
        // AppInitializer's listener keeps the last stage reached by the main process.
        assertEquals(ColdBootStage.COLD_BOOT_END_LONG.ordinal(),
                AppInitializer.getRunStateKeva().getInt("runstate", -1));

        // After boot a BOOT_FINISH task no longer waits.
        Rec after = new Rec("after", TaskType.BOOT_FINISH, log);
        // With boot finished, the new BOOT_FINISH task completes within the await without the
        // looper being advanced.
        LegoManager.createRegistrar().register(after).commit();
        assertTrue(after.done.await(5, TimeUnit.SECONDS));
    }

    /**
     * Maps the stage adapter's descriptors to their stages, keeping the adapter's order.
     */
    private static List<ColdBootStage> stages() {
        List<ColdBootStage> out = new ArrayList<>();
        for (StageDescriptor d : LegoManager.getStageAdapter().stages()) {
            out.add(d.getStage());
        }
        return out;
    }

    private interface Cond {
        boolean ok();
    }

    /**
     * Polls every 20 ms for up to 100 tries, about 2 s, then asserts once more so a timeout fails
     * the test.
     */
    private static void waitFor(Cond cond) throws InterruptedException {
        for (int i = 0; i < 100 && !cond.ok(); i++) {
            Thread.sleep(20);
        }
        assertTrue(cond.ok());
    }

    /**
     * The log append comes after the optional sleep, so the log shows finish order; thread is set
     * first, so it is known even if the sleep is interrupted.
     */
    static final class Rec implements LegoTask {
        final String name;
        final TaskType type;
        final List<String> log;
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger runs = new AtomicInteger();
        /**
         * Volatile because the worker thread writes it and the test thread reads it.
         */
        volatile Thread thread;
        boolean serial;
        int target = 1048575;
        long sleepMs;

        Rec(String name, TaskType type, List<String> log) {
            this.name = name;
            this.type = type;
            this.log = log;
        }

        @Override
        public void run(Context context) {
            thread = Thread.currentThread();
            runs.incrementAndGet();
            if (sleepMs > 0) {
                try {
                    Thread.sleep(sleepMs);
                } catch (InterruptedException ignored) {
                }
            }
            log.add(name);
            done.countDown();
        }

        @Override
        public TaskType type() {
            return type;
        }

        @Override
        public boolean serialExecute() {
            return serial;
        }

        @Override
        public int targetProcess() {
            return target;
        }
    }

    /**
     * done is the same latch object as latch, so either name waits for initialize to end.
     */
    static final class Deferred implements LegoDeferredTask {
        final TaskPriority priority;
        final CountDownLatch latch = new CountDownLatch(1);
        final CountDownLatch done = latch;
        volatile int startSeq;
        volatile boolean flag;
        long sleepMs;

        Deferred(TaskPriority priority) {
            this.priority = priority;
        }

        @Override
        public TaskPriority getStage() {
            return priority;
        }

        @Override
        public void initialize(Context context, boolean z) {
            // Taken at the start of initialize, before the sleep, so it orders starts rather than
            // finishes.
            startSeq = SEQ.incrementAndGet();
            flag = z;
            if (sleepMs > 0) {
                try {
                    Thread.sleep(sleepMs);
                } catch (InterruptedException ignored) {
                }
            }
            latch.countDown();
        }
    }
}
