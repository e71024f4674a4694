package com.ss.android.ugc.playerkit.radar;

import android.util.Log;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player layer's trace: key steps and faults are written to the log and kept in a small ring
 * of recent lines, and the analyzer remembers which player views are visible, so a playback
 * problem can be looked into afterwards.
 */
public final class SimRadar {
    private static final String TAG = "SimRadar";
    private static final int MAX_LINES = 200;
    private static final Deque<String> LINES = new ArrayDeque<>();
    private static final Map<String, TraceGroup> GROUPS = new HashMap<>();
    private static final Analyzer ANALYZER = new Analyzer();

    private SimRadar() {
    }

    /** Records one key step: a tag and its parts. */
    public static void keyScan(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder(String.valueOf(tag));
        if (parts != null) {
            for (Object p : parts) {
                sb.append(' ').append(p);
            }
        }
        record(sb.toString());
    }

    /** Records a fault at a place, with the objects that were involved. */
    public static void errorScan(String tag, String where, RadarError error, Object... context) {
        StringBuilder sb = new StringBuilder("E ").append(tag).append('.').append(where).append(": ")
                .append(error == null ? "" : error.getMessage());
        if (context != null) {
            for (Object c : context) {
                sb.append(" [").append(c).append(']');
            }
        }
        record(sb.toString());
        Log.w(TAG, sb.toString());
    }

    public static Analyzer analyzer() {
        return ANALYZER;
    }

    public static synchronized TraceGroup traceGroup(String name) {
        TraceGroup group = GROUPS.get(name);
        if (group == null) {
            group = new TraceGroup(name);
            GROUPS.put(name, group);
        }
        return group;
    }

    /** The recent trace lines, oldest first. */
    public static synchronized List<String> recentLines() {
        return new ArrayList<>(LINES);
    }

    static synchronized void record(String line) {
        if (LINES.size() >= MAX_LINES) {
            LINES.pollFirst();
        }
        LINES.addLast(line);
        Log.d(TAG, line);
    }

    /** A named trace (for example "Cover"). */
    public static final class TraceGroup {
        private final String name;

        TraceGroup(String name) {
            this.name = name;
        }

        public void log(String message) {
            record(name + ": " + message);
        }
    }

    /** Remembers the visibility of the player's views by key. */
    public static final class Analyzer {
        private final Map<String, Boolean> visible = new HashMap<>();

        public synchronized void onViewChanged(String viewKey, View view, boolean fromWindowVisibility) {
            if (viewKey != null && view != null) {
                visible.put(viewKey, view.getVisibility() == View.VISIBLE);
            }
        }

        public synchronized void onVisibilityChanged(String viewKey, boolean isVisible) {
            if (viewKey != null) {
                visible.put(viewKey, isVisible);
            }
        }

        public synchronized Boolean isVisible(String viewKey) {
            return visible.get(viewKey);
        }
    }
}
