// Stand-in for the cast SDK's per-context registry (com.byted.cast.common.ContextManager): each named
// cast context has its own config manager; logger, monitor and event tracker are shared.
package com.byted.cast.common;

import com.byted.cast.common.config.ConfigManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContextManager {
    private static final Map<String, ConfigManager> CONFIGS = new ConcurrentHashMap<>();
    private static final ConfigManager DEFAULT_CONFIG = new ConfigManager();
    private static final Monitor MONITOR = new Monitor();

    private ContextManager() {
    }

    /** A named cast context; the sink makes one per session. */
    public static final class CastContext {
        private final String name;

        public CastContext(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "CastContext{" + name + "}";
        }
    }

    public static CastLogger getLogger(CastContext context) {
        return CastLogger.getInstance();
    }

    /** The config manager of a context; a null context gets the process default. */
    public static ConfigManager getConfigManager(CastContext context) {
        if (context == null) {
            return DEFAULT_CONFIG;
        }
        ConfigManager manager = CONFIGS.get(context.getName());
        if (manager == null) {
            manager = new ConfigManager();
            ConfigManager old = CONFIGS.putIfAbsent(context.getName(), manager);
            if (old != null) {
                manager = old;
            }
        }
        return manager;
    }

    public static Monitor getMonitor(CastContext context) {
        return MONITOR;
    }

    public static TeaEventTrack getTeaEventTrack(CastContext context) {
        return TeaEventTrack.getInstance();
    }

    /** Monitoring events of the SDK; sent on as analytics events through TeaEventTrack. */
    public static final class Monitor {
        public void sendByteCastAuthEvent(String result, int code) {
            TeaEventTrack.getInstance().send("ByteCast_Auth", "result", result, "code", String.valueOf(code));
        }

        public void sendSinkEvent(String event, String value) {
            TeaEventTrack.getInstance().send(event, "value", value);
        }

        public void sendByteCastCryptoEvent(String action, String result, String content, int errCode, String errMsg) {
            TeaEventTrack.getInstance().send(action, "result", result, "content", content,
                    "err_code", String.valueOf(errCode), "err_msg", errMsg);
        }
    }
}
