/*
 * Write side of a string-keyed config: typed setters, plus a presence check and key removal.
 */
package com.bytedance.ies.abmock.datacenter.loader;

public interface ConfigEditor {
  boolean hasKey(String key);
  void setString(String key, String value);
  void setStringArray(String key, String[] value);
  void setBoolean(String key,boolean value);
  void setDouble(String key, double value);
  void setFloat(String key, float value);
  void setInt(String key, int value);
  void setLong(String key, long value);
  void removeKey(String key);

}
