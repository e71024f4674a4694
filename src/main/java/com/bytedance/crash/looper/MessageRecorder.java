package com.bytedance.crash.looper;

import android.os.SystemClock;

import com.bytedance.crash.entity.LooperMessageInfo;
import com.bytedance.crash.jni.NativeBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the printer callbacks from the {@link LooperPrinterHook} and figures out, from timestamps,
 * how long each message ran and how long the looper sat idle between messages.
 */
public final class MessageRecorder {
    /**
     * The message now running. It is reset to defaults at each end callback.
     */
    private final MessageTiming current;
    /**
     * The last finished message. Its end stamp is where the next idle gap begins.
     */
    private final MessageTiming previous;
    private final LongestMessageTracker nestedMonitor;
    private final IdleRecorder idleMonitor;
    private final CpuRecorder cpuMonitor;
    /**
     * True between a start callback and its end. Snapshots use it to choose between message and
     * idle.
     */
    private boolean running;

    private final MessageRing history;

    /**
     * Holds one boundary point of a message: its string, CPU time and uptime.
     */
    static final class MessageStamp {
        private long cpuTime;
        private String message;
        private long uptime;

        MessageStamp() {
            // A new stamp gets the same defaults as a reset: zero times and "no message running".
            copyFrom(null);
        }

        final void copyFrom(MessageStamp that) {
            if (that != null) {
                this.cpuTime = that.cpuTime;
                this.uptime = that.uptime;
                this.message = that.message;
                return;
            }
            // Zero times mark a stamp as unset, and elapsed() treats zero as missing.
            this.cpuTime = 0;
            this.uptime = 0;
            this.message = "no message running";
        }

        final void update(String name, long cpu, long wall) {
            this.message = name;
            this.cpuTime = cpu;
            this.uptime = wall;
        }
    }

    /**
     * Pairs up the start and end {@link MessageStamp}s of one message (or one idle period), and
     * can work out its CPU and wall durations.
     */
    class MessageTiming {
        protected final MessageStamp begin;
        protected final MessageStamp end;

        MessageTiming() {
            this.begin = new MessageStamp();
            this.end = new MessageStamp();
        }

        /**
         * Write this record's durations and type into the next slot of the history ring.
         */
        void prepareNext() {
            // history belongs to the enclosing recorder, so each call takes a slot and may
            // overwrite the oldest record.
            fillMessageInfo(history.nextEntry());
        }

        /**
         * Mirror another record's stamps into this one.
         */
        void copyFrom(MessageTiming other) {
            this.begin.copyFrom(other == null ? null : other.begin);
            this.end.copyFrom(other == null ? null : other.end);
        }

        /**
         * Copy this record's durations and type into a LooperMessageInfo.
         */
        final void fillMessageInfo(LooperMessageInfo info) {
            info.duration = getWallDuration();
            info.cpuDuration = getCpuDuration();
            info.message = getMessage();
            // count is the recorder's current run length, not a property of this record.
            info.count = MessageRecorder.this.getNestedDepth();
            info.type = getType();
        }

        /**
         * @return 8 when this record ran over 300 ms, else 2
         */
        int getType() {
            if (exceedsLimit(null)) {
                return 8;
            }
            return 2;
        }

        /**
         * Whether the wall duration of this record, plus that of the other one if given, is over
         * 300 ms.
         */
        final boolean exceedsLimit(MessageTiming other) {
            long duration = getWallDuration();
            if (other != null) {
                // With a second record, the limit applies to the sum: 200 + 150 = 350 ms is over
                // the limit.
                duration += other.getWallDuration();
            }
            // The limit is strict: 300 ms stays type 2, and 301 ms becomes type 8.
            return duration > 300;
        }

        /**
         * Turn two timestamps into elapsed time. Either stamp missing means there is nothing to
         * measure, return 0.
         */
        private static long elapsed(long begin, long end) {
            // A half-set record reads 0. With begin 0 and end 5000, the result is 0, not 5000.
            if (begin == 0 || end == 0) {
                return 0;
            }
            return end - begin;
        }

        /**
         * @return elapsed wall-clock time in this message (or idle period)
         */
        final long getWallDuration() {
            return elapsed(this.begin.uptime, this.end.uptime);
        }

        /**
         * @return elapsed CPU time in this message (or idle period)
         */
        final long getCpuDuration() {
            return elapsed(this.begin.cpuTime, this.end.cpuTime);
        }

        /**
         * @return the message string
         */
        private String getMessage() {
            return this.begin.message;
        }
    }

    /**
     * Tracks the idle stretch between two messages, the time after one message ends and before
     * the next one starts.
     */
    final class IdleRecorder extends MessageTiming {
        /**
         * Read the idle window off the two records either side of it.
         *
         * @param endRecord record ending the idle period (the message now starting)
         * @param beginRecord record starting the idle period (previous message end)
         */
        final void recordIdle(MessageTiming endRecord, MessageTiming beginRecord) {
            // The gap runs from the previous message's end to this message's begin. Before any
            // message has ended, previous has zero times, so the gap is 0.
            this.begin.copyFrom(beginRecord.end);
            this.end.copyFrom(endRecord.begin);
            // Set after the copy, because the copy carries the previous message's end string.
            this.begin.message = "no message running";
        }

        @Override
        final int getType() {
            // Idle records are type 0 whatever their length.
            return 0;
        }
    }

    /**
     * Merges a run of short messages in a row into one record, from the first one's start to the
     * last one's end, keeps the longest of them, and counts them.
     */
    final class LongestMessageTracker extends MessageTiming {
        private final MessageTiming longestMessage;
        private int depth;

        private LongestMessageTracker() {
            this.longestMessage = new MessageTiming();
            this.depth = 0;
        }

        /**
         * Remember the first nested message's start and the last's end, keep whichever of this
         * one or the current biggest component is the slowest, and bump the depth counter.
         * A null record resets the tally.
         */
        @Override
        final void copyFrom(MessageTiming other) {
            if (other == null) {
                super.copyFrom(null);
                this.longestMessage.copyFrom(null);
                this.depth = 0;
                return;
            }
            // The first message sets begin and each later one moves end. With one message tallied,
            // end is still zero, so the tally's wall time is 0.
            if (this.depth == 0) {
                this.begin.copyFrom(other.begin);
            } else {
                this.end.copyFrom(other.end);
            }
            // With >=, a tie makes the later message the longest.
            if (other.getWallDuration() >= this.longestMessage.getWallDuration()) {
                this.longestMessage.copyFrom(other);
            }
            this.depth++;
        }

        /**
         * If anything is tallied, write the longest message into the history and reset the tally.
         */
        @Override
        final void prepareNext() {
            // Nothing is written while no message is tallied.
            if (this.depth > 0) {
                this.longestMessage.prepareNext();
                // The tally is reset after writing, so the same run is never written twice.
                copyFrom(null);
            }
        }

        /**
         * The wall duration of this tally minus the CPU duration of the given record.
         *
         * @param mostRecentMessage the record to compare with
         */
        final long elapsedSince(MessageTiming mostRecentMessage) {
            // Tally wall time against the other record's CPU time: 250 ms wall minus 100 ms CPU
            // gives 150, a positive result.
            return getWallDuration() - mostRecentMessage.getCpuDuration();
        }

        /**
         * @return the length of the current streak of nested messages, 0 if there is none.
         */
        final int getDepth() {
            return depth;
        }
    }

    /**
     * Snapshot of the message running now, or of the idle time since the last one ended.
     */
    final class CpuRecorder extends MessageTiming {
        CpuRecorder() {
        }

        @Override
        final int getType() {
            // A snapshot taken between messages is reported as idle, type 0.
            if (!running) {
                return 0;
            }
            return super.getType();
        }

        /**
         * Start the snapshot at the running message's start (or at the last message's end when
         * none runs) and end it now.
         *
         * @param currentMessageRecord the message (or lack thereof) that is running
         * @param mostRecentMessageRecord the last message to run before this one
         */
        final void recordWithCpu(MessageTiming currentMessageRecord, MessageTiming mostRecentMessageRecord) {
            long now = SystemClock.uptimeMillis();
            long cpu = NativeBridge.readCpuTime(android.os.Process.myPid());
            if (running) {
                this.begin.copyFrom(currentMessageRecord.begin);
            } else {
                // With nothing running, the snapshot spans from the last message's end up to now.
                this.begin.copyFrom(mostRecentMessageRecord.end);
                this.begin.message = "no message running";
            }
            // The end stamp takes begin's text, so the snapshot names the running message or "no
            // message running".
            this.end.update(this.begin.message, cpu, now);
        }
    }

    /**
     * Fixed size buffer of finished message records, writes wrap and overwrite the oldest entry
     * once it fills up.
     */
    static final class MessageRing {
        private final List<LooperMessageInfo> entries;
        private int cursor;
        private final int capacity;

        /**
         * @param cap ignored, the ring always keeps 100 records
         */
        MessageRing(int cap) {
            this.capacity = 100;
            this.entries = new ArrayList<>();
            // The cursor starts at -1, so the first add puts it at 0. It always points at the
            // newest entry.
            this.cursor = -1;
        }

        /**
         * Move to the next slot in the ring and hand back its record to be overwritten.
         * If the ring isn't yet full, a new one is added and returned instead.
         *
         * @return the message info of the next slot.
         */
        final LooperMessageInfo nextEntry() {
            LooperMessageInfo rec;
            if (this.entries.size() == this.capacity) {
                // Once full, the write after the newest slot reuses the next one: after slot 99,
                // the next write reuses slot 0.
                this.cursor = (this.cursor + 1) % this.capacity;
                rec = this.entries.get(this.cursor);
            } else {
                this.cursor++;
                rec = new LooperMessageInfo();
                this.entries.add(rec);
            }
            return rec;
        }

        /**
         * @return the records in the ring, oldest first.
         */
        final List<LooperMessageInfo> getEntries() {
            List<LooperMessageInfo> temp = new ArrayList<>();
            if (this.entries.size() == this.capacity) {
                // Buffer has wrapped, so the oldest entries start just after the cursor
                for (int i = this.cursor + 1; i < this.entries.size(); i++) {
                    temp.add(entries.get(i));
                }
                for (int i = 0; i <= this.cursor; i++) {
                    temp.add(entries.get(i));
                }
            } else {
                // The buffer hasn't wrapped yet, so return it in assembly order
                temp.addAll(this.entries);
            }
            return temp;
        }
    }

    MessageRecorder() {
        this.current = new MessageTiming();
        this.previous = new MessageTiming();
        this.nestedMonitor = new LongestMessageTracker();
        this.idleMonitor = new IdleRecorder();
        this.cpuMonitor = new CpuRecorder();
        this.history = new MessageRing(100);
        this.running = false;
    }

    /**
     * @return a copy of the message history, oldest first.
     */
    public final synchronized List<LooperMessageInfo> getHistory() {
        // The same lock as the printer callbacks, so a reader never sees a record mid-update.
        return this.history.getEntries();
    }

    /**
     * @return a snapshot of the message running at that point, or of the idle time if there
     *         isn't one
     */
    public final synchronized LooperMessageInfo snapshot() {
        // A new object on each call, so the caller's copy does not change as recording goes on.
        LooperMessageInfo message = new LooperMessageInfo();
        this.cpuMonitor.recordWithCpu(this.current, this.previous);
        this.cpuMonitor.fillMessageInfo(message);
        return message;
    }

    /**
     * Record the start boundary of a message that is running.
     *
     * @param message the printer string of the message start
     */
    public final synchronized void onMessageStart(String message) {
        // Thread CPU time, since these callbacks run on the looper thread.
        long nowCpu = SystemClock.currentThreadTimeMillis();
        long nowWall = SystemClock.uptimeMillis();
        // begin must be set before recordIdle, which reads it as the end of the idle gap.
        this.current.begin.update(message, nowCpu, nowWall);
        this.running = true;
        this.idleMonitor.recordIdle(this.current, this.previous);

        // A long idle time goes into the history like a message
        if (this.idleMonitor.exceedsLimit(null)) {
            // An idle gap over 300 ms on its own is written as a type 0 record.
            this.idleMonitor.prepareNext();
        } else if (this.idleMonitor.exceedsLimit(this.nestedMonitor)) {
            // Idle plus the tallied run exceed 300 ms: the tally is written if its wall time
            // exceeds the gap's CPU time, else the gap is written and the tally kept.
            if (this.nestedMonitor.elapsedSince(this.idleMonitor) > 0) {
                this.nestedMonitor.prepareNext();
            } else {
                this.idleMonitor.prepareNext();
            }
        }
    }

    /**
     * Record the end boundary of a message that is running.
     *
     * @param message the printer string of the message end
     */
    public final synchronized void onMessageEnd(String message) {
        long nowCpu = SystemClock.currentThreadTimeMillis();
        long nowWall = SystemClock.uptimeMillis();
        this.current.end.update(message, nowCpu, nowWall);

        // A single message over 300 ms is written alone and ends the current run.
        if (this.current.exceedsLimit(null)) {
            // The message alone ran long, record it on its own
            this.current.prepareNext();
            // The reset makes the next short message start a new run.
            this.nestedMonitor.copyFrom(null);
        } else if (this.nestedMonitor.exceedsLimit(this.current)) {
            // The tally and this message together ran long, record the longer side
            if (this.nestedMonitor.elapsedSince(this.current) > 0) {
                // The tally and this message together exceed 300 ms. The tally's longest message
                // is written if the tally's wall time exceeds this message's CPU time.
                this.nestedMonitor.prepareNext();
            } else {
                this.current.prepareNext();
            }
            this.nestedMonitor.copyFrom(null);
        } else {
            // Add this record into the tally, for bursts of consecutive messages
            this.nestedMonitor.copyFrom(this.current);
        }
        // previous must be copied before current is reset, or the next idle gap would start from
        // zero.
        this.previous.copyFrom(this.current);
        this.running = false;
        // With running false, snapshots read previous instead of these reset stamps.
        this.current.copyFrom(null);
    }

    /**
     * @return the count, the length of the current streak of nested messages, 0 if there is none
     */
    private int getNestedDepth() {
        return this.nestedMonitor.getDepth();
    }
}
