/*
 * Applies a full config JSON in four steps that updateConfig runs in order. First come the
 * registered default items, then plugin items not already covered by the defaults. The remaining
 * unregistered keys are then handed to LibraConfigStore, and finally a saved flag is set. Each
 * item goes through applyItem, which deletes the key when its entry says deleted == 1 and
 * otherwise loads it through ConfigLoader by type. Keys missing from the JSON are left as they
 * are.
 */
package com.bytedance.ies.abmock.datacenter.loader;

import com.bytedance.ies.abmock.AbConfigDefaults;
import com.bytedance.ies.abmock.ConfigItem;
import com.bytedance.ies.abmock.datacenter.plugin.BaseConfigPlugin;
import com.bytedance.ies.abmock.datacenter.plugin.ConfigPluginRegistry;
import com.bytedance.stacktrace.log.core.util.StackTraceLogger;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ConfigUpdateManager {

  /**
   * The last object passed to updateConfig, held by reference.
   */
  public static JsonObject currentJson = null;

  /**
   * Always returns true; per-key failures are logged, not reported to the caller.
   */
  public static boolean updateConfig(JsonObject jsonObject) {
    currentJson = jsonObject;
    applyItems(jsonObject);
    applyPluginConfigs(jsonObject);
    removeUnknownKeys(jsonObject);
    markSaved();
    return true;
  }

  private static void applyItems(JsonObject json){
    Set<Map.Entry<String,ConfigItem>> configs = AbConfigDefaults.getDefaultConfigItems().entrySet();
    for (Map.Entry<String, ConfigItem> config : configs) {
      String key = config.getKey();
      ConfigItem item = config.getValue();
      try {
        applyItem(item,key,json);
      } catch (Throwable e) {
        StackTraceLogger.log(e + "  , key: " + key);
      }
    }
  }

  private static void applyItem(ConfigItem item, String key,JsonObject json){
    JsonObject config = json.getAsJsonObject(key);
    if (config == null) {
      return;
    }
    JsonPrimitive deleted = config.getAsJsonPrimitive("deleted");
    // A deleted flag of 1 wins over any "val" in the same entry, so {"deleted":1,"val":3} removes
    // the key.
    if (deleted != null && deleted.getAsInt() == 1) {
      OptionsState.store.deleteKey(key);
      return;
    }
    switch (item.type) {
      case BOOLEAN:
        ConfigLoader.loadBoolean(json, key);
        return;
      case INT:
        ConfigLoader.loadInt(json, key);
        return;
      case LONG:
        ConfigLoader.loadLong(json, key);
        return;
      case DOUBLE:
        ConfigLoader.loadDouble(json, key);
        return;
      case FLOAT:
        ConfigLoader.loadFloat(json,key);
        return;
      case STRING:
        ConfigLoader.loadString(json, key);
        return;
      case STRING_ARRAY:
        ConfigLoader.loadStringArray(json, key);
        return;
      default:
        ConfigLoader.loadRawText(json, key);
        return;
    }

  }


  private static void applyPluginConfigs(JsonObject jsonObject) {
    Map<BaseConfigPlugin, Boolean> plugins = ConfigPluginRegistry.getInstance().getPlugins();
    Map<String, ConfigItem> defaultConfigItems = AbConfigDefaults.getDefaultConfigItems();
    for (Map.Entry<BaseConfigPlugin,Boolean> entry :plugins.entrySet()) {
      // Only plugins mapped to false are applied.
      if(!entry.getValue()) {
        Map<String, ConfigItem> configMap = entry.getKey().getConfigMap();
        if (configMap != null) {
          Set<Map.Entry<String, ConfigItem>> set = configMap.entrySet();
          for (Map.Entry<String, ConfigItem> item : set) {
            String key = item.getKey();
            // Keys that have a registered default were already applied by applyItems, so they are
            // skipped here; if the defaults map is null, every plugin key is applied.
            if(!(defaultConfigItems != null && defaultConfigItems.containsKey(key))){
              try{
                ConfigUpdateManager.applyItem(item.getValue(),key,jsonObject);
              }catch (Throwable throwable) {
                StackTraceLogger.log(throwable + "  , key: " + key);
              }
            }
          }
        }
      }
    }
  }

  // Keeps only the keys that have no registered default item and stores them
  private static void removeUnknownKeys(JsonObject jsonObject){
    // Works on a deep copy, so removing registered keys leaves the caller's object, also held in
    // currentJson, untouched.
    JsonObject removeKeys = jsonObject.deepCopy();
    Set<String> keys = removeKeys.keySet();
    Iterator<String> iterator = keys.iterator();
    Map<String, ConfigItem> defaultConfigItems = AbConfigDefaults.getDefaultConfigItems();
    while(iterator.hasNext()) {
        String key = iterator.next();
        if (defaultConfigItems != null && defaultConfigItems.containsKey(key)) {
          iterator.remove();
        }
    }
    LibraConfigStore.INSTANCE.updateLibraJson(removeKeys);
  }
  private static void markSaved() {
    try {
      // The in-memory flag is set before the stored one, so it stays set even if the storage write
      // throws.
      ConfigLoader.initialized = true;
      OptionsState.store.putBoolean("libra_config_center_saved", true);
    } catch (Throwable e) {
      StackTraceLogger.log(e);
    }
  }

}
