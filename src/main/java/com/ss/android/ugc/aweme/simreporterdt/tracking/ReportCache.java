/*
 * Holds play-tracking events per session key in two in-memory JSON caches, one for OnePlay data
 * and one for PlaySessionEvents data, and can also save them to a fixed set of slot files. Keys
 * move through three orderings: mSentKeys lists keys held in memory, mSentFileKeys queues keys
 * that are ready to flush, and mReportFileKeys lists keys reloaded from disk. mKeyFileMap links a
 * key to its file slot, and that slot is reset when the key leaves a queue through pollFirstKey,
 * pollReadyKey or discardReadyKey. openFiles must run before any file slot exists; until then
 * storeEvent only queues keys.
 */
package com.ss.android.ugc.aweme.simreporterdt.tracking;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.player.sdk.util.LruCache2;
import com.ss.android.ugc.aweme.simreporterdt.storage.MappedFileStore;
import com.ss.android.ugc.aweme.simreporterdt.storage.PlaySessionStore;
import com.ss.android.ugc.playerkit.exp.PlayerExperiments;
import com.ss.android.ugc.playerkit.monitor.StorageUtils;
import com.ss.android.ugc.playerkit.simapicommon.SimApiProvider;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportCache {
    /**
     * Number of slot files that openFiles opens, and the backlog size pollReadyKey waits for in
     * file mode.
     */
    private int FILE_EVENT_COUNT = 4;
    /**
     * Upper bound on keys kept in mSentKeys before dropExtraEvents moves the oldest ones to the
     * ready queue; defaults to 6.
     */
    private int MAX_EVENT_COUNT = 6;
    private final LruCache2<String, JSONObject> mPlaySessionCache = new LruCache2(20);
    private final LruCache2<String, JSONObject> mReportCache = new LruCache2(20);
    private final CopyOnWriteArraySet<String> mSentKeys = new CopyOnWriteArraySet();
    private final LinkedList<String> mReportFileKeys = new LinkedList();
    private final ConcurrentLinkedQueue<String> mSentFileKeys = new ConcurrentLinkedQueue();
    private final LinkedList<PlaySessionStore> mReportFiles = new LinkedList();
    private final LruCache2<String, Integer> mKeyFileMap = new LruCache2(20);

    private ReportCache() {
        // The local shadows the field, and the field changes only for a positive value, so 0 or a
        // negative value keeps the default of 6.
        int MAX_EVENT_COUNT = PlayerExperiments.getMaxCachedEventCount();
        if (MAX_EVENT_COUNT > 0) {
            this.MAX_EVENT_COUNT = MAX_EVENT_COUNT;
        }
    }

    public static ReportCache create() {
        return new ReportCache();
    }

    /**
     * For each slot i from 0 to 3, opens the file event_data_i, reloads the sessions saved in it
     * into the in-memory caches, and records each reloaded key as belonging to slot i. List
     * position equals slot index, because stores are appended in loop order and getFileAt relies
     * on that.
     */
    public final void openFiles() {
        String baseDir = getCacheDir();
        // With no usable directory no stores are opened, so allocateFileForKey later finds no free
        // slot and storeEvent writes nothing.
        if (TextUtils.isEmpty(baseDir)) {
            return;
        }
        for (int i = 0; i < this.FILE_EVENT_COUNT; i++) {
            String filePath = baseDir + "event_data_" + i;
            PlaySessionStore fileStore = new MappedFileStore(filePath, 100*1024, "01");
            HashMap<String, HashMap<String, String>> cachedEvents = fileStore.loadSessions();
            Set<String> cacheKeys = cachedEvents == null ? new HashSet<>() : cachedEvents.keySet();
            loadEvents(cachedEvents);
            this.mReportFiles.addLast(fileStore);
            this.mReportFileKeys.addAll(cacheKeys);
            for (String key : cacheKeys) {
                putFileIndex(key, i);
            }
        }
    }

    /**
     * Returns the tracking directory with a trailing slash so openFiles can append file names
     * directly. Returns null if the directory neither exists nor can be created.
     */
    private static String getCacheDir() {
        String videoDir = StorageUtils.getStorageDir(SimApiProvider.getApplication()).getPath();
        String sessionDir = videoDir + "/video_one_play_merge/tracking/";
        File path = new File(sessionDir);
        return path.exists() || path.mkdirs() ? sessionDir : null;
    }

    public final boolean hasPlaySession(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            return false;
        }
        return this.mPlaySessionCache.containsKey(sessionKey);
    }

    public final boolean hasOnePlay(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            return false;
        }
        return this.mReportCache.containsKey(sessionKey);
    }

    /**
     * Rejects an empty key or an empty or null JSON without changing any state. Otherwise it
     * caches the data, marks the key as held in memory and trims the in-memory key list.
     */
    public final boolean putPlaySession(String sessionKey, JSONObject json) {
        if (TextUtils.isEmpty(sessionKey) || json == null || json.length() == 0) {
            return false;
        }
        this.mPlaySessionCache.put(sessionKey, json);
        this.mSentKeys.add(sessionKey);
        dropExtraEvents();
        return true;
    }

    public final boolean putOnePlay(String sessionKey, JSONObject json) {
        if (TextUtils.isEmpty(sessionKey) || json == null || json.length() == 0) {
            return false;
        }
        this.mReportCache.put(sessionKey, json);
        this.mSentKeys.add(sessionKey);
        dropExtraEvents();
        return true;
    }

    /**
     * Removing the key from mSentKeys keeps dropExtraEvents and drainKeys from handling it again.
     * The key stays in mSentFileKeys if it was queued there.
     */
    public final JSONObject removePlaySession(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            return null;
        }
        this.mSentKeys.remove(sessionKey);
        return this.mPlaySessionCache.remove(sessionKey);
    }

    public final JSONObject removeOnePlay(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            return null;
        }
        this.mSentKeys.remove(sessionKey);
        return this.mReportCache.remove(sessionKey);
    }

    /**
     * Moves the oldest keys past MAX_EVENT_COUNT from mSentKeys into the ready queue, leaving
     * their JSON in the caches until flushed. Example: with a limit of 6 and 8 keys, dropCount is
     * 2, so the first two keys not already queued are moved. Already-queued keys are skipped and
     * do not count. CopyOnWriteArraySet iterates over a snapshot, so removing during the loop is
     * allowed.
     */
    private void dropExtraEvents() {
        int dropCount = this.mSentKeys.size() - this.MAX_EVENT_COUNT;
        if (dropCount > 0) {
            Iterator<String> iterator = this.mSentKeys.iterator();
            while (dropCount > 0 && iterator.hasNext()) {
                String key = iterator.next();
                if (!this.mSentFileKeys.contains(key)) {
                    if (key != null) {
                        this.mSentFileKeys.offer(key);
                    }
                    this.mSentKeys.remove(key);
                    --dropCount;
                }
            }
        }
    }

    /**
     * Empties both key lists into one ordered list, in-memory keys first and then queued keys,
     * with no duplicates. Example: mSentKeys {a,b} and mSentFileKeys {b,c} give [a,b,c]. Slot
     * mappings are left as they are.
     */
    public final LinkedList<String> drainKeys() {
        LinkedList<String> keys = new LinkedList<>();
        // The size taken before the loop bounds it, so keys added by another thread during the
        // drain stay for a later call.
        int inMemoryCount = this.mSentKeys.size();
        if (inMemoryCount > 0) {
            Iterator<String> iterator = this.mSentKeys.iterator();
            while (inMemoryCount > 0 && iterator.hasNext()) {
                String key = iterator.next();
                if (!keys.contains(key)) {
                    keys.addLast(key);
                }
                this.mSentKeys.remove(key);
                --inMemoryCount;
            }
        }
        int fileCount = this.mSentFileKeys.size();
        if (fileCount > 0) {
            Iterator<String> iterator = this.mSentFileKeys.iterator();
            while (fileCount > 0 && iterator.hasNext()) {
                String key = iterator.next();
                if (!keys.contains(key)) {
                    keys.addLast(key);
                }
                this.mSentFileKeys.remove(key);
                --fileCount;
            }
        }
        return keys;
    }

    /**
     * Returns the oldest key reloaded from disk, or null when none are left, and frees its slot
     * file so it can be reused. The key is returned even if its slot mapping is gone.
     */
    public final String pollFirstKey() {
        if (this.mReportFileKeys.isEmpty()) {
            return null;
        }
        String key = this.mReportFileKeys.removeFirst();
        PlaySessionStore store = getFileForKey(key);
        if (store != null) {
            store.reset();
            this.mKeyFileMap.remove(key);
        }
        return key;
    }

    /**
     * Returns true only if the key was in the ready queue. In that case it is dequeued and its
     * slot file is reset, so the key will not be flushed again later.
     */
    public final boolean discardReadyKey(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            return false;
        }
        boolean discarded = this.mSentFileKeys.contains(sessionKey);
        if (discarded) {
            this.mSentFileKeys.remove(sessionKey);
            PlaySessionStore store = getFileForKey(sessionKey);
            if (store != null) {
                store.reset();
                this.mKeyFileMap.remove(sessionKey);
            }
        }
        return discarded;
    }

    /**
     * Takes the head of the ready queue and resets its slot file. In memory mode, when the
     * experiment count is positive, the threshold is 0 and any queued key is returned. In file
     * mode the threshold is 4: with 3 keys queued the result is null, and with 4 the head is
     * polled.
     */
    public final String pollReadyKey() {
        if (this.mSentFileKeys.isEmpty()) {
            return null;
        }
        int threshold = PlayerExperiments.getMaxCachedEventCount() > 0 ? 0 : this.FILE_EVENT_COUNT;
        if (this.mSentFileKeys.isEmpty() || this.mSentFileKeys.size() < threshold) {
            return null;
        }
        String key = this.mSentFileKeys.poll();
        PlaySessionStore store = getFileForKey(key);
        if (store != null) {
            store.reset();
            this.mKeyFileMap.remove(key);
        }
        return key;
    }

    /**
     * Expects a map of session key to a map of event-type name to JSON text. Entries with an empty
     * key, an empty inner map, or unparsable JSON are skipped one by one rather than failing the
     * load.
     */
    private void loadEvents(HashMap<String, HashMap<String, String>> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, HashMap<String, String>>> iterator = events.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, HashMap<String, String>> entry = iterator.next();
            String sessionKey = entry.getKey();
            HashMap<String, String> sessionEvents = entry.getValue();
            if (!TextUtils.isEmpty(sessionKey) && sessionEvents != null && !sessionEvents.isEmpty()) {
                Iterator<Map.Entry<String, String>> eventIter = sessionEvents.entrySet().iterator();
                while (eventIter.hasNext()) {
                    Map.Entry<String, String> eventEntry = eventIter.next();
                    String eventType = eventEntry.getKey();
                    JSONObject json = parseJson(eventEntry.getValue());
                    loadEvent(sessionKey, eventType, json);
                }
            }
        }
    }

    /**
     * Event types are matched by ReportEventType constant name. Any other type string is ignored,
     * as is an empty or null JSON.
     */
    private void loadEvent(String sessionKey, String eventType, JSONObject json) {
        if (TextUtils.isEmpty(sessionKey) || TextUtils.isEmpty(eventType) || json == null || json.length() == 0) {
            return;
        }
        if (eventType.equals(ReportEventType.PlaySessionEvents.name())) {
            this.mPlaySessionCache.put(sessionKey, json);
            this.mSentKeys.add(sessionKey);
        } else if (eventType.equals(ReportEventType.OnePlay.name())) {
            this.mReportCache.put(sessionKey, json);
            this.mSentKeys.add(sessionKey);
        }
    }

    /**
     * Returns null for empty or malformed text; the parse error is swallowed so that one bad
     * record does not stop the load.
     */
    private static JSONObject parseJson(String jsonStr) {
        JSONObject json = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return json;
        }
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            // suppressed
        }
        return json;
    }

    /**
     * Returns -1 when the key is empty or has no slot; callers treat any negative value as having
     * no file.
     */
    private int getFileIndex(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            return -1;
        }
        if (this.mKeyFileMap.containsKey(sessionKey)) {
            Integer index = this.mKeyFileMap.get(sessionKey);
            if (index != null) {
                return index;
            }
        }
        return -1;
    }

    private void putFileIndex(String sessionKey, int index) {
        if (TextUtils.isEmpty(sessionKey) || index < 0) {
            return;
        }
        this.mKeyFileMap.put(sessionKey, index);
    }

    private PlaySessionStore getFileForKey(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            return null;
        }
        int index = getFileIndex(sessionKey);
        return (index < 0 || index >= this.mReportFiles.size()) ? null : this.mReportFiles.get(index);
    }

    /**
     * Binds the key to the first free slot. Returns null without recording a mapping when every
     * slot is in use or no stores were opened.
     */
    private PlaySessionStore allocateFileForKey(String sessionKey) {
        int index = findFreeFileIndex();
        PlaySessionStore store = getFileAt(index);
        if (store == null) {
            return null;
        }
        putFileIndex(sessionKey, index);
        return store;
    }

    /**
     * A slot is free when its store reports VALID_STATUS and not USING_STATUS. The lowest such
     * index wins, and -1 means none was found.
     */
    private int findFreeFileIndex() {
        int writeIndex = -1;
        for (int i = 0; i < this.mReportFiles.size(); i++) {
            PlaySessionStore store = this.mReportFiles.get(i);
            if (store != null && store.hasStatus(PlaySessionStore.StoreStatus.VALID_STATUS) && !store.hasStatus(PlaySessionStore.StoreStatus.USING_STATUS)) {
                writeIndex = i;
                break;
            }
        }
        return writeIndex;
    }

    private PlaySessionStore getFileAt(int index) {
        return (index < 0 || index >= this.mReportFiles.size()) ? null : this.mReportFiles.get(index);
    }

    /**
     * Queues the key as ready before trying to write, so it is queued even when no slot is
     * available. A key already mapped reuses its slot, so the OnePlay and PlaySessionEvents data
     * of one session go into the same file.
     */
    public final void storeEvent(ReportEventType eventType, String sessionKey, String data) {
        if (TextUtils.isEmpty(sessionKey) || TextUtils.isEmpty(data)) {
            return;
        }
        if (!this.mSentFileKeys.contains(sessionKey)) {
            this.mSentFileKeys.offer(sessionKey);
        }
        PlaySessionStore fileStore = getFileForKey(sessionKey);
        if (fileStore == null) {
            fileStore = allocateFileForKey(sessionKey);
        }
        if (fileStore == null) {
            return;
        }
        fileStore.storeEvent(sessionKey, eventType.name(), data);
    }

    /**
     * Writes every cached OnePlay entry to disk and then every PlaySessionEvents entry, skipping
     * empty JSON. Entries stay in memory afterward.
     */
    public final void flushAll() {
        for (String sessionKey : this.mReportCache.keySet()) {
            JSONObject json = this.mReportCache.get(sessionKey);
            if (json != null && json.length() != 0) {
                storeEvent(ReportEventType.OnePlay, sessionKey, json.toString());
            }
        }
        for (String sessionKey : this.mPlaySessionCache.keySet()) {
            JSONObject json = this.mPlaySessionCache.get(sessionKey);
            if (json != null && json.length() != 0) {
                storeEvent(ReportEventType.PlaySessionEvents, sessionKey, json.toString());
            }
        }
    }

    /**
     * Constant names are written to disk as the event-type string and matched on reload, so
     * renaming a constant makes previously saved events unrecognized.
     */
    enum ReportEventType {
        PlaySessionEvents,
        OnePlay
    }
}
