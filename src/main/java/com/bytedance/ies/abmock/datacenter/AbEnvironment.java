package com.bytedance.ies.abmock.datacenter;

import com.bytedance.ies.abmock.datacenter.loader.ConfigStorage;

/**
 * The data center's surroundings: where values are stored and who is told about reads and resets.
 * All stored experiment and settings values live in one storage ("abmock_config"), the vids of the
 * local sync in another, and the keys that no default registers in a third.
 */
public final class AbEnvironment {

    private static final AbEnvironment INSTANCE = new AbEnvironment();

    public static AbEnvironment getInstance() {
        return INSTANCE;
    }

    private final PrefsConfigStorage configStorage = new PrefsConfigStorage("abmock_config");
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

    /** The three storages of the data center. */
    public final class StorageProvider {
        public PrefsConfigStorage getConfigStorage() {
            return configStorage;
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
