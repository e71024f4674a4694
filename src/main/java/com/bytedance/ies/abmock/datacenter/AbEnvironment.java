package com.bytedance.ies.abmock.datacenter;

import com.bytedance.ies.abmock.datacenter.loader.ConfigStorage;

/**
 * The data center's surroundings: where values are stored and who is told about reads and resets.
 * A/B values (remote updates) live in "abmock_config", server settings (the fetched flat config)
 * in "abmock_settings", the vids of the local sync in "abmock_vid" and the keys that no default
 * registers in "abmock_unregistered". Each update replaces its own snapshot only, so a settings
 * response does not wipe A/B values and the other way round.
 */
public final class AbEnvironment {

    private static final AbEnvironment INSTANCE = new AbEnvironment();

    public static AbEnvironment getInstance() {
        return INSTANCE;
    }

    private final PrefsConfigStorage configStorage = new PrefsConfigStorage("abmock_config");
    private final PrefsConfigStorage settingsStorage = new PrefsConfigStorage("abmock_settings");
    private final PrefsConfigStorage vidStorage = new PrefsConfigStorage("abmock_vid");
    private final PrefsConfigStorage unregisteredStorage = new PrefsConfigStorage("abmock_unregistered");
    private final StorageProvider storageProvider = new StorageProvider();
    private final AbContext context = new AbContext();
    private volatile AbListeners.AbListener listener;

    private AbEnvironment() {
    }

    public void setListener(AbListeners.AbListener listener) {
        this.listener = listener;
    }

    public AbListeners.AbListener getListener() {
        return listener;
    }

    public StorageProvider getStorageProvider() {
        return storageProvider;
    }

    public AbContext getContext() {
        return context;
    }

    /** The storages of the data center. */
    public final class StorageProvider {
        public PrefsConfigStorage getConfigStorage() {
            return configStorage;
        }

        public PrefsConfigStorage getSettingsStorage() {
            return settingsStorage;
        }

        public ConfigStorage getVidStorage() {
            return vidStorage;
        }

        public ConfigStorage getUnregisteredStorage() {
            return unregisteredStorage;
        }
    }

    /** The storage that current values are read from and applied to. */
    public final class AbContext {
        public ConfigStorage getCurrentConfig() {
            return configStorage;
        }
    }
}
