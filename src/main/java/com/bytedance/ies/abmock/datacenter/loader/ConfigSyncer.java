/*
 * Mirrors the "type" and "vid" fields of a config JSON for every registered default key. A single
 * instance keeps each key's type as a TypedValue in an in-memory map. It writes each vid as an int
 * to the vid storage, which is fetched from the environment on every access, and getTypeValue
 * reads those ints back. Errors, including a null cfg, are caught and logged per key.
 */
package com.bytedance.ies.abmock.datacenter.loader;

import com.bytedance.common.util.log.stacktrace.StackTraceLogger;
import com.bytedance.ies.abmock.AbConfigDefaults;
import com.bytedance.ies.abmock.ConfigItem;
import com.bytedance.ies.abmock.TypedValue;
import com.bytedance.ies.abmock.datacenter.AbEnvironment;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigSyncer {

  private static final ConfigSyncer INSTANCE = new ConfigSyncer();
  /**
   * When true, a key without a "vid" is deleted only if it was in the vid storage before this sync
   * began; when false, it is always deleted.
   */
  public static boolean includeExisting = false;

  public static ConfigSyncer getInstance() {
    return INSTANCE;
  }

  private final Map<String, TypedValue> typedValues;
  private ConfigSyncer() {
    typedValues = new ConcurrentHashMap();
  }

  public final void syncConfig(final JsonObject cfg) {
    Map<String, ConfigItem> configItems = AbConfigDefaults.getDefaultConfigItems();
    final Set<String> alreadyKeys = new HashSet<>();

    // The snapshot must be taken before the loop, since the loop itself writes and deletes keys.
    if (includeExisting) {
      alreadyKeys.addAll(getStorage().getKeys());
    }

    for(Map.Entry configItem : configItems.entrySet()) {
      String key = (String) configItem.getKey();
      if (key != null) {
        try {
          JsonObject newConfig = cfg.getAsJsonObject(key);
          JsonPrimitive newType = null;
          JsonPrimitive newVal = null;
          if (newConfig != null) {
            newType = newConfig.getAsJsonPrimitive("type");
            newVal = newConfig.getAsJsonPrimitive("vid");
          }
          if (newType != null) {
            putType(key, newType.getAsInt());
          } else {
            removeType(key);
          }
          if (newVal != null) {
            putValue(key, newVal.getAsInt());
          } else if (!includeExisting || alreadyKeys.contains(key)) {
            clearKey(key);
          }
        } catch (Throwable e) {
          StackTraceLogger.log(e + "  , key: " + key);
        }
      }
    }
  }

  private static ConfigStorage getStorage() {
    return AbEnvironment.getInstance().getStorageProvider().getVidStorage();
  }

  /**
   * Returns the stored vid int for the key, or -1 when the vid storage has no such key.
   */
  public final int getTypeValue(String key) {
    if (!getStorage().hasKey(key)) {
      return -1;
    }
    return getStorage().getInt(key, -1);
  }

  private void putValue(String key, int value) {
    getStorage().putInt(key, value);
  }

  private void clearKey(String key) {
    getStorage().deleteKey(key);
  }

  private void putType(String key, int type) {
    TypedValue typedValue = TypedValue.fromTypeValue(type);
    typedValues.put(key, typedValue);
  }

  private void removeType(String key) {
    typedValues.remove(key);
  }

}
