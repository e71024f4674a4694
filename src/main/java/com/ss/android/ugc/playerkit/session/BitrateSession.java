/*
 * A process-wide singleton (getInstance) whose every public method locks the instance, so its
 * three maps and the current session key are read and written under one lock. Writers (getSession,
 * saveBitrate, saveDashVideoId) create a source's entry on demand, while readers pass create=false
 * and return null for an unseen source. Per-source entries and select reasons sit in two
 * access-ordered maps, each capped at MAX_SOURCES and evicted on its own. Checksums are keyed by
 * url key rather than source id, and currentSessionKey is tracked apart from the per-source
 * Session objects.
 */
package com.ss.android.ugc.playerkit.session;

import android.text.TextUtils;

import com.ss.android.ugc.lib.video.bitrate.select.model.BitrateSelection;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;
import com.ss.android.ugc.playerkit.simapicommon.model.SimAudioBitrate;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Remembers, per source id, the play session and what the bitrate selection picked for it (the
 * hit bitrate, or for DASH the video and audio streams), so a later request for the same source
 * can be filled from it. Keeps the most recent MAX_SOURCES sources.
 */
public final class BitrateSession {
    /**
     * Shared cap for entries and selectReasons: with 50 sources stored, adding a 51st drops the
     * one used least recently.
     */
    static final int MAX_SOURCES = 50;
    private static final BitrateSession INSTANCE = new BitrateSession();

    /**
     * Access order (the true argument) means get as well as put marks a source as recently used,
     * so the readers below also keep a source from being evicted; removeEldestEntry runs after
     * each put.
     */
    private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Entry> eldest) {
            return size() > MAX_SOURCES;
        }
    };
    /**
     * Insertion-ordered with no removal rule, so it keeps every distinct url key recorded; putting
     * an existing key keeps its place and replaces the checksum.
     */
    private final Map<String, String> checksumsByUrlKey = new LinkedHashMap<>();
    /**
     * Null until startSession is called; startSession(null) makes isSessionActive() false again.
     */
    private String currentSessionKey;

    /**
     * The session is fixed when the entry is made; the other fields start null and are filled by
     * the save methods.
     */
    private static final class Entry {
        final Session session;
        BitrateSelection hitBitrate;
        BitRate2 dashVideo;
        SimAudioBitrate dashAudio;
        String dashVideoId;

        Entry(String id) {
            session = new Session(id);
        }
    }

    private BitrateSession() {
    }

    public static BitrateSession getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for a null or empty id, even with create set, so such ids never get an entry;
     * the lookup itself refreshes the entry's recency.
     */
    private Entry entry(String sourceId, boolean create) {
        if (TextUtils.isEmpty(sourceId)) {
            return null;
        }
        Entry e = entries.get(sourceId);
        if (e == null && create) {
            e = new Entry(sourceId);
            entries.put(sourceId, e);
        }
        return e;
    }

    /** The session of a source, made on first use; null for an empty id. */
    public synchronized Session getSession(String sourceId) {
        Entry e = entry(sourceId, true);
        return e == null ? null : e.session;
    }

    /**
     * The entry is created before the null check, so saving a null bitrate still adds the source
     * and may evict the least recently used one.
     */
    public synchronized void saveBitrate(String sourceId, BitrateSelection bitrate) {
        Entry e = entry(sourceId, true);
        if (e != null && bitrate != null) {
            e.hitBitrate = bitrate;
        }
    }

    /**
     * These three overloads differ only by parameter type, so a call with a bare null argument
     * must cast it to choose one.
     */
    public synchronized void saveBitrate(String sourceId, BitRate2 dashVideo) {
        Entry e = entry(sourceId, true);
        if (e != null && dashVideo != null) {
            e.dashVideo = dashVideo;
        }
    }

    public synchronized void saveBitrate(String sourceId, SimAudioBitrate dashAudio) {
        Entry e = entry(sourceId, true);
        if (e != null && dashAudio != null) {
            e.dashAudio = dashAudio;
        }
    }

    /**
     * Unlike saveBitrate, a null id value is stored, clearing any earlier one.
     */
    public synchronized void saveDashVideoId(String sourceId, String dashVideoId) {
        Entry e = entry(sourceId, true);
        if (e != null) {
            e.dashVideoId = dashVideoId;
        }
    }

    /**
     * Never creates an entry, so it returns null for an unknown source or an empty id.
     */
    public synchronized BitrateSelection getHitBitrate(String sourceId) {
        Entry e = entry(sourceId, false);
        return e == null ? null : e.hitBitrate;
    }

    public synchronized BitRate2 getHitDashVideoBitrate(String sourceId) {
        Entry e = entry(sourceId, false);
        return e == null ? null : e.dashVideo;
    }

    public synchronized SimAudioBitrate getHitDashAudioBitrate(String sourceId) {
        Entry e = entry(sourceId, false);
        return e == null ? null : e.dashAudio;
    }

    public synchronized String getDashVideoId(String sourceId) {
        Entry e = entry(sourceId, false);
        return e == null ? null : e.dashVideoId;
    }

    /** Records the gear key and checksum a selection ended with. */
    public synchronized void recordUrlKey(String urlKey, String checksum) {
        // An empty or null url key is ignored; a null checksum is stored, which getChecksum cannot
        // tell apart from an absent key.
        if (!TextUtils.isEmpty(urlKey)) {
            checksumsByUrlKey.put(urlKey, checksum);
        }
    }

    public synchronized void putChecksum(String urlKey, String checksum) {
        recordUrlKey(urlKey, checksum);
    }

    public synchronized String getChecksum(String urlKey) {
        return checksumsByUrlKey.get(urlKey);
    }

    /**
     * Evicted apart from entries, so a source can keep its reason after its entry has been
     * dropped, or the other way round.
     */
    private final Map<String, String> selectReasons = new LinkedHashMap<String, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > MAX_SOURCES;
        }
    };

    /** Records why the selection for a source picked what it did. */
    public synchronized void recordSelectReason(String sourceId, String reason) {
        if (!TextUtils.isEmpty(sourceId)) {
            selectReasons.put(sourceId, reason);
        }
    }

    public synchronized String getSelectReason(String sourceId) {
        return selectReasons.get(sourceId);
    }

    public synchronized void startSession(String sessionKey) {
        currentSessionKey = sessionKey;
    }

    public synchronized String getSessionKey() {
        return currentSessionKey;
    }

    public synchronized boolean isSessionActive() {
        return currentSessionKey != null;
    }

    /** Whether the given session is the one playing now. */
    public synchronized boolean isSessionActive(String sessionKey) {
        // A null argument is never active, even while no session has been started.
        return sessionKey != null && sessionKey.equals(currentSessionKey);
    }
}
