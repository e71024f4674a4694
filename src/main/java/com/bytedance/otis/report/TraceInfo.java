package com.bytedance.otis.report;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One traced scene (cold start, user wait, boot perf…): a list of named timing items. An entry or
 * a timer is opened by getEntry/begin (start time now) and closed by trigger/end (end time now); a
 * span marks named points from its start. flush() reports the scene once to the listener given to
 * init: the data holds, per closed item, its duration in ms under its name; the items go along.
 * Times are uptime milliseconds (ReportUtils).
 */
public final class TraceInfo {
    private static volatile ReportConfig sConfig;

    private final String name;
    private final Map<String, TraceItem> items = new LinkedHashMap<>();
    private long sceneStart;
    private boolean started;

    private TraceInfo(String name) {
        ReportUtils.checkNotNull(name, "scene name");
        this.name = name;
    }

    /** Sets where every scene reports to. */
    public static void init(ReportConfig config) {
        sConfig = config;
    }

    public static TraceInfo create(String name) {
        return new TraceInfo(name);
    }

    public String getName() {
        return name;
    }

    /** Forgets the items of an earlier round. */
    public synchronized void prepare() {
        items.clear();
        started = false;
    }

    /** Marks the start of the scene. */
    public synchronized void start() {
        sceneStart = ReportUtils.getUptimeMillis();
        started = true;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized long getSceneStart() {
        return sceneStart;
    }

    /** The entry called name, opened now if it is not open yet. */
    public synchronized Entry getEntry(String name) {
        TraceItem item = items.get(name);
        if (item == null) {
            item = new TraceItem(name, ReportUtils.getUptimeMillis());
            items.put(name, item);
        }
        return new Entry(item);
    }

    /** Opens the timer called name (as getEntry). */
    public void begin(String name) {
        getEntry(name);
    }

    /** Closes the timer called name; one never opened is opened and closed now. */
    public void end(String name) {
        getEntry(name).trigger();
    }

    /** Closes the timer called name (as end). */
    public void finish(String name) {
        end(name);
    }

    /** Opens a span whose marks are items measured from the span's start. */
    public synchronized PerfSpan startSpan(String name) {
        return new PerfSpan(name, ReportUtils.getUptimeMillis());
    }

    /** A copy of the items so far, in the order opened. */
    public synchronized List<TraceItem> getItems() {
        return Collections.unmodifiableList(new ArrayList<>(items.values()));
    }

    /**
     * Reports the closed items to the listener (data: item name to duration in ms) and starts a
     * new round. Nothing is reported when no item is closed.
     */
    public void flush() {
        List<TraceItem> closed = new ArrayList<>();
        JSONObject data = new JSONObject();
        synchronized (this) {
            for (TraceItem item : items.values()) {
                if (item.isFinished()) closed.add(item);
            }
            if (closed.isEmpty()) return;
            items.clear();
            started = false;
        }
        try {
            for (TraceItem item : closed) data.put(item.getName(), item.getDuration());
        } catch (JSONException ignored) {
            // names are never null
        }
        ReportConfig config = sConfig;
        if (config != null && config.listener != null) {
            config.listener.onReport(name, data, closed);
        }
    }

    /** One timing: a name with start and end times (end 0 while open). */
    public static final class TraceItem {
        private final String name;
        private final long startTime;
        private volatile long endTime;

        TraceItem(String name, long startTime) {
            this.name = name;
            this.startTime = startTime;
        }

        public String getName() {
            return name;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public boolean isFinished() {
            return endTime != 0;
        }

        /** End minus start, 0 while open. */
        public long getDuration() {
            return endTime == 0 ? 0 : endTime - startTime;
        }

        void finish(long time) {
            if (endTime == 0) endTime = time;
        }
    }

    /** A handle on one item; trigger() closes it (only the first call counts). */
    public final class Entry {
        private final TraceItem item;

        Entry(TraceItem item) {
            this.item = item;
        }

        public void trigger() {
            item.finish(ReportUtils.getUptimeMillis());
        }

        public TraceItem getItem() {
            return item;
        }
    }

    /** A span: each mark adds an item from the span's start to now. end() closes it and reports. */
    public final class PerfSpan {
        private final String spanName;
        private final long start;

        PerfSpan(String spanName, long start) {
            this.spanName = spanName;
            this.start = start;
        }

        public String getName() {
            return spanName;
        }

        public void mark(String point) {
            long now = ReportUtils.getUptimeMillis();
            synchronized (TraceInfo.this) {
                TraceItem item = new TraceItem(point, start);
                item.finish(now);
                items.put(point, item);
            }
        }

        public void end() {
            mark(spanName);
            flush();
        }

        /** Ends the span at the given point: marks it and reports the span. */
        public void end(String point) {
            mark(point);
            flush();
        }
    }
}
