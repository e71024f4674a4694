/*
 * Read side of a string-keyed config: typed getters, most with a caller default, and a Class-typed
 * object lookup.
 */
package com.bytedance.ies.abmock.datacenter.loader;

public interface ConfigReader {
  int getInt(String key, int defaultValue);
  long getLong(String key, long defaultValue);
  String getString(String key, String defaultValue);
  boolean getBoolean(String key, boolean defaultValue);
  float getFloat(String key, float defaultValue);
  String[] getStringArray(String key);
  Object getObject(String key, Class<?> clazz);

}
