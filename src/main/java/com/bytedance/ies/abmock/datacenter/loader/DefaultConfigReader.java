/*
 * Reads typed config values from the config storage. That storage is resolved once, when the
 * single instance is built at class initialization, so the environment's storage provider must be
 * ready before the class is first used. Each getter passes the key and the caller's default
 * straight to the storage.
 */
package com.bytedance.ies.abmock.datacenter.loader;

import com.bytedance.ies.abmock.datacenter.AbEnvironment;
import com.bytedance.stacktrace.log.core.util.StackTraceLogger;
import com.google.gson.Gson;

public final class DefaultConfigReader implements ConfigReader {
  public static final DefaultConfigReader INSTANCE = new DefaultConfigReader();

  private Gson gson;
  private final ConfigStorage store;
  private DefaultConfigReader() {
    this.store = AbEnvironment.getInstance().getStorageProvider().getConfigStorage();
  }

  private Gson getGson() {
    if (gson == null) {
      gson = new Gson();
    }
    return gson;
  }

  @Override
  public final int getInt(String key, int defaultValue) {
    key = keyOf(key);
    return store.getInt(key, defaultValue);
  }

  @Override
  public final long getLong(String key, long defaultValue) {
    key = keyOf(key);
    return store.getLong(key, defaultValue);
  }

  @Override
  public final String getString(String key, String defaultValue) {
    key = keyOf(key);
    return store.getString(key, defaultValue);
  }

  @Override
  public final boolean getBoolean(String key, boolean defaultValue) {
    key = keyOf(key);
    return store.getBoolean(key, defaultValue);
  }

  @Override
  public final float getFloat(String key, float defaultValue) {
    key = keyOf(key);
    return store.getFloat(key, defaultValue);
  }

  @Override
  public final String[] getStringArray(String key) {
    key = keyOf(key);
    // Passes null as the default, so a missing key returns null.
    return store.getStringArray(key, null);
  }

  @Override
  public final Object getObject(String key, Class<?> clazz) {
    key = keyOf(key);
    try {
      // A missing key gives a null string, for which Gson returns null; a parse failure is logged
      // and also returns null.
      return this.getGson().fromJson(store.getString(key, null), clazz);
    } catch (Throwable e) {
      StackTraceLogger.log("throwable" + e + "  , key = " + key);
      return null;
    }
  }

  private static String keyOf(String key) {
    return key;
  }

}
