/*
 * Contract for a store holding one session's events. The defaults load null, ignore writes and
 * report every status as set, so such a store looks in use and is never picked as free.
 */
package com.ss.android.ugc.aweme.simreporterdt.storage;

import java.util.HashMap;

public interface PlaySessionStore {

    enum StoreStatus {
        VALID_STATUS,
        USING_STATUS
    }

    default HashMap<String, HashMap<String, String>> loadSessions() {
        return null;
    }

    default void storeEvent(String sessionID, String eventName, String jsonStr) {
    }

    default boolean hasStatus(StoreStatus statusType) {
        return true;
    }

    default void reset() {

    }
}
