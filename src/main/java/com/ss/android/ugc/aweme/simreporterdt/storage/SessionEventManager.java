/*
 * Collects play events per session in memory and hands finished sessions to a reader, backing them
 * with a pool of mapped files so they survive a restart. create builds the stores and queues any
 * sessions they recover. recordEvent caches each event, writes request events to a store bound to
 * the session, and moves older request sessions into the ready queue; flushPending writes the
 * other cached events. readSession and readNext drop a session from memory, reset its store and
 * unbind it, which frees that file for another session.
 */
package com.ss.android.ugc.aweme.simreporterdt.storage;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import com.ss.android.ugc.aweme.player.sdk.util.LruCache2;
import com.ss.android.ugc.playerkit.exp.PlayerExperiments;

import org.json.JSONObject;

public final class SessionEventManager implements PlayEventCollector {

    /**
     * Session IDs that had a VIDEO_REQUEST, oldest first; trimRequests moves the oldest to
     * readyQueue, so at most three remain after any recordEvent.
     */
    private final LinkedList<String> requestIds = new LinkedList<>();
    /**
     * Sessions waiting for readNext, in order; an ID can be queued more than once, since
     * trimRequests and enqueueAll add without checking containsReady.
     */
    private final LinkedList<String> readyQueue = new LinkedList<>();

    /**
     * One store per file index; storeIndexes values are positions in this list, so every store is
     * added, valid or not.
     */
    private final List<PlaySessionStore> stores = new LinkedList<>();
    private final LruCache2<String, Integer> storeIndexes = new LruCache2<>(20);
    private final LruCache2<String, HashMap<String, String>> eventsBySession = new LruCache2<>(20);
    /**
     * Keys "sessionID_eventName" that flushPending has already handed to a store.
     */
    private final LruCache2<String, Boolean> sentKeys = new LruCache2<>(20);
    /**
     * Sessions returned by readSession; events arriving later for them put the session back on
     * readyQueue.
     */
    private final LruCache2<String, Boolean> pendingSessions = new LruCache2<>(20);

    public static PlayEventCollector create(String storageRoot, int maxCount, int maxSize,
            String storeTag) {
        final SessionEventManager manager = new SessionEventManager();
        // Without a root the manager has no stores and keeps events in memory only.
        if (TextUtils.isEmpty(storageRoot)) {
            return manager;
        }
        final int minimumMaxSize = 5120;
        // Clamps maxSize to 5120..307200 bytes and maxCount to 2..32 files; e.g. maxSize 1000
        // becomes 5120 and maxCount 50 becomes 32.
        maxSize = Math.min(Math.max(minimumMaxSize, maxSize), 307200);
        final int minimumStores = 2;
        maxCount = Math.min(Math.max(minimumStores, maxCount), 32);
        for (int i = 0; i < maxCount; ++i) {
            // The file name is appended to storageRoot as is, so the root must end with a
            // separator.
            final String path = storageRoot + "play_session_events_data_" + i;

            final PlaySessionStore st = new MappedFileStore(path, maxSize, storeTag);
            final HashMap<String, HashMap<String, String>> sessions = st.loadSessions();

            if (null != sessions && !sessions.isEmpty()) {
                final Set<String> keys = sessions.keySet();
                manager.eventsBySession.putAll(sessions);
                manager.readyQueue.addAll(keys);

                // A file holds one session, so the first recovered ID is bound to store i.
                for (String sessionID : keys) {
                    manager.bindStoreIndex(sessionID, i);
                    break;
                }
            }
            manager.stores.add(st);
        }
        return manager;
    }

    /**
     * 记录事件
     */
    @Override
    public final void recordEvent(PlayEventType eventName, String sessionID, String jsonStr) {
        if (!isTrackedType(eventName)) {
            return;
        }
        if (TextUtils.isEmpty(sessionID) || TextUtils.isEmpty(jsonStr)) {
            return;
        }
        final int requestLimit = 2;
        // Trimming before the new ID is tracked keeps the two newest plus the new one; e.g.
        // [a,b,c] plus d queues a and leaves [b,c,d].
        trimRequests(requestLimit);
        trackRequestId(eventName, sessionID);
        putEvent(sessionID, eventName.name(), jsonStr);
        // A session already returned by readSession is queued again so its new events reach
        // readNext.
        if (isPending(sessionID) && !containsReady(sessionID)) {
            readyQueue.addLast(sessionID);
        }

        // Only request events are written at once. With the store-all experiment on, no name
        // counts as a request, so every event waits for flushPending.
        if (!isRequestType(eventName)) {
            return;
        }
        // Reuses the session's store or binds the first free one; with none free the event stays
        // in memory only.
        PlaySessionStore storage = storeFor(sessionID);
        if (null == storage) {
            storage = bindStore(sessionID);
        }
        if (null == storage) {
            return;
        }
        storage.storeEvent(sessionID, eventName.name(), jsonStr);
    }

    /**
     * api-1
     */
    @Override
    public final HashMap<String, String> readSession(String sessionID) {
        // Returns null when the session has no cached events. The request ID is dropped so
        // trimRequests will not queue it, and marking it pending requeues the session on later
        // events. Resetting the store clears its data flag, and removing the binding frees the
        // file.
        if (TextUtils.isEmpty(sessionID)) {
            return null;
        }
        final HashMap<String, String> eventMap = getSessionEvents(sessionID);
        if (null == eventMap) {
            return null;
        }
        removeRequestId(sessionID);
        removeSession(sessionID);
        markPending(sessionID, true);
        final PlaySessionStore st = storeFor(sessionID);
        if (null != st) {
            st.reset();
            storeIndexes.remove(sessionID);
        }
        return eventMap;
    }

    /**
     * api-2读取事件
     */
    @Override
    public final HashMap<String, String> readNext() {
        // Takes the oldest queued ID; the map is null when its events were already removed, e.g.
        // by readSession or an earlier copy of the ID in the queue, so null does not mean the
        // queue is empty.
        if (readyQueue.isEmpty()) {
            return null;
        }
        final String sessionID = readyQueue.getFirst();

        readyQueue.remove(0);
        final HashMap<String, String> eventMap = getSessionEvents(sessionID);

        final PlaySessionStore st = storeFor(sessionID);

        if (null != st) {
            st.reset();
            storeIndexes.remove(sessionID);
        }
        removeSession(sessionID);

        StringBuilder builder = new StringBuilder();
        builder.append("SimConvergeServiceImpl->read:  [api-2] sessionID = ");
        builder.append(sessionID);
        builder.append(", the number of events = ");
        builder.append(null == eventMap ? -1 : eventMap.size());

        return eventMap;
    }

    /**
     * 获取准备就绪的session数量
     */
    @Override
    public final int pendingCount() {
        // Counts queue entries, so a session queued twice counts twice.
        return readyQueue.size();
    }

    @Override
    public final void flushPending() {
        // Writes each cached session's events to its bound store once per "sessionID_eventName"
        // key, skipping requests that recordEvent already wrote. With store-all on, an unbound
        // session gets a free store here; sessions without a valid store are skipped.
        final Set<String> keys = eventsBySession.keySet();
        for (String sid : keys) {
            PlaySessionStore st = storeFor(sid);
            if (null == st  && PlayerExperiments.isStoreAllEventsEnabled()) {
                st = bindStore(sid);
            }
            if (null == st || !st.hasStatus(PlaySessionStore.StoreStatus.VALID_STATUS)) {
                continue;
            }

            final HashMap<String, String> events = getSessionEvents(sid);
            if (null == events || events.isEmpty()) {
                continue;
            }

            final Set<String> eventKeys = events.keySet();
            for (String eventName : eventKeys) {
                if (isRequest(eventName)) {
                    continue;
                }
                final String jsonStr = events.get(eventName);
                if (null == jsonStr || jsonStr.isEmpty()) {
                    continue;
                }
                final String compositeKey = sid + "_" + eventName;
                if (isSent(compositeKey)) {
                    continue;
                }
                // The key is marked before writing, so an event is tried at most once even when
                // its JSON fails to parse.
                markSent(compositeKey, true);
                // The stored copy gains "isSaveTag": "1" while the cached text stays unchanged.
                if (PlayerExperiments.isSaveTagEnabled()) {
                    try {
                        final JSONObject json = new JSONObject(jsonStr);
                        json.put("isSaveTag", "1");
                        st.storeEvent(sid, eventName, json.toString());
                    } catch (Exception e) {
                        continue;
                    }
                } else {
                    st.storeEvent(sid, eventName, jsonStr);
                }
            }
        }
    }

    @Override
    public final void enqueueAll() {
        // Queues every cached session, adding duplicates of IDs already waiting.
        final Set<String> sessionIDs = eventsBySession.keySet();
        for (String sessionID : sessionIDs) {
            if (!TextUtils.isEmpty(sessionID)) {
                readyQueue.addLast(sessionID);
            }
        }
    }

    @Override
    public final Boolean hasEvent(String sessionID, PlayEventType eventName) {
        final HashMap<String, String> sessionEvents = getSessionEvents(sessionID);
        if (null == sessionEvents) {
            return false;
        }
        return sessionEvents.containsKey(eventName.name());
    }

    private PlaySessionStore bindStore(String sessionID) {
        // Binds only when a free store exists; the store becomes in use with its first storeEvent,
        // not here.
        final int index = findFreeStoreIndex();
        final PlaySessionStore st = storeAt(index);
        if (null == st) {
            return null;
        }
        bindStoreIndex(sessionID, index);
        return st;
    }

    /**
     * 查找有效且未被占用的storage
     */
    private int findFreeStoreIndex() {
        // Picks the first store that is valid and not in use; returns -1 when there is none.
        int index = -1;
        for (int i = 0; i < stores.size(); ++i) {
            final PlaySessionStore st = stores.get(i);

            if (null == st || !st.hasStatus(PlaySessionStore.StoreStatus.VALID_STATUS)
                    || st.hasStatus(PlaySessionStore.StoreStatus.USING_STATUS)) {
                continue;
            }

            index = i;
            break;
        }
        return index;
    }

    /**
     * 获取存储策略
     */
    private PlaySessionStore storeAt(int index) {
        if (index < 0) {
            return null;
        } else if (index >= stores.size()) {
            return null;
        }
        return stores.get(index);
    }

    /**
     * 从LRU获取map数据
     */
    private HashMap<String, String> getSessionEvents(String sessionID) {
        if (TextUtils.isEmpty(sessionID)) {
            return null;
        }
        if (!eventsBySession.containsKey(sessionID)) {
            return null;
        }
        return eventsBySession.get(sessionID);
    }

    /**
     * 保存数据到LRU
     */
    private void putSessionEvents(String sessionID, HashMap<String, String> events) {
        if (TextUtils.isEmpty(sessionID)) {
            return;
        }
        eventsBySession.put(sessionID, events);
    }

    /**
     * 从LRU删除数据
     */
    private void removeSession(String sessionID) {
        if (TextUtils.isEmpty(sessionID)) {
            return;
        }
        if (eventsBySession.containsKey(sessionID)) {
            eventsBySession.remove(sessionID);
        }
    }

    /**
     * A later event with the same name replaces the earlier text.
     */
    private void putEvent(String sessionID, String eventName, String jsonStr) {
        if (TextUtils.isEmpty(sessionID) || TextUtils.isEmpty(eventName)
                || TextUtils.isEmpty(jsonStr)) {
            return;
        }
        HashMap<String, String> events = getSessionEvents(sessionID);
        if (null == events) {
            events = new HashMap<>();
            putSessionEvents(sessionID, events);
        }
        events.put(eventName, jsonStr);
    }

    /**
     * 获取sessionID在storages中的哪个文件出
     */
    private int getStoreIndex(String sessionID) {
        if (TextUtils.isEmpty(sessionID)) {
            return -1;
        }
        if (!storeIndexes.containsKey(sessionID)) {
            return -1;
        }
        Integer index = storeIndexes.get(sessionID);
        if (null == index) {
            return -1;
        }
        return (int) index;
    }

    /**
     * 更新每个的storage的占用
     */
    private void bindStoreIndex(String sessionID, int index) {
        // A negative index, meaning no free store, is not recorded.
        if (TextUtils.isEmpty(sessionID) || index < 0) {
            return;
        }
        storeIndexes.put(sessionID, index);
    }

    /**
     * 获取存储事件策略
     */
    private PlaySessionStore storeFor(String sessionID) {
        if (TextUtils.isEmpty(sessionID)) {
            return null;
        }
        final int index = getStoreIndex(sessionID);
        if (index < 0) {
            return null;
        } else if (index >= stores.size()) {
            return null;
        }
        return stores.get(index);
    }

    private static boolean isRequestName(String name) {
        // With store-all on, nothing is a request, so recordEvent writes nothing and flushPending
        // writes every event.
        if (PlayerExperiments.isStoreAllEventsEnabled()) {
            return false;
        }
        return PlayEventType.VIDEO_REQUEST.name().equals(name);
    }

    private boolean isRequest(String name) {
        return isRequestName(name);
    }

    private boolean isRequestType(PlayEventType type) {
        return isRequestName(type.name());
    }

    private static boolean isTrackedType(PlayEventType type) {
        switch (type) {
            case VIDEO_REQUEST:
            case VIDEO_PLAY_QUALITY:
            case VIDEO_REQUEST_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    private void trackRequestId(PlayEventType eventName, String sessionID) {
        // Only VIDEO_REQUEST IDs are tracked; the same ID can appear twice.
        if (eventName == PlayEventType.VIDEO_REQUEST
                && !TextUtils.isEmpty(sessionID)) {
            requestIds.addLast(sessionID);
        }
    }

    private void removeRequestId(String sessionID) {
        if (TextUtils.isEmpty(sessionID)) {
            return;
        }
        if (requestIds.contains(sessionID)) {
            requestIds.remove(sessionID);
        }
    }

    private void trimRequests(int maxRequests) {
        int count = requestIds.size();
        if (count <= 2) {
            return;
        }
        // Runs size minus two times, moving the oldest IDs to readyQueue; e.g. [a,b,c,d] queues a
        // then b and leaves [c,d].
        while (count-- > 2) {
            final String sequence = requestIds.getFirst();
            if (!TextUtils.isEmpty(sequence)) {
                requestIds.remove(0);
                readyQueue.addLast(sequence);
            }
        }
    }

    private void markSent(String eventKey, boolean flag) {
        if (TextUtils.isEmpty(eventKey)) {
            return;
        }
        sentKeys.put(eventKey, true);
    }

    private boolean isSent(String eventKey) {
        if (TextUtils.isEmpty(eventKey)) {
            return false;
        }
        if (!sentKeys.containsKey(eventKey)) {
            return false;
        }
        Boolean flag = sentKeys.get(eventKey);
        if (null == flag) {
            return false;
        }
        return (boolean) flag;
    }

    private void markPending(String sessionID, boolean flag) {
        if (TextUtils.isEmpty(sessionID)) {
            return;
        }
        pendingSessions.put(sessionID, true);
    }

    /**
     * True only for sessions that readSession has returned.
     */
    private boolean isPending(String sessionID) {
        if (TextUtils.isEmpty(sessionID)) {
            return false;
        }
        if (!pendingSessions.containsKey(sessionID)) {
            return false;
        }
        Boolean flag = pendingSessions.get(sessionID);
        if (null == flag) {
            return false;
        }
        return (boolean) flag;
    }

    private boolean containsReady(String sessionID) {
        if (TextUtils.isEmpty(sessionID)) {
            return false;
        }
        // A linear scan over the queue, used by recordEvent so a pending session is not queued
        // twice.
        for (int i = 0; i < readyQueue.size(); ++i) {
            if (TextUtils.equals(sessionID, readyQueue.get(i))) {
                return true;
            }
        }
        return false;
    }
}
