/*
 * Copies a configuration JSON object into the key-value store held by ConfigSpHolder, converting
 * each value to the type declared for its key. saveConfig runs the pass in a fixed order: a
 * hard-coded list of built-in keys, then the default items from AbConfigDefaults, then the items
 * of plugins whose registry state is false, then a pruned copy handed to LibraConfigStore, and
 * finally a persisted saved flag. Every per-key writer follows the same contract: a key missing
 * from the JSON is removed from the store, a convertible value is stored, and any failure is
 * caught and logged so the remaining keys are still written. The JSON object is also kept in the
 * static sourceJson field, and only pruneKnownKeys works on a copy of it rather than on the
 * caller's object.
 */
package com.bytedance.ies.abmock.datacenter.loader;

import com.bytedance.common.util.log.stacktrace.StackTraceLogger;
import com.bytedance.ies.abmock.AbConfigDefaults;
import com.bytedance.ies.abmock.ConfigItem;
import com.bytedance.ies.abmock.datacenter.plugin.BaseConfigPlugin;
import com.bytedance.ies.abmock.datacenter.plugin.ConfigPluginRegistry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Has only static members, so every caller shares the same two fields; each saveConfig call
 * replaces sourceJson and sets configSaved, and concurrent saves write over each other's store
 * values key by key.
 */
public final class ConfigSync {
    /** 配置中心是否已完成一次保存。 */
    public static boolean configSaved;
    /** 最近一次保存的完整配置 JSON。 */
    public static volatile JsonObject sourceJson;


    /**
     * Always returns true, because a failure inside a per-key writer is caught and logged instead
     * of being reported. An exception thrown outside those writers' try blocks, for example from a
     * registry lookup or a type switch, would leave the method before markSaved runs, so
     * configSaved would not be set by this call.
     */
    public static boolean saveConfig(JsonObject sourceJson) {
        // Built-in keys go first with their fixed types. A built-in key that AbConfigDefaults or a
        // qualifying plugin also registers is written again below, and the later write decides the
        // stored type: a key written here as int but registered as STRING ends up stored as a
        // string.
        writeBuiltinKeys(sourceJson);
        // The qualified name is needed because the parameter shadows the field. The field is
        // assigned after the built-in writes but before the registered defaults and plugin items,
        // so a reader of ConfigSync.sourceJson during the call can already see the new JSON while
        // those keys are still being written.
        ConfigSync.sourceJson = sourceJson;
        // Writes registered defaults after the built-in list, so for any key in both, the
        // registered type wins.
        writeDefaults(sourceJson);
        // Runs after writeDefaults and skips any key that is in the default map, so plugin items
        // never override a registered default.
        writePluginDefaults(sourceJson);
        // Works on a deep copy, so the object just stored in sourceJson keeps all of its keys.
        pruneKnownKeys(sourceJson);
        // Runs last, so the saved flag is set only after every earlier step has returned without
        // throwing.
        markSaved();
        return true;
    }

    /**
     * Syncs every key in the default item map that is not also in the shared map, picking the
     * writer from the item's declared type. Only the item's type is read; its other contents are
     * not used here, so a key absent from the JSON is removed from the store rather than reset to
     * a default value.
     */
    private static void writeDefaults(JsonObject sourceJson) {
        Map<String, ConfigItem> configItems = AbConfigDefaults.getDefaultConfigItems();
        // Keys in this map are excluded from both this pass and, when they are also in the default
        // map, the plugin pass.
        Map<String, ConfigItem> hostConfigItems = AbConfigDefaults.getSharedConfigItems();

        for (Map.Entry<String, ConfigItem> entry : configItems.entrySet()) {
            String key = entry.getKey();
            // A key found in both maps is neither stored nor removed here. It keeps what the
            // built-in list wrote for it, if it is there, or else its earlier store value.
            if (hostConfigItems.containsKey(key)) {
                continue;
            }
            ConfigItem defaultValue = entry.getValue();

            // The type alone chooses the conversion. Example: an INT item whose JSON value is true
            // is stored as 1, and the same item with the string "7" is stored as 7.
            switch (defaultValue.type) {
                case BOOLEAN:
                    writeBooleanValue(sourceJson, key);
                    break;
                case INT:
                    writeIntValue(sourceJson, key);
                    break;
                case LONG:
                    writeLongValue(sourceJson, key);
                    break;
                case DOUBLE:
                    writeDoubleValue(sourceJson, key);
                    break;
                case FLOAT:
                    writeFloatValue(sourceJson, key);
                    break;
                case STRING:
                    writeStringValue(sourceJson, key);
                    break;
                case STRING_ARRAY:
                    writeStringArrayValue(sourceJson, key);
                    break;
                default:
                    // Any type outside the seven listed ones lands here and is stored as compact
                    // JSON text, so {"a":1} is stored as the string {"a":1}.
                    writeObjectValue(sourceJson, key);
                    break;
            }
        }
    }

    /**
     * Adds keys that only plugins declare: for each plugin mapped to false in the registry, writes
     * its items with the same type dispatch as writeDefaults, skipping keys the default map
     * already covers.
     */
    private static void writePluginDefaults(JsonObject sourceJson) {
        // Iteration order follows this map, and it only matters when two plugins declare the same
        // key with different types.
        Map<BaseConfigPlugin, Boolean> pluginMap = ConfigPluginRegistry.getInstance().getPluginStates();
        Map<String, ConfigItem> commonConfigItems = AbConfigDefaults.getDefaultConfigItems();
        for (Map.Entry<BaseConfigPlugin, Boolean> entry : pluginMap.entrySet()) {
            // Only plugins mapped to false contribute keys; plugins mapped to true are skipped
            // entirely.
            if (!entry.getValue()) {
                Map<String, ConfigItem> configItems = entry.getKey().getConfigMap();
                // A plugin that returns no config map is skipped instead of failing the loop for
                // the plugins after it.
                if (configItems != null) {
                    for (Map.Entry<String, ConfigItem> itemEntry : configItems.entrySet()) {
                        String key = itemEntry.getKey();
                        // Keys already in the default map are left to writeDefaults, so they are
                        // not written twice; if there is no default map, every plugin key is
                        // written. The same key listed by two qualifying plugins is written once
                        // per plugin, and if their types differ the later plugin in map order
                        // decides the stored type.
                        if (commonConfigItems == null || !commonConfigItems.containsKey(key)) {
                            ConfigItem item = itemEntry.getValue();
                            // Same type-to-writer mapping as writeDefaults: an item that is
                            // neither a primitive nor a string array is stored as JSON text.
                            switch (item.type) {
                                case BOOLEAN:
                                    writeBooleanValue(sourceJson, key);
                                    break;
                                case INT:
                                    writeIntValue(sourceJson, key);
                                    break;
                                case LONG:
                                    writeLongValue(sourceJson, key);
                                    break;
                                case DOUBLE:
                                    writeDoubleValue(sourceJson, key);
                                    break;
                                case FLOAT:
                                    writeFloatValue(sourceJson, key);
                                    break;
                                case STRING:
                                    writeStringValue(sourceJson, key);
                                    break;
                                case STRING_ARRAY:
                                    writeStringArrayValue(sourceJson, key);
                                    break;
                                default:
                                    writeObjectValue(sourceJson, key);
                                    break;
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 复制配置 JSON，删去已在 {@link AbConfigDefaults} 注册的 key，再交给 {@link LibraConfigStore}。
     */
    public static void pruneKnownKeys(JsonObject sourceJson) {
        // The copy is needed because the removals below must not touch the caller's object, which
        // saveConfig has just stored in the static sourceJson field.
        JsonObject snapshot = sourceJson.deepCopy();
        // keySet is a live view of the copy's members, so removing through this iterator deletes
        // the member from the snapshot itself, and it avoids the ConcurrentModificationException a
        // direct removal during iteration would cause.
        java.util.Iterator<String> it = snapshot.keySet().iterator();
        Map<String, ConfigItem> configItems = AbConfigDefaults.getDefaultConfigItems();
        while (it.hasNext()) {
            String k = it.next();
            // Only the default map is checked, so plugin-only keys and keys in no map stay in the
            // snapshot. Example: with only "a" registered, {"a":1,"b":2} becomes {"b":2}.
            if (configItems != null && configItems.containsKey(k)) {
                it.remove();
            }
        }
        // Receives only keys not registered as defaults; a snapshot left empty after pruning is
        // still passed on.
        LibraConfigStore.INSTANCE.clearUnregistered(snapshot);
    }

    /**
     * Records that a full save pass finished, both in memory and in the store, so the flag
     * survives the current process through the store.
     */
    private static void markSaved() {
        try {
            // The in-memory flag is set before the store write, so if the write throws, the flag
            // is already true for this process while the persisted value stays as it was.
            ConfigSync.configSaved = true;
            ConfigSpHolder.store.put("config_center_saved", true);
        } catch (Throwable throwable) {
            // A store failure is only logged, so saveConfig still returns true.
            StackTraceLogger.log(throwable);
        }
    }

    /**
     * Stores the key as an int. getAsJsonPrimitive returns null only for a missing key; a JSON
     * null, object or array makes its cast throw, which is logged and leaves the stored value
     * unchanged.
     */
    private static void writeIntValue(JsonObject sourceJson, String key) {
        try {
            JsonPrimitive value = sourceJson.getAsJsonPrimitive(key);
            // An absent key is removed from the store, so a save whose JSON lacks this key clears
            // any value from an earlier save.
            if (value == null) {
                ConfigSpHolder.store.remove(key);
                return;
            }
            // 布尔值按 1/0 存为 int
            if(value.isBoolean()){
                ConfigSpHolder.store.put(key, value.getAsBoolean() ? 1 : 0);
            }else {
                // Numbers use their int conversion and strings are parsed, so "42" stores 42,
                // while "abc" throws NumberFormatException, which is logged with the old value
                // kept.
                ConfigSpHolder.store.put(key, value.getAsInt());
            }
        } catch (Throwable throwable) {
            // The key is appended so the log line shows which entry failed; the loop in the caller
            // goes on with the next key.
            StackTraceLogger.log(throwable + "  , key: " + key);
        }
    }

    /**
     * Stores the key as a boolean. As in writeIntValue, a missing key is removed, while a JSON
     * null, object or array makes the primitive cast throw and is logged without touching the
     * store.
     */
    private static void writeBooleanValue(JsonObject sourceJson, String key) {
        try {
            JsonPrimitive value = sourceJson.getAsJsonPrimitive(key);
            if (value == null) {
                ConfigSpHolder.store.remove(key);
                return;
            }
            // 数字按非 0 为 true 处理
            if (value.isNumber()) {
                // Goes through getAsInt, so 2 and -1 store true, 0 stores false, and 0.5 truncates
                // to 0 and also stores false.
                ConfigSpHolder.store.put(key, value.getAsInt() != 0);
            } else {
                // Strings are parsed by Boolean.parseBoolean, so "true" in any letter case stores
                // true and any other text, including "1", stores false.
                ConfigSpHolder.store.put(key, value.getAsBoolean());
            }
        } catch (Throwable throwable) {
            StackTraceLogger.log(throwable  + "  , key: " + key);
        }
    }

    /**
     * Stores the key as a string. Unlike the number writers, a JSON null is kept apart from a
     * missing key: null stores a null string, while a missing key is removed.
     */
    private static void writeStringValue(JsonObject sourceJson, String key) {
        try {
            JsonElement value = sourceJson.get(key);
            if (value != null && !value.isJsonNull()) {
                // Numbers and booleans are stored as their text, so 5 becomes "5" and true becomes
                // "true"; an object value makes getAsString throw, which is logged with the old
                // value kept.
                ConfigSpHolder.store.put(key, value.getAsString());
            } else if (sourceJson.has(key)) {
                // Reached for a JSON null, since get returns a JsonNull element for it, which
                // fails the isJsonNull test above while has is still true.
                ConfigSpHolder.store.put(key, (String) null);
            } else {
                // Only a key absent from the JSON is removed.
                ConfigSpHolder.store.remove(key);
            }
        } catch (Throwable throwable) {
            StackTraceLogger.log(throwable  + "  , key: " + key);
        }
    }

    /**
     * Stores the key as a long. get returns null only for a missing key; a JSON null is a JsonNull
     * element, so getAsLong throws on it and the old value is kept after logging.
     */
    private static void writeLongValue(JsonObject sourceJson, String key) {
        try {
            JsonElement value = sourceJson.get(key);
            if (value == null) {
                ConfigSpHolder.store.remove(key);
                return;
            }
            // "5000" parses to 5000L; a boolean or non-numeric string throws NumberFormatException
            // and is logged, since only the int writer maps booleans.
            ConfigSpHolder.store.put(key, value.getAsLong());
        } catch (Throwable throwable) {
            StackTraceLogger.log(throwable  + "  , key: " + key);
        }
    }

    /**
     * Stores the key as a double, with the same missing, null and failure rules as writeLongValue.
     */
    private static void writeDoubleValue(JsonObject sourceJson, String key) {
        try {
            JsonElement value = sourceJson.get(key);
            if (value == null) {
                ConfigSpHolder.store.remove(key);
                return;
            }
            // A JSON number such as 0.25 or a string "0.25" both store 0.25; a non-numeric string
            // is logged and skipped.
            ConfigSpHolder.store.put(key, value.getAsDouble());
        } catch (Throwable throwable) {
            StackTraceLogger.log(throwable  + "  , key: " + key);
        }
    }

    /**
     * Stores the key as a float, with the same missing, null and failure rules as writeLongValue.
     */
    private static void writeFloatValue(JsonObject sourceJson, String key) {
        try {
            JsonElement value = sourceJson.get(key);
            if (value == null) {
                ConfigSpHolder.store.remove(key);
                return;
            }
            // The value is narrowed to float, so 0.5 stores 0.5f exactly, while values with more
            // digits than a float holds lose precision.
            ConfigSpHolder.store.put(key, value.getAsFloat());
        } catch (Throwable throwable) {
            StackTraceLogger.log(throwable  + "  , key: " + key);
        }
    }

    /**
     * Stores the key as a String array, converted with the store's own Gson instance so the
     * conversion matches how the store reads it back.
     */
    private static void writeStringArrayValue(JsonObject sourceJson, String key) {
        try {
            JsonElement value = sourceJson.get(key);
            if (value != null) {
                // ["a","b"] becomes a two-element String[]. A value that is not a JSON array, such
                // as a plain string, makes fromJson throw, which is logged with the old value
                // kept.
                String[] data = ConfigSpHolder.store.getGson().fromJson(value, String[].class);
                ConfigSpHolder.store.put(key, data);
            } else if (sourceJson.has(key)) {
                // A key that is present but yields no element stores a null array instead of being
                // removed.
                ConfigSpHolder.store.put(key, (String[]) null);
            } else {
                ConfigSpHolder.store.remove(key);
            }
        } catch (Throwable throwable) {
            StackTraceLogger.log(throwable + "  , key: " + key);
        }
    }

    /**
     * Stores any value as its compact JSON text, so the store always holds a string for these keys
     * and readers must parse it themselves.
     */
    private static void writeObjectValue(JsonObject sourceJson, String key) {
        try {
            JsonElement value = sourceJson.get(key);
            if (value != null) {
                // Strings keep their quotes, so "x" is stored as the text "x" with quotes, and 5
                // as 5. A JSON null arrives as a JsonNull element and is stored as the text null.
                ConfigSpHolder.store.put(key, value.toString());
            } else if (sourceJson.has(key)) {
                ConfigSpHolder.store.put(key, (String) null);
            } else {
                // Only a key absent from the JSON is removed, matching the other writers.
                ConfigSpHolder.store.remove(key);
            }
        } catch (Throwable throwable) {
            StackTraceLogger.log(throwable + "  , key: " + key);
        }
    }

    /**
     * Writes a fixed list of keys with hard-coded types, independent of AbConfigDefaults and the
     * plugin registry, so these keys are synced even when nothing registers them. Each call
     * applies its writer's missing, null and failure rules, and a bad value only logs and moves on
     * to the next key.
     */
    private static void writeBuiltinKeys(final JsonObject sourceJson) {
        // Changing the writer for a key in this list changes its stored type, unless writeDefaults
        // or a plugin writes the same key later in saveConfig.
        writeIntValue(sourceJson, "42923_value_v2");
        writeIntValue(sourceJson, "H265_fail_count");
        // Stored as JSON text, so a reader gets a string, not a parsed object.
        writeObjectValue(sourceJson, "abuffer_fix_ab_v2");
        writeObjectValue(sourceJson, "abuffer_fix_settings_v2");
        writeObjectValue(sourceJson, "ad_fe_settings");
        writeObjectValue(sourceJson, "ad_landing_page_config");
        // Stored through getAsString, so a number here is kept as its text and a JSON null stores
        // a null string instead of removing the key.
        writeStringValue(sourceJson, "ad_tracker_config");
        writeObjectValue(sourceJson, "addiction_settings");
        writeStringValue(sourceJson, "ae_config_json");
        writeObjectValue(sourceJson, "age_gate_settings");
        writeStringValue(sourceJson, "age_gate_stage_2_improvement");
        // Accepts true or false, or a number where any nonzero value means true.
        writeBooleanValue(sourceJson, "ai_music_backup_strategy");
        writeObjectValue(sourceJson, "android_tv_project_u_pop_up_configs");
        writeIntValue(sourceJson, "anti_addiction_day_time");
        writeIntValue(sourceJson, "anti_addiction_night_time");
        writeIntValue(sourceJson, "anti_addiction_separation");
        writeBooleanValue(sourceJson, "anti_addiction_toast_enable_24hour_time");
        writeIntValue(sourceJson, "anti_addiction_toast_time");
        // Must be a JSON array of strings; a plain string or an object fails the fromJson
        // conversion and the previous value stays.
        writeStringArrayValue(sourceJson, "api_alog_white_list");
        writeObjectValue(sourceJson, "app_store_score");
        writeObjectValue(sourceJson, "assistant_settings");
        writeBooleanValue(sourceJson, "async_ws_open");
        writeIntValue(sourceJson, "audio_effect_strategy_type");
        writeIntValue(sourceJson, "audio_effect_type");
        writeIntValue(sourceJson, "audio_opt_config");
        // A JSON number such as 3000 is stored as 3000L; a boolean here throws and is logged,
        // because only the int writer maps booleans.
        writeLongValue(sourceJson, "auto_live_state_interval_mills");
        writeBooleanValue(sourceJson, "avatar_opt");
        writeObjectValue(sourceJson, "aweme_activity_setting");
        writeObjectValue(sourceJson, "aweme_fe_conf");
        writeObjectValue(sourceJson, "aweme_fe_elite");
        writeStringArrayValue(sourceJson, "aweme_high_risk_area_code");
        writeBooleanValue(sourceJson, "awesome_splash_force_use_h264");
        writeIntValue(sourceJson, "back_refresh_strategy");
        writeIntValue(sourceJson, "background_pause_player_setting");
        writeObjectValue(sourceJson, "bio_settings");
        writeIntValue(sourceJson, "bubble_background_color");
        writeIntValue(sourceJson, "bytevc1_codec_opt");
        writeStringArrayValue(sourceJson, "cache_clean_default_white_list");
        writeIntValue(sourceJson, "cache_shrink_hook_protect_type");
        writeIntValue(sourceJson, "caption_content_max_line");
        writeObjectValue(sourceJson, "change_rec_buffer_speed");
        writeObjectValue(sourceJson, "channel_tabs");
        writeIntValue(sourceJson, "check_scroll_state_on_main_top_tab_click");
        writeBooleanValue(sourceJson, "clean_share_files");
        writeIntValue(sourceJson, "close_client_watermark");
        writeIntValue(sourceJson, "close_login_agreement");
        writeIntValue(sourceJson, "close_sync_to_helo_entry");
        writeObjectValue(sourceJson, "codec_player_detect_config");
        writeBooleanValue(sourceJson, "comment_duplicated_fix_enable");
        writeStringValue(sourceJson, "comment_filter_tips_supported");
        writeBooleanValue(sourceJson, "comment_fluency_emoji_opt");
        writeIntValue(sourceJson, "comment_fragment_opt");
        writeObjectValue(sourceJson, "comment_list_ad_migration");
        writeObjectValue(sourceJson, "commerce_egg_config");
        writeIntValue(sourceJson, "commerce_hybrid_use_bullet");
        writeObjectValue(sourceJson, "contact_upload_ui_limits");
        writeObjectValue(sourceJson, "content_language_guide_codes");
        writeBooleanValue(sourceJson, "create_audio_track_in_advance_v2");
        writeBooleanValue(sourceJson, "cronet_monitor_switcher");
        writeObjectValue(sourceJson, "data_loader_dynamic_config");
        writeObjectValue(sourceJson, "data_loader_experiment_config");
        writeIntValue(sourceJson, "data_saver_setting");
        writeIntValue(sourceJson, "decompress_so_strategy_client");
        writeIntValue(sourceJson, "delay_init_wschannel");
        writeIntValue(sourceJson, "disable_custom_show_cover");
        writeBooleanValue(sourceJson, "disable_delay_ab_sdk_request");
        writeBooleanValue(sourceJson, "disable_delay_app_alert_request");
        writeBooleanValue(sourceJson, "disable_delay_fetch_samecity_active_request");
        writeBooleanValue(sourceJson, "disable_delay_fetch_share_setting_request");
        writeBooleanValue(sourceJson, "disable_delay_fetch_user_request");
        writeBooleanValue(sourceJson, "disable_delay_sec_report");
        writeBooleanValue(sourceJson, "disable_delay_token_beat_request");
        writeBooleanValue(sourceJson, "disable_delay_ws_request");
        writeBooleanValue(sourceJson, "disable_dvm_linear_alloc_opt");
        writeIntValue(sourceJson, "disable_hot_spot");
        writeBooleanValue(sourceJson, "disable_im_message_full_feed_slide");
        writeBooleanValue(sourceJson, "disable_om_sdk");
        writeBooleanValue(sourceJson, "disable_online_small_emoji");
        writeBooleanValue(sourceJson, "disable_qi_video_share");
        writeBooleanValue(sourceJson, "disable_vast_bitrate");
        writeBooleanValue(sourceJson, "disallow_vast_has_author");
        writeBooleanValue(sourceJson, "discard_refresh_top_dsp");
        writeIntValue(sourceJson, "discover_v4_type");
        writeStringValue(sourceJson, "doulab_use_information_url");
        writeIntValue(sourceJson, "douplus_bullet_entry");
        writeIntValue(sourceJson, "douplus_entry_feed");
        writeObjectValue(sourceJson, "douplus_entry_title");
        writeBooleanValue(sourceJson, "download_not_block_user");
        writeIntValue(sourceJson, "download_setting_enable");
        writeBooleanValue(sourceJson, "download_video_with_mute");
        writeBooleanValue(sourceJson, "downloading_no_mask");
        writeBooleanValue(sourceJson, "dynamic_cover_animation_opt");
        writeIntValue(sourceJson, "dynamic_cover_style");
        writeBooleanValue(sourceJson, "dynamic_side_nav_categories");
        writeObjectValue(sourceJson, "e_platform_settings");
        writeIntValue(sourceJson, "edit_effect_auto_download_size");
        writeObjectValue(sourceJson, "email_login_settings");
        writeIntValue(sourceJson, "enable_4k_import");
        writeBooleanValue(sourceJson, "enable_ad_feedback_optimize");
        writeBooleanValue(sourceJson, "enable_ad_router");
        writeBooleanValue(sourceJson, "enable_age_gate");
        writeBooleanValue(sourceJson, "enable_alog_feedback");
        writeBooleanValue(sourceJson, "enable_anchor_cache");
        writeBooleanValue(sourceJson, "enable_async_put_aweme_disk_cache");
        writeBooleanValue(sourceJson, "enable_auto_live_state");
        writeBooleanValue(sourceJson, "enable_av_storage_monitor");
        writeBooleanValue(sourceJson, "enable_ba_ca_transform_dialog");
        writeBooleanValue(sourceJson, "enable_caption_content_small_text_size");
        writeBooleanValue(sourceJson, "enable_casting_skip_animation");
        writeBooleanValue(sourceJson, "enable_check_qrcode_frequency_experiment");
        writeBooleanValue(sourceJson, "enable_codec_list_collection");
        writeBooleanValue(sourceJson, "enable_cold_boot_main_thread_optimize");
        writeBooleanValue(sourceJson, "enable_comment_create_sticker");
        writeBooleanValue(sourceJson, "enable_comment_offensive_filter_switch");
        writeBooleanValue(sourceJson, "enable_commerce_order");
        writeIntValue(sourceJson, "enable_create_textureview_in_advance");
        writeBooleanValue(sourceJson, "enable_delay_request");
        writeBooleanValue(sourceJson, "enable_dial_cast");
        writeBooleanValue(sourceJson, "enable_dialog_native_crash_fix");
        writeBooleanValue(sourceJson, "enable_display_favorite_miniapp");
        writeBooleanValue(sourceJson, "enable_display_favorite_minigame");
        writeBooleanValue(sourceJson, "enable_download_tt_data");
        writeIntValue(sourceJson, "enable_email_verification");
        writeBooleanValue(sourceJson, "enable_end_watermark_MT");
        writeBooleanValue(sourceJson, "enable_enter_live_room_stream_opt");
        writeBooleanValue(sourceJson, "enable_enter_live_room_stream_opt_from_follow_sky");
        writeBooleanValue(sourceJson, "enable_et_migration");
        writeIntValue(sourceJson, "enable_file_extend_buffer");
        writeIntValue(sourceJson, "enable_file_ring_buffer");
        writeIntValue(sourceJson, "enable_flow_opt");
        writeBooleanValue(sourceJson, "enable_full_screen_read_adaption");
        writeBooleanValue(sourceJson, "enable_group_member_by_followers");
        writeBooleanValue(sourceJson, "enable_hd_h264_hw_decoder");
        writeBooleanValue(sourceJson, "enable_high_risk_rebind_alert");
        writeBooleanValue(sourceJson, "enable_interest_selector");
        writeBooleanValue(sourceJson, "enable_language_alignment");
        writeIntValue(sourceJson, "enable_liked_videos_unlogged_profile_phase2");
        writeBooleanValue(sourceJson, "enable_live_drawer_dialog");
        writeBooleanValue(sourceJson, "enable_live_splash");
        writeBooleanValue(sourceJson, "enable_local_music_entrance");
        writeBooleanValue(sourceJson, "enable_login_auth_page_et");
        writeBooleanValue(sourceJson, "enable_login_expiration_extension");
        writeIntValue(sourceJson, "enable_login_mobile_casting");
        writeIntValue(sourceJson, "enable_login_modal_by_videos_experiment");
        writeBooleanValue(sourceJson, "enable_login_modal_new_design");
        writeBooleanValue(sourceJson, "enable_login_modal_redesign");
        writeBooleanValue(sourceJson, "enable_login_new_url");
        writeBooleanValue(sourceJson, "enable_login_tooltip");
        writeBooleanValue(sourceJson, "enable_multi_account");
        writeBooleanValue(sourceJson, "enable_multi_account_memory_optimization");
        writeBooleanValue(sourceJson, "enable_multi_account_startup_switch");
        writeBooleanValue(sourceJson, "enable_multi_deprecate_session_id_in_responses");
        writeBooleanValue(sourceJson, "enable_new_user_info_sync");
        writeBooleanValue(sourceJson, "enable_no_video_cover_overlay");
        writeBooleanValue(sourceJson, "enable_normal_splash_ad");
        writeBooleanValue(sourceJson, "enable_on_page_select_pause_check");
        writeBooleanValue(sourceJson, "enable_params_override_deeplinkhandleractivity");
        writeBooleanValue(sourceJson, "enable_personalized_toggle");
        writeBooleanValue(sourceJson, "enable_player_debug_log");
        writeBooleanValue(sourceJson, "enable_player_preload_for_feed");
        writeBooleanValue(sourceJson, "enable_player_preload_for_splash");
        writeIntValue(sourceJson, "enable_player_save_read_history");
        writeBooleanValue(sourceJson, "enable_playrequest_bitrate");
        writeBooleanValue(sourceJson, "enable_preload_component");
        writeBooleanValue(sourceJson, "enable_privacy_reminder");
        writeBooleanValue(sourceJson, "enable_profile_optimization_phase2");
        writeIntValue(sourceJson, "enable_profile_optimization_v2");
        writeBooleanValue(sourceJson, "enable_profile_video_cover_webp");
        writeBooleanValue(sourceJson, "enable_project_u_api");
        writeBooleanValue(sourceJson, "enable_push_alliance_sdk");
        writeBooleanValue(sourceJson, "enable_remove_other_user_profile_tabs_v3");
        writeBooleanValue(sourceJson, "enable_reuse_editor_for_fastimport");
        writeBooleanValue(sourceJson, "enable_reuse_external_image_include_static_image");
        writeBooleanValue(sourceJson, "enable_search_history_write_migration");
        writeBooleanValue(sourceJson, "enable_search_internal_flow");
        writeBooleanValue(sourceJson, "enable_search_redesign");
        writeBooleanValue(sourceJson, "enable_search_redesign_backend_migration");
        writeBooleanValue(sourceJson, "enable_search_redesign_history");
        writeStringValue(sourceJson, "enable_search_redesign_lower_cpu_usage");
        writeBooleanValue(sourceJson, "enable_search_redesign_trigger_client_error");
        writeBooleanValue(sourceJson, "enable_search_redesign_trigger_network_error");
        writeBooleanValue(sourceJson, "enable_search_you_may_like");
        writeBooleanValue(sourceJson, "enable_seekbar_on_android_m");
        writeIntValue(sourceJson, "enable_setting_disk_manager");
        writeBooleanValue(sourceJson, "enable_shortened_qrcode_link_security");
        writeBooleanValue(sourceJson, "enable_something_went_wrong_error_msg");
        writeBooleanValue(sourceJson, "enable_splash_launch_fix");
        writeBooleanValue(sourceJson, "enable_static_video_cover");
        writeBooleanValue(sourceJson, "enable_symphony_sdk");
        writeBooleanValue(sourceJson, "enable_sync_to_helo_entry");
        writeBooleanValue(sourceJson, "enable_t_im_chat_everyone");
        writeBooleanValue(sourceJson, "enable_textureview_creation_opt");
        writeBooleanValue(sourceJson, "enable_video_cover_place_holder");
        writeBooleanValue(sourceJson, "enable_video_overlay_background");
        writeBooleanValue(sourceJson, "enable_video_overlay_dismiss");
        writeBooleanValue(sourceJson, "enable_video_player_animation");
        writeBooleanValue(sourceJson, "enable_video_player_count_new_style");
        writeBooleanValue(sourceJson, "enable_video_player_preload");
        writeBooleanValue(sourceJson, "enable_video_player_reuse");
        writeBooleanValue(sourceJson, "enable_video_progress_bar");
        writeBooleanValue(sourceJson, "enable_volume_equalizer_v2");
        writeIntValue(sourceJson, "enable_youtube_app_auth");
        writeIntValue(sourceJson, "enabled_im_asupporter_funcs");
        writeIntValue(sourceJson, "enabled_im_asupporter_msg_types");
        writeBooleanValue(sourceJson, "eventbus_logger");
        writeIntValue(sourceJson, "f2_notice_type");
        writeBooleanValue(sourceJson, "facebook_url_share");
        writeIntValue(sourceJson, "fan_following_list_recommend");
        writeObjectValue(sourceJson, "fe_anchor_ad_conf");
        writeObjectValue(sourceJson, "fe_config_collection");
        writeBooleanValue(sourceJson, "feed_ad_async_log");
        writeObjectValue(sourceJson, "feed_aweme_cache_exp_v2");
        writeBooleanValue(sourceJson, "feed_cache_gson_opt_settings");
        writeObjectValue(sourceJson, "feed_cache_settings");
        writeIntValue(sourceJson, "feed_find_bug_setting");
        writeBooleanValue(sourceJson, "feed_handle_generic_motion");
        writeIntValue(sourceJson, "feed_load_max_count");
        writeIntValue(sourceJson, "feed_swipe_left");
        writeObjectValue(sourceJson, "feedback_conf");
        writeBooleanValue(sourceJson, "feedback_record_enable");
        writeStringArrayValue(sourceJson, "filter_colors");
        writeLongValue(sourceJson, "first_frame_delay");
        writeIntValue(sourceJson, "first_install_time");
        writeBooleanValue(sourceJson, "fix_user_profile_progress_short_id");
        writeObjectValue(sourceJson, "flexible_update_strategy");
        writeObjectValue(sourceJson, "flipchat_settings");
        writeIntValue(sourceJson, "flow_opt_key");
        writeIntValue(sourceJson, "follow_feed_type");
        writeIntValue(sourceJson, "follow_tab_live_type");
        writeBooleanValue(sourceJson, "following_follower_permission_switch");
        writeIntValue(sourceJson, "following_foru_swipe_disable_unloginuser");
        writeBooleanValue(sourceJson, "for_you_new_translations");
        writeBooleanValue(sourceJson, "forbid_voice_change_on_edit_page");
        writeIntValue(sourceJson, "fps_jank_interval");
        writeBooleanValue(sourceJson, "fps_jank_open");
        writeStringValue(sourceJson, "free_flow_card_url_sticker");
        writeBooleanValue(sourceJson, "friends_enhance_followback");
        writeIntValue(sourceJson, "goods_feed_shopping_tag_style");
        writeBooleanValue(sourceJson, "group_new_member_can_pull_old_msg");
        writeBooleanValue(sourceJson, "has_creator_dash_board");
        writeIntValue(sourceJson, "hd_hw_decoder_min_side_size");
        writeStringValue(sourceJson, "heartbeat_default_url");
        writeObjectValue(sourceJson, "helios_settings");
        writeBooleanValue(sourceJson, "hide_guest_mode_multi_account_option");
        writeIntValue(sourceJson, "home_shot_icon");
        writeObjectValue(sourceJson, "hotsearch_switchs");
        writeIntValue(sourceJson, "hotspot_guide_time");
        writeObjectValue(sourceJson, "hybrid_monitor_config");
        writeObjectValue(sourceJson, "im_associative_emoticon_all");
        writeIntValue(sourceJson, "im_contacts_multi_select_limit");
        writeObjectValue(sourceJson, "im_create_chat_bubble");
        writeStringValue(sourceJson, "im_group_password_regex");
        writeStringArrayValue(sourceJson, "im_image_domains");
        writeStringValue(sourceJson, "im_url_template");
        writeObjectValue(sourceJson, "im_use_okhttpclient");
        writeObjectValue(sourceJson, "im_x_display_style_config");
        writeIntValue(sourceJson, "im_x_unread_count_strategy");
        writeIntValue(sourceJson, "im_x_use_encrypted_image");
        writeStringValue(sourceJson, "impression_page_schema");
        writeIntValue(sourceJson, "inapp_update_switch_strategy");
        writeBooleanValue(sourceJson, "inbox_has_top_msg");
        writeIntValue(sourceJson, "interction_button_style");
        writeIntValue(sourceJson, "is_adapter_video_play_size");
        writeIntValue(sourceJson, "is_adapter_video_play_size_ad");
        writeBooleanValue(sourceJson, "is_async_report_coldlog");
        writeBooleanValue(sourceJson, "is_async_setting");
        writeBooleanValue(sourceJson, "is_clear_video_background");
        writeIntValue(sourceJson, "is_enable_splash_first_show_retrieval");
        writeBooleanValue(sourceJson, "is_hot_user");
        writeBooleanValue(sourceJson, "is_nearby_old_user");
        writeBooleanValue(sourceJson, "is_performance_poor");
        writeBooleanValue(sourceJson, "is_release_window_background");
        writeObjectValue(sourceJson, "jank_data_manager_setting");
        writeIntValue(sourceJson, "jump_to_follow_tab");
        writeBooleanValue(sourceJson, "keep_cookies");
        writeBooleanValue(sourceJson, "keva_bak_sp");
        writeStringArrayValue(sourceJson, "keva_blacklist");
        writeIntValue(sourceJson, "keva_switch");
        writeStringArrayValue(sourceJson, "lab_feature_ids");
        writeIntValue(sourceJson, "launch_opt_swipeup");
        writeIntValue(sourceJson, "light_enhance_threshold");
        writeIntValue(sourceJson, "like_opt_by_login");
        writeObjectValue(sourceJson, "like_praise_dialog_info");
        writeIntValue(sourceJson, "list_optimize");
        writeObjectValue(sourceJson, "live_cny_settings");
        writeObjectValue(sourceJson, "live_inner_push_config");
        writeIntValue(sourceJson, "live_square_guide_show_count");
        writeBooleanValue(sourceJson, "load_cover_in_advance");
        writeIntValue(sourceJson, "local_video_cache_max_age");
        writeIntValue(sourceJson, "local_video_cache_max_length");
        writeObjectValue(sourceJson, "login_combine_bar_options");
        writeBooleanValue(sourceJson, "login_splash_background_preload_exp");
        writeObjectValue(sourceJson, "login_splash_redesign_options");
        writeBooleanValue(sourceJson, "main_background_preload_exp");
        writeBooleanValue(sourceJson, "main_tab_follow_use_lazy_viewpager");
        writeIntValue(sourceJson, "main_tab_style");
        writeIntValue(sourceJson, "max_message_count_for_recommend");
        writeObjectValue(sourceJson, "media_codec_pineline_opt");
        writeBooleanValue(sourceJson, "memory_govern_exp_v2");
        writeBooleanValue(sourceJson, "memory_govern_settings");
        writeIntValue(sourceJson, "min_follow_num_for_landing_follow_tab");
        writeBooleanValue(sourceJson, "miniapp_preload_empty_process_enbale");
        writeIntValue(sourceJson, "miniapp_preload_enbale");
        writeBooleanValue(sourceJson, "miniapp_wonderland_enable");
        writeIntValue(sourceJson, "mix_permission");
        writeStringValue(sourceJson, "movie_detail");
        writeBooleanValue(sourceJson, "mt_forbid_insert_placeholder_word");
        writeIntValue(sourceJson, "mt_local_analysis_hprof");
        writeIntValue(sourceJson, "mt_search_history_fold_count");
        writeObjectValue(sourceJson, "mtcert_settings");
        writeIntValue(sourceJson, "music_play_retry_count_videocache");
        writeIntValue(sourceJson, "music_preload_size_videocache");
        writeIntValue(sourceJson, "musician_show_type");
        writeIntValue(sourceJson, "native_mdl_config");
        writeObjectValue(sourceJson, "network_monitor_manager_config");
        writeBooleanValue(sourceJson, "network_state_fix_enabled");
        writeObjectValue(sourceJson, "new_anchor_show_bubble_settings");
        writeIntValue(sourceJson, "new_discover_v4_type");
        writeIntValue(sourceJson, "new_download_ux");
        writeIntValue(sourceJson, "new_user_journey_ab");
        writeIntValue(sourceJson, "new_user_journey_long_term_ab");
        writeIntValue(sourceJson, "new_user_journey_reverse_for_korea");
        writeIntValue(sourceJson, "new_user_optimize_option");
        writeIntValue(sourceJson, "non_standard_ad_publish_toast_style");
        writeIntValue(sourceJson, "notice_jedi_ab");
        writeIntValue(sourceJson, "on_pause_player_destroy_opt");
        writeObjectValue(sourceJson, "one_bind_net_setting");
        writeIntValue(sourceJson, "open_im_link");
        writeStringValue(sourceJson, "orginal_musician_url");
        writeBooleanValue(sourceJson, "original_musician_entry");
        writeIntValue(sourceJson, "other_page_recommend_users");
        writeIntValue(sourceJson, "personalized_toggle_opt");
        writeBooleanValue(sourceJson, "play_menu_focus_change");
        writeIntValue(sourceJson, "player_backtest_enable_v2");
        writeIntValue(sourceJson, "player_buffering_data_of_milliseconds");
        writeBooleanValue(sourceJson, "player_disable_pause_when_switch");
        writeBooleanValue(sourceJson, "player_first_frame_callback");
        writeBooleanValue(sourceJson, "player_first_frame_connection_play");
        writeBooleanValue(sourceJson, "player_first_frame_fps");
        writeIntValue(sourceJson, "player_mdl_seek_reopen");
        writeBooleanValue(sourceJson, "player_open_voice_early");
        writeBooleanValue(sourceJson, "player_set_surface_opt_v2");
        writeIntValue(sourceJson, "poster_sr_type");
        writeStringArrayValue(sourceJson, "preload_micro_app_list");
        writeIntValue(sourceJson, "preload_video_cover_count");
        writeIntValue(sourceJson, "preload_video_cover_opt");
        writeStringValue(sourceJson, "priority_region");
        writeObjectValue(sourceJson, "pro_account_enable_detail_info");
        writeBooleanValue(sourceJson, "profile_intro_new_style");
        writeBooleanValue(sourceJson, "profile_page_skip_remove");
        writeObjectValue(sourceJson, "push_guide_info");
        writeIntValue(sourceJson, "push_guide_type");
        writeIntValue(sourceJson, "pushdelayinit_switch");
        writeIntValue(sourceJson, "query_win_enable_config");
        writeObjectValue(sourceJson, "quick_shop_loading_page");
        writeIntValue(sourceJson, "read_video_last_gap");
        writeBooleanValue(sourceJson, "real_time_report_enable");
        writeBooleanValue(sourceJson, "recommend_item_show_more_info");
        writeIntValue(sourceJson, "refine_video_im_share");
        writeIntValue(sourceJson, "refresh_comment_list_opt");
        writeLongValue(sourceJson, "reuse_phone_check_interval");
        writeIntValue(sourceJson, "ring_buffer_size");
        writeObjectValue(sourceJson, "rule_engine_config");
        writeObjectValue(sourceJson, "rule_engine_strategy_sets_android");
        writeObjectValue(sourceJson, "safe_mode_settings");
        writeIntValue(sourceJson, "search_history_collapse_num");
        writeIntValue(sourceJson, "search_middle_recommend_words_count");
        writeObjectValue(sourceJson, "search_pull_feedback");
        writeIntValue(sourceJson, "search_result_first_response_page_size");
        writeIntValue(sourceJson, "search_transfer_is_not_destroy");
        writeIntValue(sourceJson, "search_transfer_is_prerender");
        writeObjectValue(sourceJson, "search_transfer_settings");
        writeIntValue(sourceJson, "sec_id_switch");
        writeIntValue(sourceJson, "second_tab_last_status");
        writeIntValue(sourceJson, "share_button_style");
        writeIntValue(sourceJson, "share_guide_threshold");
        writeStringArrayValue(sourceJson, "share_h5_url_whitelist");
        writeBooleanValue(sourceJson, "share_useNotifySingle");
        writeBooleanValue(sourceJson, "shield_music_sdk");
        writeStringValue(sourceJson, "shop_link_anchor_disclaimer");
        writeObjectValue(sourceJson, "shopping");
        writeIntValue(sourceJson, "show_device_manager_entry");
        writeBooleanValue(sourceJson, "show_doulab_entrance");
        writeIntValue(sourceJson, "show_from_duoshan_label");
        writeBooleanValue(sourceJson, "show_music_feedback_entrance");
        writeBooleanValue(sourceJson, "show_qqdownloader_privacy_dialog");
        writeIntValue(sourceJson, "show_remark_icon_style");
        writeIntValue(sourceJson, "show_resso_anchor_existing_new");
        writeIntValue(sourceJson, "show_resso_anchor_new");
        writeBooleanValue(sourceJson, "show_rocket_share_if_install");
        writeLongValue(sourceJson, "show_storage_dot_size");
        writeLongValue(sourceJson, "show_storage_tip_size");
        writeObjectValue(sourceJson, "show_whatsapp_by_calling_code");
        writeBooleanValue(sourceJson, "side_nav_reload_experiment");
        writeBooleanValue(sourceJson, "silent_share_configurable");
        writeObjectValue(sourceJson, "silent_share_list");
        writeBooleanValue(sourceJson, "smartisan_data_sharing_switch");
        writeLongValue(sourceJson, "splash_preload_delay");
        writeLongValue(sourceJson, "splash_stock_delay_millis_time");
        writeStringArrayValue(sourceJson, "splash_switch_server_list");
        writeObjectValue(sourceJson, "spring_api_limit_config");
        writeBooleanValue(sourceJson, "standardize_names_exp");
        writeBooleanValue(sourceJson, "standardize_names_exp_long_names");
        writeLongValue(sourceJson, "startup_deterioration_test");
        writeObjectValue(sourceJson, "startup_deterioration_test_v2");
        writeBooleanValue(sourceJson, "startup_opt_feed_preload");
        writeIntValue(sourceJson, "startup_opt_splash");
        writeBooleanValue(sourceJson, "startup_opt_tasks_opt");
        writeIntValue(sourceJson, "statistics_backup_pct");
        writeBooleanValue(sourceJson, "sticker_update_app");
        writeBooleanValue(sourceJson, "stop_main_anim_when_invisible");
        writeIntValue(sourceJson, "story_image_play_time");
        writeObjectValue(sourceJson, "super_entrance_config");
        writeBooleanValue(sourceJson, "support_filter_error_file");
        writeIntValue(sourceJson, "swipe_up_opt_experiment");
        writeObjectValue(sourceJson, "sync_to_duoshan_prop");
        writeObjectValue(sourceJson, "sys_emoji_config");
        writeIntValue(sourceJson, "tcm_ctry_settings");
        writeStringValue(sourceJson, "tcm_name_ctry");
        writeIntValue(sourceJson, "third_party_data_refresh");
        writeObjectValue(sourceJson, "thirdparty_login_bind_skip");
        writeObjectValue(sourceJson, "tiktok_android_tv_alog_config");
        writeObjectValue(sourceJson, "tiktok_android_tv_region_config");
        writeObjectValue(sourceJson, "tiktok_android_tv_settings_config");
        writeObjectValue(sourceJson, "tma_feature_config");
        writeIntValue(sourceJson, "top_follow_notice_live_unread_style");
        writeBooleanValue(sourceJson, "trigger_login_dialog_by_user_interactions");
        writeStringValue(sourceJson, "tt_regions");
        writeStringArrayValue(sourceJson, "ttnet_intercept_webview_black_list");
        writeStringArrayValue(sourceJson, "ttnet_intercept_webview_white_list");
        writeBooleanValue(sourceJson, "tv_android_feed_cache_compliance");
        writeBooleanValue(sourceJson, "tv_android_feed_cache_cross_platform_dedupe");
        writeLongValue(sourceJson, "tv_android_feed_cache_expired_age");
        writeBooleanValue(sourceJson, "tv_android_feed_cache_gson_delay");
        writeObjectValue(sourceJson, "tv_android_feed_cache_gson_delay_settings");
        writeIntValue(sourceJson, "tv_android_feed_cache_opt_v3");
        writeIntValue(sourceJson, "tv_android_feed_cache_pull_type");
        writeLongValue(sourceJson, "tv_android_feed_cache_timing");
        writeBooleanValue(sourceJson, "tv_android_feed_cache_warm_boot");
        writeIntValue(sourceJson, "tv_android_layout_preload");
        writeBooleanValue(sourceJson, "tv_android_nav_bar_lazy_load");
        writeBooleanValue(sourceJson, "tv_android_startup_booster_render_optimize");
        writeBooleanValue(sourceJson, "tv_android_startup_cold_launch_request_optimize");
        writeBooleanValue(sourceJson, "tv_android_startup_jato_optimize");
        writeBooleanValue(sourceJson, "tv_android_startup_measure_opt");
        writeBooleanValue(sourceJson, "tv_android_startup_new_design_splash_placeholder");
        writeBooleanValue(sourceJson, "tv_android_startup_new_splash_perf_opt");
        writeBooleanValue(sourceJson, "tv_android_startup_player_fix_cover_display");
        writeBooleanValue(sourceJson, "tv_android_startup_player_start_opt");
        writeBooleanValue(sourceJson, "tv_android_startup_process_realign");
        writeBooleanValue(sourceJson, "tv_android_startup_process_realign_enable_preload");
        writeObjectValue(sourceJson, "tv_android_startup_process_realign_new_design_frame_drop_fix");
        writeBooleanValue(sourceJson, "tv_application_oncreate_opt");
        writeIntValue(sourceJson, "tv_cold_startup_back_test");
        writeIntValue(sourceJson, "tv_comment_bubble_abtest");
        writeObjectValue(sourceJson, "tv_device_audio_playback_ability_bundle");
        writeIntValue(sourceJson, "tv_firetv_surface_destructor_fix_v3");
        writeBooleanValue(sourceJson, "tv_godzilla_init");
        writeBooleanValue(sourceJson, "tv_godzilla_new_fix");
        writeBooleanValue(sourceJson, "tv_govern_existing_duplicated_did");
        writeBooleanValue(sourceJson, "tv_invalid_codec_name_chars_enable");
        writeObjectValue(sourceJson, "tv_invalid_codec_name_config");
        writeObjectValue(sourceJson, "tv_jato_settings");
        writeIntValue(sourceJson, "tv_jit_code_cache_shrink");
        writeBooleanValue(sourceJson, "tv_jitcodecache_keepalive_opt_te_key");
        writeBooleanValue(sourceJson, "tv_jitcodecache_keepalive_opt_tf_key");
        writeObjectValue(sourceJson, "tv_keva_blacklist");
        writeObjectValue(sourceJson, "tv_keva_migrate_list");
        writeBooleanValue(sourceJson, "tv_keva_migrate_switch");
        writeObjectValue(sourceJson, "tv_login_host_check");
        writeObjectValue(sourceJson, "tv_looper_protect_enhance");
        writeLongValue(sourceJson, "tv_memory_exchange_value");
        writeIntValue(sourceJson, "tv_memory_sponge_opt_safety_v3");
        writeBooleanValue(sourceJson, "tv_native_thread_shrink_immediate_v3");
        writeBooleanValue(sourceJson, "tv_opt_render_thread_get_error_firetv");
        writeObjectValue(sourceJson, "tv_player_dynamic_option_config");
        writeStringValue(sourceJson, "tv_player_medialoader_google_dns_host");
        writeStringValue(sourceJson, "tv_player_medialoader_own_dns_host");
        writeObjectValue(sourceJson, "tv_player_settings");
        writeBooleanValue(sourceJson, "tv_remove_deprecated_config_request");
        writeBooleanValue(sourceJson, "tv_skip_get_codec_name_config_exp_v4");
        writeBooleanValue(sourceJson, "tv_transaction_too_large_exp");
        writeIntValue(sourceJson, "tv_validate_duplicated_did_interval");
        writeBooleanValue(sourceJson, "tv_video_switch_gc_blocker_ab");
        writeObjectValue(sourceJson, "tv_video_switch_gc_blocker_setting");
        writeBooleanValue(sourceJson, "tv_webview_reserved_shrink_opt_v2");
        writeBooleanValue(sourceJson, "ug_diff_download_report_only_diff");
        writeBooleanValue(sourceJson, "ug_diff_download_unreport_extra");
        writeStringValue(sourceJson, "ug_sec_link_url");
        writeIntValue(sourceJson, "ug_share_webview_sec_level");
        writeObjectValue(sourceJson, "ulike_params");
        writeStringValue(sourceJson, "unexpected_network_monitor_config");
        writeIntValue(sourceJson, "unlogin_digg_limit");
        writeIntValue(sourceJson, "upload_contacts_notice_interval");
        writeIntValue(sourceJson, "upload_contacts_notice_times");
        writeStringArrayValue(sourceJson, "upload_video_size_category");
        writeBooleanValue(sourceJson, "use_bridge_engine_v2");
        writeBooleanValue(sourceJson, "use_new_ins_client_id");
        writeBooleanValue(sourceJson, "use_new_splash_view");
        writeIntValue(sourceJson, "use_preload_result");
        writeBooleanValue(sourceJson, "use_right_swipe_back");
        writeIntValue(sourceJson, "use_second_frame_hide_cover");
        writeIntValue(sourceJson, "use_surfaceview_and_video_cover");
        writeObjectValue(sourceJson, "vcd_v1_config_info");
        writeIntValue(sourceJson, "vertical_video_720p_software");
        writeLongValue(sourceJson, "video_cover_delay");
        writeIntValue(sourceJson, "video_dislike");
        writeStringValue(sourceJson, "video_engine_reuse_list_v3");
        writeIntValue(sourceJson, "video_play_progress_count");
        writeObjectValue(sourceJson, "video_player_dynamic_config");
        writeIntValue(sourceJson, "video_preload_size_config");
        writeObjectValue(sourceJson, "video_quality_category");
        writeIntValue(sourceJson, "video_search_show_style");
        writeBooleanValue(sourceJson, "video_second_frame_config");
        writeIntValue(sourceJson, "video_select_720p_optimize");
        writeStringArrayValue(sourceJson, "video_size_category");
        writeObjectValue(sourceJson, "virus_setting");
        writeObjectValue(sourceJson, "vision_search");
        writeObjectValue(sourceJson, "volume_balance_option");
        // Written as float: a JSON 0.5 or the string "0.5" is stored as 0.5f.
        writeFloatValue(sourceJson, "volume_loud_unit_v2");
        writeBooleanValue(sourceJson, "webp_cover_enable");
        writeStringArrayValue(sourceJson, "webview_cache_pool_switch");
        writeStringArrayValue(sourceJson, "webview_cache_urls");
        writeIntValue(sourceJson, "whatsapp_share_type");
        writeStringValue(sourceJson, "wikipedia_anchor_url_placeholder");
        writeBooleanValue(sourceJson, "with_douplus_entry");
        writeBooleanValue(sourceJson, "ws_async_get_gecko");
        // The last built-in key; saveConfig assigns the sourceJson field only after this call
        // returns.
        writeIntValue(sourceJson, "ws_use_new_sdk");
    }
}
