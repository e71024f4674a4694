// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: the trace listeners, in the order added; safe to add while dispatching.
package com.bytedance.otis.core.impl.dispatch;

import com.bytedance.otis.core.listener.TraceListener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerDispatcher implements Iterable<TraceListener> {
    private final CopyOnWriteArrayList<TraceListener> listeners = new CopyOnWriteArrayList<>();

    public ListenerDispatcher(List<TraceListener> initial) {
        if (initial != null) listeners.addAll(initial);
    }

    public void add(TraceListener listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    @Override
    public Iterator<TraceListener> iterator() {
        return listeners.iterator();
    }
}
