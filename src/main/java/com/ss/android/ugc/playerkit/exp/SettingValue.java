/*
 * Describes one setting by key, runtime type, default and two flags, and resolves it on each
 * getValue call. The order is a debug store value first, then the service from
 * PlayerSettingService, then the default. The type is taken from the default's class, so the
 * default must not be null.
 */
package com.ss.android.ugc.playerkit.exp;

import java.lang.reflect.Type;

public final class SettingValue<T> {

    private final String key;

    private final Type type;

    private final T defaultValue;

    private final boolean cacheable;

    private final boolean mandatory;

    public SettingValue(String key, T defaultValue) {
        this(key, defaultValue, false);
    }

    public SettingValue(String key, T defaultValue, boolean mandatory) {
        this(key, defaultValue, true, mandatory);
    }

    @SuppressWarnings("unchecked")
    private SettingValue(String key, T defaultValue, boolean cacheable, boolean mandatory) {
        // defaultValue.getClass() throws NullPointerException for a null default, and for a
        // generic default the stored type is only the concrete runtime class, with no type
        // arguments.
        this(key, (Class<T>) defaultValue.getClass(), defaultValue, true, mandatory);
    }

    private SettingValue(String key,
                         Class<T> type,
                         T defaultValue,
                         boolean cacheable,
                         boolean mandatory) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.type = type;
        this.cacheable = cacheable;
        this.mandatory = mandatory;
    }

    @SuppressWarnings("unchecked")
    public final T getValue() {
        // Registers both lookup paths with SettingCache on every call, overwriting the previous
        // entries for this key.
        SettingCache.putCacheEntries(key, this::getCachedValue, this::getRemoteValue);

        // A non-null debug value short-circuits both the service and the default.
        T t = (T) SettingCache.getDebugValue(key, type);
        if (t != null) {
            PlayerSettingService.isDebug();
            return t;
        }

        // With a service present, its result is returned as is, even when it is null.
        if (PlayerSettingService.getInstance() != null) {
            t = PlayerSettingService.getInstance()
                    .get(key, type, defaultValue, cacheable, mandatory);
            PlayerSettingService.isDebug();
            return t;
        } else if (PlayerSettingService.isDebug()) {
            throw new RuntimeException("Call getValue before PlayerSettingService init");
        }
        return defaultValue;
    }

    private Object getCachedValue() {
        return SettingCache.getDebugValue(key, type);
    }

    private Object getRemoteValue() {
        return PlayerSettingService.getInstance().get(key, type, defaultValue, cacheable, mandatory);
    }
}
