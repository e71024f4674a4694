package com.bytedance.ies.abmock.datacenter.loader;

import java.util.Set;

/**
 * The key-value store behind the loaders. ConfigApplier, ConfigSyncer and LibraConfigStore all
 * read and write through it.
 */
public interface ConfigStorage {

  /**
   * 以下断言应该成立：
   * putFloat(key, a);
   * assert getFloat(key, b) == a
   * @param key key
   * @param value value
   */
  void putFloat(String key, float value);

  /**
   * 以下断言应该成立：
   * putInt(key, a);
   * assert getInt(key, b) == a
   * @param key key
   * @param value value
   */
  void putInt(String key, int value);

  /**
   * 以下断言应该成立：
   * putLong(key, a);
   * assert getLong(key, b) == a
   * @param key key
   * @param value value
   */
  void putLong(String key, long value);

  /**
   * 以下断言应该成立：
   * putString(key, a);
   * assert getString(key, b) == a
   * @param key key
   * @param value value
   */
  void putString(String key, String value);

  void putStringArray(String key, String[] value);

  /**
   * 以下断言应该成立：
   * putBoolean(key, a);
   * assert getBoolean(key, b) == a
   * @param key key
   * @param value value
   */
  void putBoolean(String key, boolean value);

  /**
   * 删除给定key
   * @param key key
   * @return 是否成功删除
   */
  boolean removeKey(String key);

  /**
   * The loaders call this to drop a key when they don't need the success result that removeKey
   * gives.
   */
  void deleteKey(String key);

  boolean hasKey(String key);

  void putDouble(String key, double value);

  int getInt(String key, int defaultValue);

  long getLong(String key, long defaultValue);

  String getString(String key, String defaultValue);

  boolean getBoolean(String key, boolean defaultValue);

  /**
   * Returns defaultValue when the key is absent. The readers here pass null.
   */
  String[] getStringArray(String key, String[] defaultValue);

  /**
   * The first parameter is the key being read.
   */
  float getFloat(String defaultKey, float defaultValue);

  /**
   * ConfigSyncer copies this set before a sync to decide which keys may be cleared.
   */
  Set<String> getKeys();

  /**
   * 清空所有stored内容
   */
  void clear();
}
