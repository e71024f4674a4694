/*
 * Writes the values of one JSON config object into a ConfigStorage, one key at a time.
 * filterConfig picks the keys of the JSON that have a registered default item. The constructor
 * takes that map, the storage and the same JSON. applyAll then dispatches each key on its item
 * type to a typed apply method. Each apply method reads the entry's "val" field, converts it and
 * stores it, or deletes the key through resetKey when the value is absent. Failures are caught and
 * logged per key, so one bad entry does not stop the rest.
 */
package com.bytedance.ies.abmock.datacenter.loader;

import com.bytedance.ies.abmock.AbConfigDefaults;
import com.bytedance.ies.abmock.ConfigItem;
import com.bytedance.ies.abmock.datacenter.AbDataCenter;
import com.bytedance.stacktrace.log.core.util.StackTraceLogger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ConfigApplier {

  /**
   * Every key applyAll has visited, including keys whose apply step failed and was only logged,
   * because the apply methods catch their own errors.
   */
  private final Set<String> loadedKeys;

  private static Gson gsonInstance;
  private final JsonObject jsonObject;
  private final ConfigStorage store;

  private final Map<String, ConfigItem> configMap;

  public ConfigApplier(ConfigStorage store, Map<String, ConfigItem> config, JsonObject jsonObject) {
    this.store = store;
    this.loadedKeys = new HashSet<>();
    this.configMap = config;
    this.jsonObject = jsonObject;
  }

  public final void applyAll() {
    if (configMap == null) {
      return;
    }
    for(Map.Entry configItem: configMap.entrySet()) {
      String key = (String) configItem.getKey();
      ConfigItem type = (ConfigItem) configItem.getValue();
      // Types without a case here fall to applyDefault, which stores the value's raw JSON text.
      switch (type.type){
        case BOOLEAN:
          applyBoolean(key);
          break;
        case INT:
          applyInt(key);
          break;
        case LONG:
          applyLong(key);
          break;
        case DOUBLE:
          applyDouble(key);
          break;
        case FLOAT:
          applyFloat(key);
          break;
        case STRING:
          applyString(key);
          break;
        case STRING_ARRAY:
          applyStringArray(key);
          break;
        default:
          applyDefault(key);
          break;

      }
      loadedKeys.add(key);
    }
  }

  public final Set<String> getLoadedKeys() {
    return loadedKeys;
  }

  private void applyInt(String key) {
    JsonPrimitive val = null;
    try {
      JsonObject config = jsonObject.getAsJsonObject(key);
      if (config != null) {
        // A JSON null under "val" is not a JsonPrimitive, so this cast throws and the key is only
        // logged, keeping its stored value; an entry that is not an object fails the same way one
        // line earlier.
        val = config.getAsJsonPrimitive("val");
      }
      if (val == null) {
        resetKey(key);
      } else if (val.isBoolean()) {
        store.putInt(key, (val.getAsBoolean()) ? 1 : 0);
      } else {
        store.putInt(key, val.getAsInt());
      }
    } catch (Throwable e) {
      StackTraceLogger.log(e + "  , key: " + key);
    }
  }

  private void applyBoolean(String key) {
    JsonPrimitive val = null;
    try {
      JsonObject config = jsonObject.getAsJsonObject(key);
      if (config != null) {
        val = config.getAsJsonPrimitive("val");
      }
      if (val == null) {
        resetKey(key);
      } else if (val.isNumber()) {
        store.putBoolean(key, val.getAsInt() != 0);
      } else {
        store.putBoolean(key, val.getAsBoolean());
      }
    } catch (Throwable e) {
      StackTraceLogger.log(e + "  , key: " + key);
    }
  }

  private void applyString(String key) {
    try {
      JsonElement val = null;
      JsonObject config = jsonObject.getAsJsonObject(key);
      if (config != null) {
        val = config.get("val");
      }
      // Unlike the numeric types, a key present in the JSON with a null or missing "val" stores a
      // null string; only a key absent from the JSON is reset. For example {"k": {}} stores null
      // for k.
      if (val == null || val instanceof JsonNull) {
        if (jsonObject.has(key)) {
          store.putString(key, (String) null);
        } else {
          resetKey(key);
        }
      } else {
        // getAsString turns a number into its text, so 5 stores "5"; objects and arrays throw and
        // are logged.
        store.putString(key, val.getAsString());
      }
    } catch (Throwable e) {
      StackTraceLogger.log(e + "  , key: " + key);
    }
  }

  private void applyLong(String key) {
    JsonElement val = null;
    try {
      JsonObject config = jsonObject.getAsJsonObject(key);
      if (config != null) {
        val = config.get("val");
      }
      // Here a present key with a null "val" is reset just like an absent one, the same rule that
      // applyDouble and applyFloat follow.
      if (val == null || val instanceof JsonNull) {
        resetKey(key);
      } else {
        store.putLong(key, val.getAsLong());
      }
    } catch (Throwable e) {
      StackTraceLogger.log(e + "  , key: " + key);
    }
  }

  private void applyDouble(String key) {
    JsonElement val = null;
    try {
      JsonObject config = jsonObject.getAsJsonObject(key);
      if (config != null) {
        val = config.get("val");
      }
      if (val == null || val instanceof JsonNull) {
        resetKey(key);
      } else {
        store.putDouble(key, val.getAsDouble());
      }
    } catch (Throwable e) {
      StackTraceLogger.log(e + "  , key: " + key);
    }
  }

  private void applyFloat(String key) {
    JsonElement val = null;
    try {
      JsonObject config = jsonObject.getAsJsonObject(key);
      if (config != null) {
        val = config.get("val");
      }
      if (val == null || val instanceof JsonNull) {
        resetKey(key);
      } else {
        store.putFloat(key, val.getAsFloat());
      }
    } catch (Throwable e) {
      StackTraceLogger.log(e + "  , key: " + key);
    }
  }

  private void applyStringArray(String key){
    try {
      JsonElement val = null;
      JsonObject config = jsonObject.getAsJsonObject(key);
      if (config != null) {
        val = config.get("val");
      }
      if (val == null || val instanceof JsonNull) {
        if (jsonObject.has(key)) {
          store.putStringArray(key, (String[]) null);
        } else {
          resetKey(key);
        }
      } else {
        // Gson maps a JSON array of strings to the array, so ["a","b"] stores {"a","b"}; a value
        // that is not an array throws and the key is logged.
        String[] strArray = getGson().fromJson(val, String[].class);
        store.putStringArray(key, strArray);
      }
    } catch (Throwable e) {
      StackTraceLogger.log(e + "  , key: " + key);
    }
  }

  private void applyDefault(String key){
    try {
      JsonElement val = null;
      JsonObject config = jsonObject.getAsJsonObject(key);
      if (config != null) {
        val = config.get("val");
      }
      if (val == null || val instanceof JsonNull) {
        if (jsonObject.has(key)) {
          store.putString(key, (String) null);
        } else {
          resetKey(key);
        }
      } else {
        // toString gives the JSON text, so an object {"a":1} is stored as {"a":1} and a string
        // value x is stored with its quotes as "x".
        store.putString(key,val.toString());
      }
    } catch (Throwable e) {
      StackTraceLogger.log(e + "  , key: " + key);
    }
  }


  /**
   * Tells the data center about the reset first, then removes the stored value.
   */
  private void resetKey(String key) {
    AbDataCenter.getInstance().onKeyReset();
    store.deleteKey(key);
  }

  /**
   * Lazily builds one Gson in the static field, shared by all instances.
   */
  private static Gson getGson(){
    if(gsonInstance  == null ){
      gsonInstance = new Gson();
    }
    return gsonInstance;
  }

  /**
   * Builds the applier's key map: each key of the JSON that has a registered default item, mapped
   * to that item. Unregistered keys are dropped and a null JSON gives an empty map. For example,
   * with a default for a only, keys a and b yield just a.
   */
  public static Map<String, ConfigItem> filterConfig( final JsonObject json) {
    Map<String, ConfigItem> ret = new HashMap<>();
    if (json == null) {
      return ret;
    }
    Map<String, ConfigItem> defaultConfigItems = AbConfigDefaults.getDefaultConfigItems();
    Set<String> keySet = json.keySet();
    for (String k : keySet) {
      ConfigItem item = defaultConfigItems.get(k);
      if (item != null) {
        ret.put(k, item);
      }
    }
    return ret;
  }

}
