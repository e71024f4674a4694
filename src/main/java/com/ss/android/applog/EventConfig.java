package com.ss.android.applog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What the handlers are set up with: the names of the handlers that are switched off.
 */
public final class EventConfig {
    private final Set<String> disabled;

    public EventConfig(Set<String> disabledHandlers) {
        disabled = disabledHandlers == null ? Collections.<String>emptySet() : new HashSet<>(disabledHandlers);
    }

    public boolean isEnabled(String handlerName) {
        return !disabled.contains(handlerName);
    }
}
