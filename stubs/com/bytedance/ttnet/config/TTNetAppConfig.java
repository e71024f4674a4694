// Stub of the maker's HTTP stack app config (com.bytedance.ttnet.config, not served): one per
// process; keeps the latest configuration values the app hands it (later values replace earlier ones).
package com.bytedance.ttnet.config;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TTNetAppConfig {
    private static volatile TTNetAppConfig instance;

    private final Map<String, Object> config = new HashMap<>();

    private TTNetAppConfig() {
    }

    public static TTNetAppConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (TTNetAppConfig.class) {
                if (instance == null) {
                    instance = new TTNetAppConfig();
                }
            }
        }
        return instance;
    }

    public synchronized void updateConfig(Map<String, ?> values) {
        if (values != null) {
            config.putAll(values);
        }
    }

    public synchronized Map<String, Object> getConfig() {
        return Collections.unmodifiableMap(new HashMap<>(config));
    }
}
