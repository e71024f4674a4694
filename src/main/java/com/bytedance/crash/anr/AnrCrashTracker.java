/*
 * Tracks one ANR occurrence in a directory named after its start time, combining two inputs: a
 * signal event and the appearance of a trace file. Each accepted event raises a pending counter
 * and records its time. It then refreshes the collected stacks, passes the trace contents to every
 * registered ANR callback, and lowers the counter again through tryFinish. When the counter
 * reaches zero, a missing trace time is looked up through the trace finder. Then either a delayed
 * finish is scheduled or, after a timeout, the ANR is finished at once and its directory removed.
 */
package com.bytedance.crash.anr;

import android.os.Process;
import android.text.TextUtils;

import com.bytedance.crash.CrashDataCallback;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.crash.core.NpthCore;
import com.bytedance.crash.core.NpthInstance;
import com.bytedance.crash.crash.CrashPaths;
import com.bytedance.crash.jni.NativeBridge;
import com.bytedance.crash.runtime.RuntimeTaskRunner;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.JsonUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AnrCrashTracker {
    /**
     * Time of the signal event; 0 means none has been accepted yet, which hasRecord and the
     * timeout logic test.
     */
    private long anrSignalTime;
    /**
     * Timestamp parsed from the trace file name; 0 means no trace file has been read yet.
     */
    private long traceTime;
    private volatile boolean timedOut;
    private JSONArray stacks;
    private final AnrTraceFinder traceFinder;
    private final long startTime;
    private final File anrDir;
    /**
     * Counts accepted events not yet settled by tryFinish: each handle method raises it and each
     * tryFinish lowers it. Once it falls below zero, later events are refused.
     */
    private final AtomicInteger pendingEvents;
    private final AnrTimestamps timestamps;
    private final AnrDataCollector collector;
    private final Runnable timeoutTask;

    AnrCrashTracker(AnrTraceFinder traceFinder, File dir, long startTime, boolean collectTrace) {
        this.traceFinder = traceFinder;
        this.startTime = startTime;
        // Times the directory lookup so the elapsed milliseconds can be recorded as step 1; this
        // is skipped when it took no measurable time.
        long whole = System.currentTimeMillis();
        this.anrDir = dirFor(dir, startTime);
        long millis = System.currentTimeMillis() - whole;
        this.pendingEvents = new AtomicInteger(0);
        this.timestamps = new AnrTimestamps(this.anrDir);
        if (millis > 0) {
            this.timestamps.markStep(1, millis);
        }
        this.timestamps.markCrashTime(4, startTime);
        this.collector = AnrDataCollector.create(this.anrDir, startTime, collectTrace, this.timestamps);
        // Kept as a field so the delayed path can cancel this same instance with
        // RuntimeTaskRunner.remove.
        this.timeoutTask = new Runnable() {
            @Override
            public final void run() {
                AnrCrashTracker.this.onTimeout();
            }
        };
    }

    final boolean hasRecord(boolean forSignal) {
        if (forSignal) {
            return this.anrSignalTime != 0;
        } else {
            return this.traceTime != 0;
        }
    }

    /**
     * Immediate path: an accepted event refreshes stacks, reports the trace contents when a file
     * came with the event, then is settled through tryFinish.
     */
    final void onAnrEvent(long time, boolean isSignal, File file) {
        if (handleAnrEvent(time, isSignal, file)) {
            updateStacks();
            if (file != null) {
                notifyCallbacks(movedTraceFile(file));
            }
            tryFinish();
        }
    }

    /**
     * Same sequence as onAnrEvent, except that acceptance arms or cancels the trace timeout
     * instead of writing the marker file.
     */
    final void onAnrEventDelayed(long time, boolean isSignal, File file) {
        if (handleAnrEventDelayed(time, isSignal, file)) {
            updateStacks();
            if (file != null) {
                notifyCallbacks(movedTraceFile(file));
            }
            tryFinish();
        }
    }

    /** The trace file, or where it was moved in the ANR directory once it is gone from its path. */
    private File movedTraceFile(File file) {
        return file.exists() ? file : new File(this.anrDir, AnrStateProvider.getTraceFileName());
    }

    private boolean handleAnrEvent(long time, boolean isSignal, File file) {
        // The increment comes first, so even a refused event changes the counter; after the
        // timeout cleanup the counter is -1, so this yields 0 and the event is dropped.
        if (this.pendingEvents.incrementAndGet() <= 0) {
            return false;
        }
        if (isSignal) {
            try {
                // Empty marker file in the ANR directory; a failure to create it is ignored.
                new File(this.anrDir, "new_anr").createNewFile();
            } catch (Exception e) {
            }
            synchronized (this) {
                this.anrSignalTime = time;
            }
            this.timestamps.markStep(2, time);
        } else {
            synchronized (this) {
                // readTimestamp also moves the file into the ANR directory, which is why callers
                // look it up again through movedTraceFile.
                this.traceTime = readTimestamp(file);
            }
            this.timestamps.markStep(3, time);
        }
        return true;
    }

    private boolean handleAnrEventDelayed(long time, boolean isSignal, File file) {
        if (this.pendingEvents.incrementAndGet() <= 0) {
            return false;
        }
        if (isSignal) {
            synchronized (this) {
                this.anrSignalTime = time;
            }
            this.timestamps.markStep(2, time);
            // Give the trace file a limited time to show up before finishing anyway.
            if (this.traceTime == 0) {
                RuntimeTaskRunner.postDelayed(this.timeoutTask, 35000L);
            }
        } else {
            // A trace arriving after the signal cancels the pending timeout; if the trace arrives
            // first, no timeout was posted.
            if (this.anrSignalTime != 0) {
                RuntimeTaskRunner.remove(this.timeoutTask);
            }
            synchronized (this) {
                this.traceTime = readTimestamp(file);
            }
            this.timestamps.markStep(3, time);
        }
        return true;
    }

    private void updateStacks() {
        this.stacks = this.collector.collectStacks();
    }

    private void onTimeout() {
        // The counter is raised before tryFinish lowers it, so the timeout adds no net count and
        // finishes only when no real event is still pending.
        this.timedOut = true;
        this.pendingEvents.incrementAndGet();
        tryFinish();
    }

    // Runs once no event is pending; looks up the trace file if none was seen yet.
    private void tryFinish() {
        if (this.pendingEvents.decrementAndGet() <= 0) {
            this.timestamps.markStep(13);
            if (this.traceTime == 0) {
                File traceFile = this.traceFinder.findTraceFile(Process.myPid(), this.startTime);
                synchronized (this) {
                    this.traceTime = readTimestamp(traceFile);
                }
            }
            if (this.traceTime != 0) {
                NativeBridge.g();
                // With a known trace time, finishing is deferred by 120000 through the runner
                // instead of done immediately.
                RuntimeTaskRunner.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AnrHandler.onAnrFinished();
                    }
                }, 120000L);
            } else if (this.timedOut) {
                AnrHandler.onAnrFinished();
                // Trace: a timeout with nothing pending leaves the counter at 0, this drops it to
                // -1 and the directory is deleted; later events then see 0 and are refused.
                if (this.pendingEvents.decrementAndGet() < 0) {
                    FileUtils.delete(this.anrDir);
                }
            }
        }
    }

    private long readTimestamp(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // The name is parsed before the rename, and the timestamp is returned even if renameTo
        // fails.
        long timestamp = AnrTraceFinder.parseTimestamp(file.getName());
        file.renameTo(new File(this.anrDir, AnrStateProvider.getTraceFileName()));
        return timestamp;
    }

    private void notifyCallbacks(File file) {
        String content = FileUtils.readFile(file);
        // Empty or unreadable contents mean no callback of any instance is called.
        if (!TextUtils.isEmpty(content)) {
            Iterator<NpthInstance> it = NpthCore.getInstances().iterator();
            while (it.hasNext()) {
                dispatchCallbacks(it.next(), content);
            }
        }
    }

    private void dispatchCallbacks(NpthInstance provider, String description) {
        for (ICrashCallback onCrash : provider.getCallbackManager().getCrashCallbacks(CrashType.ANR)) {
            // Each callback is isolated, so a throwing one does not stop the rest or the data
            // step.
            try {
                onCrash.onCrash(CrashType.ANR, description, null);
            } catch (Throwable th) {
            }
        }
        List<CrashDataCallback> dataCallbacks = provider.getCallbackManager().getDataCallbacks();
        // Builds the extra payload only when data callbacks exist. It holds all thread stacks read
        // from the ANR directory and the collector's data, each added only when non-empty; a
        // failure leaves the object partly filled.
        if (dataCallbacks.size() != 0) {
            JSONObject crashData = new JSONObject();
            try {
                JSONObject json = ThreadDump.create(this.anrDir, Process.myPid()).toJson();
                if (!JsonUtils.isEmpty(json)) {
                    crashData.put("all_thread_stacks", json);
                }
                String data = this.collector.getData();
                if (!TextUtils.isEmpty(data)) {
                    crashData.put("data", data);
                }
            } catch (Throwable ignored) {
            }
            for (CrashDataCallback callback : dataCallbacks) {
            }
        }
    }

    private static File dirFor(File file, long startTime) {
        // Nested as dir/ANR dir name/startTime; for example, startTime 12345 gives a leaf
        // directory named 12345.
        return FileUtils.getFile(FileUtils.getFile(file, CrashPaths.getAnrDirName()), String.valueOf(startTime));
    }

    /**
     * True when two times differ by at most 35000, the same span the delayed path waits for a
     * trace; for example, 1000 and 36000 are within it, but 1000 and 36001 are not.
     */
    static boolean isWithinWindow(long a, long b) {
        return Math.abs(a - b) <= 35000;
    }
}
