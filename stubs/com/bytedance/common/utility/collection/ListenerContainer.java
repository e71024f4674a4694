// Stub: replaces the maker's common utility library (com.bytedance.common.utility, not served by any
// registry): a set of listeners held weakly, iterated over a snapshot.
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ListenerContainer<T> implements Iterable<T> {
    private final Map<T, Boolean> listeners = Collections.synchronizedMap(new WeakHashMap<>());

    public void add(T listener) {
        if (listener != null) {
            listeners.put(listener, Boolean.TRUE);
        }
    }

    public void remove(T listener) {
        listeners.remove(listener);
    }

    public boolean isEmpty() {
        return listeners.isEmpty();
    }

    public void clear() {
        listeners.clear();
    }

    @Override
    public Iterator<T> iterator() {
        List<T> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners.keySet());
        }
        return snapshot.iterator();
    }
}
