/*
 * Holds per-context sink state: a ConfigManager looked up once from the cast context when the
 * holder is built, and an ICastSink slot that stays null until setCastSink is called.
 */
package com.ss.cast.sink;

import com.byted.cast.common.ContextManager;
import com.byted.cast.common.api.ICastSink;
import com.byted.cast.common.config.ConfigManager;

public final class CastSinkHolder {
    private final ConfigManager configManager;
    private ICastSink castSink;

    CastSinkHolder(ContextManager.CastContext castContext) {
        this.configManager = ContextManager.getConfigManager(castContext);
    }

    final void setCastSink(ICastSink castSink) {
        this.castSink = castSink;
    }

    final ICastSink getCastSink() {
        return castSink;
    }

    final ConfigManager getConfigManager() {
        return configManager;
    }
}
