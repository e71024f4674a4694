package com.ss.android.ugc.aweme.lego;

import android.app.Application;
import android.content.Context;

import com.ss.android.ugc.aweme.lego.boot.BootMonitor;
import com.ss.android.ugc.aweme.lego.boot.BootStageListener;
import com.ss.android.ugc.aweme.lego.boot.BootState;
import com.ss.android.ugc.aweme.lego.boot.ColdBootStage;
import com.ss.android.ugc.aweme.lego.component.LegoComponent;
import com.ss.android.ugc.aweme.lego.component.ProcessInfo;
import com.ss.android.ugc.aweme.lego.component.StageAdapter;
import com.ss.android.ugc.aweme.lego.component.StageListener;
import com.ss.android.ugc.aweme.lego.process.ProcessGuard;
import com.ss.android.ugc.aweme.lego.process.ProcessTarget;
import com.ss.android.ugc.aweme.lego.scheduler.TriggerFactory;
import com.ss.android.ugc.aweme.lego.store.InflateCache;
import com.ss.android.ugc.aweme.lego.store.ServiceCache;
import com.ss.android.ugc.aweme.lego.store.TaskQueue;
import com.ss.android.ugc.aweme.lego.store.TaskScheduler;
import com.ss.android.ugc.aweme.lego.util.ProcessUtils;
import com.ss.android.ugc.trigger.LegoTriggerTask;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lego, the launch task runner. Tasks are collected in a {@link Transaction} and handed over on
 * commit, each to the trigger of its {@link LegoKey} (from its TaskType, or TaskPriority for
 * deferred tasks):
 * <ul>
 * <li>MAIN runs at commit on the calling thread, in registration order, before anything else of
 * the commit is handed on;</li>
 * <li>BACKGROUND goes to the executors at once (serial tasks on one thread, in order);</li>
 * <li>SPARSE is released one task per 50 ms;</li>
 * <li>BOOT_FINISH waits for {@link #onBootFinish()} (or the 15 s boot timeout), then runs one per
 * 50 ms starting 1 s later; after boot it runs at commit;</li>
 * <li>IDLE runs when the main queue is idle after boot;</li>
 * <li>APP_BACKGROUND runs while its trigger is resumed by the foreground tracker;</li>
 * <li>deferred tasks: P0 and NORMAL at once, SPARSE and IDLE after boot, IDLE only once no SPARSE
 * one is left.</li>
 * </ul>
 * A task runs at most once: {@link #runNow} runs it on the caller if it is still waiting, or waits
 * for it if another thread is running it.
 */
public final class LegoManager {

    /** The one manager; the callers name it under all four names. */
    public static final LegoManager INSTANCE = new LegoManager();
    public static final LegoManager instance = INSTANCE;
    public static final LegoManager DEFAULT = INSTANCE;
    public static final LegoManager defaultGroup = INSTANCE;

    public static final TaskScheduler taskScheduler = new TaskScheduler();
    public static final ServiceCache serviceScheduler = new ServiceCache();
    private static final TaskQueue deferredScheduler = new TaskQueue();
    private static final InflateCache requestRecorder = new InflateCache();

    /** Every trigger, by key. Created on the main thread at init. */
    public static final Map<LegoKey, LegoTriggerTask> requestMap = new EnumMap<>(LegoKey.class);

    private static volatile StageAdapter stageAdapter;
    private static volatile StageListener appStageListener;

    /** Told every cold boot stage: the stage adapter first, then the app's listener. */
    public static final StageListener stageListener = new StageListener() {
        @Override
        public void a(ColdBootStage stage) {
            StageAdapter adapter = stageAdapter;
            if (adapter != null && stage != null) {
                adapter.onStage(stage);
            }
            StageListener listener = appStageListener;
            if (listener != null) {
                listener.a(stage);
            }
        }

        @Override
        public void onStage(ColdBootStage stage) {
            a(stage);
        }
    };

    private static volatile Context context;
    private static volatile BootStageListener monitor;
    private static volatile boolean inited;
    private static boolean bootFinished;

    private final List<LegoBaseTask> queued = new ArrayList<>();

    private LegoManager() {
    }

    public static LegoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Init, on the main thread, once per process: stores and triggers are set up, the process mask
     * comes from the component's ProcessTarget, and a WILD or PRISON process is reported to the
     * component's ProcessStarter. Later calls are ignored.
     */
    public static synchronized void a(LegoComponent component) {
        if (inited) {
            return;
        }
        Context appContext = component.a();
        context = appContext;
        ProcessTarget target = component.c();
        int process = target.getProcess();
        ProcessTarget.ProcessMode mode = target.getMode();
        ProcessGuard.setProcessMask(process);

        taskScheduler.init(appContext);
        serviceScheduler.init(appContext);
        deferredScheduler.init(appContext);
        for (LegoKey key : LegoKey.values()) {
            requestMap.put(key, TriggerFactory.createTrigger(key));
        }
        // The sparse and idle request schedulers start when boot finishes (BootState.advance).
        for (Map.Entry<LegoKey, LegoTriggerTask> entry : requestMap.entrySet()) {
            if (entry.getKey() != LegoKey.REQUEST_SPARSE && entry.getKey() != LegoKey.REQUEST_IDLE) {
                entry.getValue().start();
            }
        }
        if (appContext instanceof Application) {
            requestRecorder.register(appContext);
            BootMonitor.register((Application) appContext);
        }
        inited = true;
        if (mode != ProcessTarget.ProcessMode.NORMAL) {
            component.b().execute(new ProcessInfo(ProcessUtils.getProcessName(appContext), process, mode));
        }
    }

    public static void a(StageAdapter adapter) {
        stageAdapter = adapter;
    }

    public static void a(StageListener listener) {
        appStageListener = listener;
    }

    public static StageAdapter getStageAdapter() {
        return stageAdapter;
    }

    public static boolean isInited() {
        return inited;
    }

    public static Context getContext() {
        return context;
    }

    public static BootStageListener getMonitor() {
        return monitor;
    }

    public static void setMonitor(BootStageListener listener) {
        monitor = listener;
    }

    public static TaskScheduler getTaskScheduler() {
        return taskScheduler;
    }

    public static ServiceCache getServiceCache() {
        return serviceScheduler;
    }

    public static TaskQueue getDeferredScheduler() {
        return deferredScheduler;
    }

    public static InflateCache getRequestRecorder() {
        return requestRecorder;
    }

    public static Transaction l() {
        return newTransaction();
    }

    public static Transaction newTransaction() {
        return new Transaction(false);
    }

    public static Transaction newBuilder() {
        return new Transaction(false);
    }

    public static Transaction createRegistrar() {
        return new Transaction(false);
    }

    /**
     * Its LegoTasks run on commit on the calling thread whatever their type; other kinds are
     * handed on as usual.
     */
    public static Transaction createImmediateRegistrar() {
        return new Transaction(true);
    }

    /**
     * Queues a task on the shared manager; {@link #start()} commits everything queued so far in
     * one go, so tasks added together are started together.
     */
    public LegoManager addTask(LegoBaseTask task) {
        if (task != null) {
            synchronized (queued) {
                queued.add(task);
            }
        }
        return this;
    }

    /** Commits the tasks queued with {@link #addTask}. */
    public void start() {
        List<LegoBaseTask> batch;
        synchronized (queued) {
            batch = new ArrayList<>(queued);
            queued.clear();
        }
        if (!batch.isEmpty()) {
            commit(batch, false);
        }
    }

    /**
     * Runs a committed task now on this thread if it has not started; if another thread is running
     * it, waits until it is done; if it already ran, does nothing.
     */
    public static void runNow(LegoTask task) {
        taskScheduler.schedule(task);
    }

    public static void runTask(LegoTask task) {
        runNow(task);
    }

    /**
     * Boot is over (first screen shown): BOOT_FINISH services and tasks, IDLE work and the sparse
     * and idle request schedulers start. Only the first call counts.
     */
    public static void onBootFinish() {
        synchronized (LegoManager.class) {
            if (!inited || bootFinished) {
                return;
            }
            bootFinished = true;
        }
        // The service trigger moves BootState to its END phase, which the task trigger reads.
        requestMap.get(LegoKey.SERVICE_BOOT_FINISH).activate();
        requestMap.get(LegoKey.TASK_BOOT_FINISH).activate();
        requestMap.get(LegoKey.SERVICE_IDLE).activate();
        requestMap.get(LegoKey.TASK_IDLE).activate();
    }

    /** Boot did not report its end within 15 s: its waiting work starts anyway. */
    public static void onBootTimeout() {
        onBootFinish();
    }

    public static boolean isBootFinished() {
        return BootState.isBootFinished();
    }

    public static void resumeTask(LegoKey key) {
        LegoTriggerTask trigger = requestMap.get(key);
        if (trigger != null) {
            trigger.activate();
        }
    }

    public static void pauseTask(LegoKey key) {
        LegoTriggerTask trigger = requestMap.get(key);
        if (trigger != null) {
            trigger.deactivate();
        }
    }

    static void commit(List<LegoBaseTask> tasks, boolean immediate) {
        if (!inited) {
            throw new IllegalStateException("LegoManager is not initialised (AppInitializer.initLego)");
        }
        Map<LegoKey, List<LegoBaseTask>> byKey = new LinkedHashMap<>();
        // MAIN first, so a commit's background tasks never run ahead of its main ones.
        byKey.put(LegoKey.SERVICE_MAIN, new ArrayList<>());
        byKey.put(LegoKey.TASK_MAIN, new ArrayList<>());
        for (LegoKey key : LegoKey.values()) {
            if (!byKey.containsKey(key)) {
                byKey.put(key, new ArrayList<>());
            }
        }
        for (LegoBaseTask task : tasks) {
            if (task instanceof LegoTask
                    && !ProcessGuard.isEnabled() && !ProcessGuard.matchesProcess(task)) {
                continue;
            }
            if (immediate && task instanceof LegoTask) {
                LegoTask legoTask = (LegoTask) task;
                List<LegoBaseTask> one = new ArrayList<>();
                one.add(legoTask);
                taskScheduler.requeueTasks(legoTask.type(), one);
                taskScheduler.schedule(legoTask);
                continue;
            }
            byKey.get(task.triggerType()).add(task);
        }
        for (Map.Entry<LegoKey, List<LegoBaseTask>> entry : byKey.entrySet()) {
            List<LegoBaseTask> batch = entry.getValue();
            if (batch.isEmpty()) {
                continue;
            }
            LegoTriggerTask trigger = requestMap.get(entry.getKey());
            for (LegoBaseTask task : batch) {
                trigger.add(task);
            }
            trigger.flush(batch);
            trigger.onTasksAdded(batch);
        }
    }

    /**
     * Tasks gathered for one commit. register, addTask and a(task) are the same; commit and a()
     * hand them to Lego.
     */
    public static final class Transaction {
        private final boolean immediate;
        private final List<LegoBaseTask> tasks = new ArrayList<>();

        Transaction(boolean immediate) {
            this.immediate = immediate;
        }

        public Transaction addTask(LegoBaseTask task) {
            if (task != null) {
                tasks.add(task);
            }
            return this;
        }

        public Transaction register(LegoBaseTask task) {
            return addTask(task);
        }

        public Transaction a(LegoBaseTask task) {
            return addTask(task);
        }

        public void commit() {
            List<LegoBaseTask> batch = new ArrayList<>(tasks);
            tasks.clear();
            LegoManager.commit(batch, immediate);
        }

        public void a() {
            commit();
        }
    }
}
