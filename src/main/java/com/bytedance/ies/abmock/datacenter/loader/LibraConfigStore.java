/*
 * Keeps the config entries that have no registered default in the unregistered storage, in one of
 * two layouts. In the origin layout the whole set is one JSON string under
 * "key_unregistered_libra_config", parsed lazily into originalJson. In the optimized layout each
 * entry is its own key holding that entry's JSON text. updateLibraJson merges a delta and
 * storeLibraJson writes the full set. OptimizeFlags decide which layout is written and, through
 * hasKey and getValue, which one is read.
 */
package com.bytedance.ies.abmock.datacenter.loader;

import android.os.SystemClock;

import com.bytedance.services.apm.api.ApmReporter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.bytedance.ies.abmock.datacenter.AbEnvironment;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LibraConfigStore {
    public static final LibraConfigStore INSTANCE;
    private final ConfigStorage storage;
    private Gson gson;
    /**
     * volatile, so the unlocked first check in getUnregistered sees a fully published object; null
     * means not yet parsed, or dropped after a write.
     */
    private volatile JsonObject originalJson;
    /**
     * Parsed copy of the "key_unregistered_config" settings, filled by getUnregisteredSettings and
     * dropped by the writers.
     */
    private volatile JsonObject cachedJson;

    private JsonObject loadJson(String key) {
      // A missing key parses as "{}", giving an empty object rather than null.
      return this.getGson().fromJson(this.storage.getString(key, "{}"), JsonObject.class);
    }

    /**
     * Stores the settings keys that have no registered default under "key_unregistered_config"
     * and drops the parsed cache.
     */
    public final synchronized void clearUnregistered(JsonObject json) {
       try {
         this.storage.putString("key_unregistered_config", json.toString());
         this.cachedJson = null;
       } catch (Exception exception) {
         exception.printStackTrace();
       }

    }

    /**
     * With optimization on, the per-entry layout is written and marked stored, and with double
     * check also on, the blob is written too; otherwise only the blob is written. Each write is
     * timed through timeRun.
     */
    public final synchronized void storeLibraJson(JsonObject json) {
      if (OptimizeFlags.isOptimizeEnabled()) {
        LibraConfigStore.timeRun("storeLibraJsonObjectOptimize = ", () -> {
          this.storeOptimized(json);
        });
        if (OptimizeFlags.isDoubleCheckEnabled()) {
          LibraConfigStore.timeRun("double check storeLibraJsonObjectOrigin = ", () -> {
            this.storeOriginalDouble(json);
          });
        }
      } else {
        LibraConfigStore.timeRun("storeLibraJsonObjectOrigin = ", () -> {
          this.storeOriginal(json);
        });
      }

    }

    private void storeOptimized(JsonObject json) {
      this.writeOptimized(json);
      OptimizeFlags.markAlreadyStored(true);

    }

    private void storeOriginalDouble(JsonObject json) {
      this.writeOrigin(json);

    }

    private void storeOriginal(JsonObject json) {
      this.writeOrigin(json);

    }

    private synchronized void writeOptimized(JsonObject json) {
        if (json != null) {
            try {
                ConfigStorage target = this.storage;
                LibraConfigStore.timeRun("storeLibraJsonObjectOptimize clear = ", () -> {
                    // The whole storage is cleared first, so any key not in json, the blob and
                    // settings keys included, is gone afterwards; in double-check mode
                    // storeLibraJson writes the blob again right after.
                    LibraConfigStore.clearStore(target);
                });
                Iterator iterator = json.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Each entry is stored as its own JSON text, so {"a":{"val":1}} puts {"val":1}
                    // under key a.
                    this.storage.putString((String) entry.getKey(), this.getGson().toJson((JsonElement) entry.getValue()));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

    private synchronized void writeOrigin(JsonObject json) {
       try {
         this.storage.putString("key_unregistered_libra_config", json.toString());
         // Both caches are dropped, so the next getUnregistered and getUnregisteredSettings calls
         // parse from storage again.
         this.cachedJson = null;
         this.originalJson = null;
       } catch (Exception exception) {
         exception.printStackTrace();
       }

    }

    /**
     * An entry with deleted == 1 removes its key and any other object replaces it. In the
     * optimized layout the delta is applied key by key. The origin path, and the double check,
     * merge it into the blob and rewrite the full set through storeLibraJson, which in optimized
     * mode rewrites every per-entry key too.
     */
    public final synchronized void updateLibraJson(JsonObject json) {
      if (OptimizeFlags.isOptimizeEnabled()) {
        LibraConfigStore.timeRun("updateLibraJsonObjectOptimize = ", () -> {
          this.updateOptimized(json);
        });
        if (OptimizeFlags.isDoubleCheckEnabled()) {
          LibraConfigStore.timeRun("double check updateLibraJsonObjectOrigin = ", () -> {
            this.updateOriginalDouble(json);
          });
        }
      } else {
        LibraConfigStore.timeRun("updateLibraJsonObjectOrigin = ", () -> {
          this.updateOriginal(json);
        });
      }

    }

    private void updateOptimized(JsonObject json) {
      this.writeUpdatedOptimized(json);

    }

    private void updateOriginalDouble(JsonObject json) {
      this.writeUpdatedOrigin(json);

    }

    private void updateOriginal(JsonObject json) {
      this.writeUpdatedOrigin(json);

    }

    private void writeUpdatedOptimized(JsonObject json) {
      if (json == null) {
            return;
      }

      try {
            Set keys = json.keySet();
            Iterator iterator = keys.iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();

                try {
                    JsonObject item = json.getAsJsonObject(key);
                    if (item == null) {
                        continue;
                    }

                    JsonPrimitive deleted = item.getAsJsonPrimitive("deleted");
                    if (deleted != null && deleted.getAsInt() == 1) {
                        this.storage.deleteKey(key);
                    } else {
                        this.storage.putString(key, this.getGson().toJson(item));
                    }
                } catch (Exception exception) {
                    // A value that is not an object fails the cast and is reported with its key;
                    // the loop goes on with the next key.
                    ApmReporter.report(exception, key);
                }
            }

        } catch (Exception exception) {
        }

    }

    private void writeUpdatedOrigin(JsonObject json) {
      if (json == null) {
            return;
      }

      try {
          // The merge edits a copy of the cached object. The write below then clears the cache.
          JsonObject unregistered = this.getUnregistered();
          // Falls back to parsing the stored blob directly when the cached parse is unavailable.
          if (unregistered == null) {
              unregistered = this.getGson().fromJson(this.storage.getString("key_unregistered_libra_config", "{}"), JsonObject.class);
          } else {
              unregistered = unregistered.deepCopy();
          }

          Set set = json.keySet();
          Iterator iterator = set.iterator();

             while(iterator.hasNext()) {

                 String key = (String)iterator.next();
                  try {
                    JsonObject jsonObject = json.getAsJsonObject(key);
                    if (jsonObject != null) {
                        JsonPrimitive deleted = jsonObject.getAsJsonPrimitive("deleted");
                      if (deleted != null && deleted.getAsInt() == 1) {
                        // For example, a blob with a and b and a delta
                        // {"a":{"deleted":1},"c":{"val":3}} becomes b and c: a is removed and c is
                        // added whole.
                        unregistered.remove(key);
                      } else {
                        unregistered.add(key, jsonObject);
                      }
                    }
                  } catch (Exception exception) {
                    ApmReporter.report(exception, key);
                  }
             }
          // storeLibraJson also locks this instance; Java monitors are reentrant, so the nested
          // call does not block.
          this.storeLibraJson(unregistered);
        } catch (Exception exception) {

       }

    }


    /**
     * A double-checked lazy load of the blob. It locks on the instance, the same lock that the
     * synchronized writers use. It returns null if parsing failed.
     */
    public final JsonObject getUnregistered() {
      if (this.originalJson == null) {
      synchronized (this){
          if (this.originalJson == null) {
            try {
              String jsonText = this.storage.getString("key_unregistered_libra_config", "{}");
              // If parsing throws, originalJson stays null and the next call tries again.
              this.originalJson = this.getGson().fromJson(jsonText, JsonObject.class);
            } catch (Exception exception) {
              exception.printStackTrace();
            }
          }
       }
      }
      return this.originalJson;
    }

    /** The settings keys stored by clearUnregistered, parsed once per write. */
    public final synchronized JsonObject getUnregisteredSettings() {
      JsonObject json = this.cachedJson;
      if (json == null) {
        json = this.loadJson("key_unregistered_config");
        this.cachedJson = json;
      }
      return json;
    }

    private Gson getGson() {
      if (this.gson == null) {
        this.gson = new Gson();
      }

      return this.gson;
    }

    public final boolean hasKey(String key) {
      // The origin blob is read unless optimization is on and the per-entry layout has already
      // been stored, so enabled but not yet stored still reads the blob.
      return (!OptimizeFlags.isOptimizeEnabled() || !OptimizeFlags.isAlreadyStored()) ? this.hasKeyOrigin(key) : this.hasKeyOptimized(key);
    }

    private boolean hasKeyOptimized(String key) {
      return this.storage.hasKey(key);
    }

    private boolean hasKeyOrigin(String key) {
      JsonObject unregistered = this.getUnregistered();
      return unregistered != null && unregistered.has(key);
    }

    public final Object getValue(String key) {
      return (!OptimizeFlags.isOptimizeEnabled() || !OptimizeFlags.isAlreadyStored()) ? this.getValueOrigin(key) : this.getValueOptimized(key);
    }

    private Object getValueOptimized(String key) {
      JsonObject jsonObject = this.loadJson(key);
      // A missing key loads as "{}", so the result is null rather than an error.
      return jsonObject != null ? jsonObject.get("val"):null;

    }

    private Object getValueOrigin(String key) {
      Object value = null;
      JsonObject unregistered = this.getUnregistered();
      if (unregistered != null) {
          JsonElement element = unregistered.get(key);
          // Entries that are not objects, or objects without "val", give null.
          if (element instanceof  JsonObject) {
            value =   ((JsonObject) element).get("val");
          } else {
            value =   null;
          }
      } else {
          value = null;
      }
      return value;
    }

    /**
     * Runs the task on the caller's thread, measuring wall time with uptimeMillis and this
     * thread's CPU time with currentThreadTimeMillis, and builds a message with both.
     */
    private static void timeRun(String scope, Runnable task) {
       long uptime = SystemClock.uptimeMillis();
       long threadTime = SystemClock.currentThreadTimeMillis();
       task.run();
       uptime = SystemClock.uptimeMillis() - uptime;
       threadTime = SystemClock.currentThreadTimeMillis() - threadTime;
       String msg = scope + " wall duration:" + uptime + ", cpu duration:" + threadTime;
    }

    static {
      LibraConfigStore instance = new LibraConfigStore();
      INSTANCE = instance;
    }

    private LibraConfigStore() {
       // The storage is resolved once, during class initialization when INSTANCE is built.
       this.storage = AbEnvironment.getInstance().getStorageProvider().getUnregisteredStorage();
    }

    private static void clearStore(final ConfigStorage storage) {
        storage.clear();
    }
}
