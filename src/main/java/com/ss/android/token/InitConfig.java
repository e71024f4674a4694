package com.ss.android.token;

import java.util.Collection;
import java.util.Collections;

/**
 * Settings for TokenManager.init: the hosts (or urls) whose requests carry the token, and the
 * interval in ms at which TokenSyncer writes the token to the shared store.
 */
public final class InitConfig {
    private final Collection<String> urls;
    private final long syncIntervalMs;

    public InitConfig(Collection<String> urls, long syncIntervalMs) {
        this.urls = urls == null ? Collections.<String>emptyList() : urls;
        this.syncIntervalMs = syncIntervalMs;
    }

    public Collection<String> getUrls() {
        return urls;
    }

    public long getSyncIntervalMs() {
        return syncIntervalMs;
    }
}
