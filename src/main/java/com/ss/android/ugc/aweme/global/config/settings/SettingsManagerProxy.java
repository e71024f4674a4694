package com.ss.android.ugc.aweme.global.config.settings;

import com.ss.android.ugc.aweme.global.config.settings.pojo.IESSettingsProxy;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the latest server settings to registered watchers. The settings layer calls
 * {@link #onSettingsUpdated} with each stored response; {@link #notifySettingsChange} tells every
 * watcher again with the latest one.
 */
public final class SettingsManagerProxy {

    private static final SettingsManagerProxy INSTANCE = new SettingsManagerProxy();

    public static SettingsManagerProxy inst() {
        return INSTANCE;
    }

    private final CopyOnWriteArrayList<SettingsWatcher> watchers = new CopyOnWriteArrayList<>();
    private volatile IESSettingsProxy latest;

    private SettingsManagerProxy() {
    }

    /**
     * Adds watcher; with notifyNow and settings already received, it is told at once.
     */
    public void registerSettingsWatcher(SettingsWatcher watcher, boolean notifyNow) {
        if (watcher == null) {
            return;
        }
        watchers.addIfAbsent(watcher);
        IESSettingsProxy current = latest;
        if (notifyNow && current != null) {
            watcher.onChange(current);
        }
    }

    public void unregisterSettingsWatcher(SettingsWatcher watcher) {
        watchers.remove(watcher);
    }

    public void onSettingsUpdated(IESSettingsProxy settings) {
        latest = settings;
    }

    public IESSettingsProxy getLatest() {
        return latest;
    }

    /** Tells every watcher the latest settings; nothing happens before the first response. */
    public void notifySettingsChange() {
        IESSettingsProxy current = latest;
        if (current == null) {
            return;
        }
        for (SettingsWatcher watcher : watchers) {
            watcher.onChange(current);
        }
    }
}
