package com.bytedance.ies.abmock;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the default type and value for each experiment key. Each key maps to one ConfigItem, and
 * every entry gives a ConfigType, a default of the matching boxed type, and true as the third
 * argument.
 */
public final class AbConfigDefaults {
    /**
     * A HashMap keeps no insertion order, so the alphabetical order of the entries below does not
     * carry into the map. Anything that iterates it must not rely on order. Keys are unique; a
     * second put with the same key silently replaces the earlier item.
     */
    private static Map<String, ConfigItem> configItems = new HashMap<>();

    // Fills the map of default configuration items with their types and default values.
    private static void populateDefaults() {
        // Each default literal is boxed according to its own Java type, not according to the
        // ConfigType beside it. So the literal has to agree with the declared type: an INT entry
        // takes an int literal (here 16 boxes to Integer), a BOOLEAN entry takes true or false.
        configItems.put("42923_value_v2", new ConfigItem(SaveConfigType.ConfigType.INT, 16, true));
        // OBJECT entries carry null as their default, so a reader of one of these keys gets null
        // when no other value applies and has to handle that case.
        configItems.put("abuffer_fix_ab_v2", new ConfigItem(SaveConfigType.ConfigType.OBJECT, null, true));
        configItems.put("audio_opt_config", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("avatar_opt", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("bytevc1_codec_opt", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("change_rec_buffer_speed", new ConfigItem(SaveConfigType.ConfigType.OBJECT, null, true));
        configItems.put("codec_player_detect_config", new ConfigItem(SaveConfigType.ConfigType.OBJECT, null, true));
        configItems.put("comment_duplicated_fix_enable", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, true, true));
        configItems.put("comment_fragment_opt", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("create_audio_track_in_advance_v2", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("disable_custom_show_cover", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("enable_check_qrcode_frequency_experiment", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_cold_boot_main_thread_optimize", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_create_textureview_in_advance", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("enable_et_migration", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, true, true));
        configItems.put("enable_file_extend_buffer", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("enable_file_ring_buffer", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("enable_interest_selector", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_login_auth_page_et", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_no_video_cover_overlay", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_player_preload_for_feed", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_player_preload_for_splash", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_player_save_read_history", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("enable_profile_optimization_phase2", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_search_history_write_migration", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_search_internal_flow", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_static_video_cover", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_textureview_creation_opt", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_video_player_preload", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_video_player_reuse", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("enable_volume_equalizer_v2", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("feed_aweme_cache_exp_v2", new ConfigItem(SaveConfigType.ConfigType.OBJECT, null, true));
        configItems.put("feed_load_max_count", new ConfigItem(SaveConfigType.ConfigType.INT, 8, true));
        // The L suffix is required for every LONG entry. Without it, 0 would box to Integer rather
        // than Long, and the stored default would no longer match ConfigType.LONG.
        configItems.put("first_frame_delay", new ConfigItem(SaveConfigType.ConfigType.LONG, 0L, true));
        configItems.put("load_cover_in_advance", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("login_splash_background_preload_exp", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("media_codec_pineline_opt", new ConfigItem(SaveConfigType.ConfigType.OBJECT, null, true));
        configItems.put("memory_govern_exp_v2", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("native_mdl_config", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("network_state_fix_enabled", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("on_pause_player_destroy_opt", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("play_menu_focus_change", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("player_backtest_enable_v2", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("player_buffering_data_of_milliseconds", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("player_disable_pause_when_switch", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("player_first_frame_callback", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("player_first_frame_connection_play", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("player_first_frame_fps", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("player_mdl_seek_reopen", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("player_open_voice_early", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("player_set_surface_opt_v2", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("preload_video_cover_count", new ConfigItem(SaveConfigType.ConfigType.INT, 1, true));
        configItems.put("preload_video_cover_opt", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("query_win_enable_config", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("refresh_comment_list_opt", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("ring_buffer_size", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("search_result_first_response_page_size", new ConfigItem(SaveConfigType.ConfigType.INT, 10, true));
        configItems.put("startup_deterioration_test", new ConfigItem(SaveConfigType.ConfigType.LONG, 0L, true));
        configItems.put("startup_deterioration_test_v2", new ConfigItem(SaveConfigType.ConfigType.OBJECT, null, true));
        configItems.put("startup_opt_feed_preload", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, true, true));
        configItems.put("startup_opt_splash", new ConfigItem(SaveConfigType.ConfigType.INT, 2, true));
        configItems.put("startup_opt_tasks_opt", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, true, true));
        configItems.put("tv_android_feed_cache_compliance", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, true, true));
        configItems.put("tv_android_feed_cache_cross_platform_dedupe", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        // This is a LONG entry, so the L suffix keeps the literal a Long. The value also fits in
        // an int, so dropping the suffix would compile without error but box to Integer.
        configItems.put("tv_android_feed_cache_expired_age", new ConfigItem(SaveConfigType.ConfigType.LONG, 604800000L, true));
        configItems.put("tv_android_feed_cache_gson_delay", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_android_feed_cache_opt_v3", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("tv_android_feed_cache_pull_type", new ConfigItem(SaveConfigType.ConfigType.INT, 1, true));
        // This is a LONG entry; 80000L keeps the default boxed as Long to match the declared type.
        configItems.put("tv_android_feed_cache_timing", new ConfigItem(SaveConfigType.ConfigType.LONG, 80000L, true));
        configItems.put("tv_android_feed_cache_warm_boot", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, true, true));
        configItems.put("tv_android_layout_preload", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("tv_android_nav_bar_lazy_load", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_android_startup_booster_render_optimize", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_android_startup_cold_launch_request_optimize", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_android_startup_jato_optimize", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, true, true));
        configItems.put("tv_android_startup_measure_opt", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_android_startup_new_design_splash_placeholder", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_android_startup_new_splash_perf_opt", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_android_startup_player_fix_cover_display", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_android_startup_player_start_opt", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_android_startup_process_realign", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_android_startup_process_realign_enable_preload", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_android_startup_process_realign_new_design_frame_drop_fix", new ConfigItem(SaveConfigType.ConfigType.OBJECT, null, true));
        configItems.put("tv_application_oncreate_opt", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_cold_startup_back_test", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("tv_firetv_surface_destructor_fix_v3", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("tv_godzilla_init", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_godzilla_new_fix", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_govern_existing_duplicated_did", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        // This is the only negative default in the map; every other INT entry defaults to zero or
        // a positive number. Keep the sign when editing, since -1 and 0 are different stored
        // defaults.
        configItems.put("tv_jit_code_cache_shrink", new ConfigItem(SaveConfigType.ConfigType.INT, -1, true));
        configItems.put("tv_jitcodecache_keepalive_opt_te_key", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_jitcodecache_keepalive_opt_tf_key", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_keva_migrate_list", new ConfigItem(SaveConfigType.ConfigType.OBJECT, null, true));
        configItems.put("tv_native_thread_shrink_immediate_v3", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_opt_render_thread_get_error_firetv", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_remove_deprecated_config_request", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_skip_get_codec_name_config_exp_v4", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("tv_webview_reserved_shrink_opt_v2", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("use_second_frame_hide_cover", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("use_surfaceview_and_video_cover", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        configItems.put("vertical_video_720p_software", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        // This is a LONG entry; the L suffix keeps 300 boxed as Long rather than Integer.
        configItems.put("video_cover_delay", new ConfigItem(SaveConfigType.ConfigType.LONG, 300L, true));
        // This is the only STRING entry, and its default is a String literal rather than null.
        // That differs from the OBJECT entries, which default to null.
        configItems.put("video_engine_reuse_list_v3", new ConfigItem(SaveConfigType.ConfigType.STRING, "", true));
        configItems.put("video_preload_size_config", new ConfigItem(SaveConfigType.ConfigType.INT, 500, true));
        configItems.put("video_second_frame_config", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
        configItems.put("video_select_720p_optimize", new ConfigItem(SaveConfigType.ConfigType.INT, 0, true));
        // When adding a key, give it a name that is not already in the map, or the new put
        // replaces the existing item. Pair the ConfigType with a default literal of the same boxed
        // type.
        configItems.put("webp_cover_enable", new ConfigItem(SaveConfigType.ConfigType.BOOLEAN, false, true));
    }
}
