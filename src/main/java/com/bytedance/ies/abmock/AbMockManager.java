/*
 * Process-wide singleton that wires up the parameter library and pushes config updates. init
 * stores the default settings, builds the AbMockConfig, installs an event listener, initialises
 * the data center through AbMockApi.init2 and reports how long that took. update applies an
 * AbConfig's sections in a fixed order (exposure, fetch, local, remote) and then posts change
 * callbacks to the main thread. The key-to-listeners map is guarded by synchronizing on the map
 * itself, and snapshots are taken before dispatch. init must run before isEnabled or
 * getDefaultConfig, because both dereference defaultConfig.
 */
package com.bytedance.ies.abmock;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ies.abmock.datacenter.AbDataCenter;
import com.bytedance.ies.abmock.datacenter.AbEnvironment;
import com.bytedance.ies.abmock.datacenter.AbListeners;
import com.bytedance.ies.abmock.datacenter.AbSettings;
import com.bytedance.ies.abmock.datacenter.exposure.ExposureRecorder;
import com.bytedance.ies.abmock.datacenter.loader.ConfigApplier;
import com.bytedance.ies.abmock.datacenter.loader.ConfigLoader;
import com.bytedance.ies.abmock.datacenter.loader.ConfigSync;
import com.bytedance.ies.abmock.datacenter.loader.ConfigSyncer;
import com.bytedance.ies.abmock.datacenter.loader.ConfigUpdateManager;
import com.bytedance.ies.abmock.datacenter.source.ConfigSource;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("PMD")
public class AbMockManager {


    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * manager to other threads.
     */
    private static volatile AbMockManager instance = null;
    private Application application;
    private AbMockConfig abMockConfig;

    /**
     * Boxed so that null means not computed yet; isEnabled fills it from defaultConfig once and
     * never reads the settings again.
     */
    private volatile Boolean enabled;

    /**
     * Maps an experiment key to the callbacks watching it; HashMap is not thread-safe, so every
     * access below holds this map's lock.
     */
    private final Map<String, List<AbChangeListener>> listeners = new HashMap<>();
    private final AbListeners.AbListener eventListener = new AbListeners.AbListener() {
    };
    private volatile AbSettings defaultConfig;
    private volatile AbSettings customConfig;

    private AbMockManager() {
    }

    public static AbMockManager getInstance() {
        if (instance == null) {
            synchronized (AbMockManager.class) {
                if (instance == null) {
                    instance = new AbMockManager();
                }
            }
        }
        return instance;
    }

    /**
     * 参数库初始化
     */
    public final void init(Application application, AbMockCallback abMockCallback) {
        // The cost sent below is in nanoseconds and covers config construction, listener setup and
        // data-center init.
        long start = System.nanoTime();
        this.application = application;
        defaultConfig = abMockCallback;
        abMockConfig = new AbMockConfig(abMockCallback);

        EventReporter.getInstance().setListener(new EventReporter.EventListener() {
            @Override
            public void onEvent2(String eventName, Map<String, String> params) {
                // events are not forwarded anywhere
                if (defaultConfig != null) {
                    AbSettings settings = defaultConfig;
                }
            }
        });
        // Must come after defaultConfig is assigned, because init2 calls getDefaultConfig and
        // isEnabled on this manager, and both read that field.
        AbMockApi.getInstance().init2(abMockCallback, application);

        EventReporter.EventBuilder builder = new EventReporter.EventBuilder()
                .setEventName("config_center_init")
                .setCost(System.nanoTime() - start);
        // Sent after setListener above, so the init event reaches the new listener.
        EventReporter.getInstance().onEvent(builder);

        AbEnvironment.getInstance().setListener(eventListener);
    }

    /**
     * The custom source is initialised only when the settings are non-null, enabled and have a
     * source; AbMock consults these custom settings before its own cache.
     */
    public final void initCustom(Context context, AbMockCallback abMockCallback) {
        this.customConfig = abMockCallback;

        if (customConfig != null && customConfig.isEnabled()) {
            if (customConfig.getSource() != null) {
                customConfig.getSource().init(context);
            }
        }
    }

    /**
     * Fixed at the first call: later changes to the default settings' enabled state are not seen.
     */
    public final boolean isEnabled() {
        if (enabled == null) {
            enabled = defaultConfig.isEnabled();
        }
        return enabled;
    }

    public final ConfigSource getDefaultConfig() {
        return defaultConfig.getSource();
    }

    public final AbSettings getCustomConfig() {
        return customConfig;
    }

    /**
     * Wraps the response as a fetch-only config, so update saves it, resets the data-center cache
     * and notifies every watched key.
     */
    @Deprecated
    public final void update(final JsonObject fetchAbResponseJson) {
        update(new AbConfig.Builder().setFetchConfig(fetchAbResponseJson).build());
    }

    public final void update(AbConfig config) {
        final JsonObject exposure = config.getExposureConfig();
        if (exposure != null) {
            // Exposure is recorded even when every other section is null, and by itself it
            // triggers no notification.
            ExposureRecorder.Companion.record(exposure, config.getKeys());
        }

        final JsonObject fetchConfig = config.getFetchConfig();
        final boolean hasFetchConfig = fetchConfig != null;
        if (hasFetchConfig) {
            ConfigSync.saveConfig(fetchConfig);
        }

        final JsonObject localConfig = config.getLocalConfig();
        if (localConfig != null) {
            ConfigSyncer.getInstance().syncConfig(localConfig);
        }

        final JsonObject remoteConfig = config.getRemoteConfig();
        final boolean hasRemoteConfig = remoteConfig != null;
        // Stays null unless the clear-first branch runs; notifyListeners treats null as nothing to
        // notify.
        Set<String> updateKeys = null;
        if (hasRemoteConfig) {
            if (config.isClearFirst()) {
                // Builds an applier from the current config, the filtered remote config and the
                // raw remote config; each key it loads is then removed from the data center or
                // refreshed, depending on remove mode.
                ConfigApplier applier = new ConfigApplier(AbEnvironment.getInstance().getContext().getCurrentConfig(),
                        ConfigApplier.filterConfig(remoteConfig), remoteConfig);
                applier.applyAll();
                updateKeys = applier.getLoadedKeys();
                for (String key : updateKeys) {
                    if (config.isRemoveMode()) {
                        AbDataCenter.getInstance().removeKey(key);
                    } else {
                        AbDataCenter.getInstance().refreshKey(key);
                    }
                }
            } else {
                // Without clear-first, replace mode routes the remote section to
                // ConfigUpdateManager, otherwise to ConfigLoader.
                if (config.isReplaceMode()) {
                    ConfigUpdateManager.updateConfig(remoteConfig);
                } else {
                    ConfigLoader.loadConfig(remoteConfig);
                }
            }
        }

        // Example: a fetch section plus a clear-first remote section takes this first branch, so
        // the cache is reset and all watched keys are notified; a clear-first remote section alone
        // notifies only the keys the applier loaded.
        if (hasFetchConfig || (hasRemoteConfig && !config.isClearFirst())) {
            final Set<String> allKeys;
            synchronized (listeners) {
                // The key set is snapshotted under the lock so that cache reset and notification
                // run without holding it.
                allKeys = new HashSet<>(listeners.keySet());
            }
            AbDataCenter.getInstance().resetCache();
            notifyListeners(allKeys);
        } else if (hasRemoteConfig) {
            notifyListeners(updateKeys);
        }
    }

    private void notifyListeners(Set<String> updateKeys) {
        // Returning early avoids creating a Handler and posting a runnable when no key changed.
        if (updateKeys == null || updateKeys.isEmpty()) {
            return;
        }
        // Each list is copied so that changes to the listener map after this point cannot affect
        // the pending dispatch, which then runs without the lock.
        final Map<String, List<AbChangeListener>> copyListeners = new HashMap<>();
        synchronized (listeners) {
            for (Map.Entry<String, List<AbChangeListener>> entry : listeners.entrySet()) {
                List<AbChangeListener> value = new ArrayList<>(entry.getValue());
                copyListeners.put(entry.getKey(), value);
            }
        }
        // Posting to the main looper makes onChanged run later on the main thread, even when
        // update itself was called there.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchChanges(updateKeys, copyListeners);
            }
        });
    }


    /**
     * Keys with no listeners are skipped; an exception thrown by onChanged ends this dispatch and
     * propagates on the main thread.
     */
    private static void dispatchChanges(Set<String> updateKeys, Map<String, List<AbChangeListener>> copyListeners) {
        for (String key : updateKeys) {
            List<AbChangeListener> listeners = copyListeners.get(key);
            if (listeners != null) {
                for (AbChangeListener listener : listeners) {
                    listener.onChanged();
                }
            }
        }
    }


    public AbMockConfig getAbMockConfig() {
        return abMockConfig;
    }
}
