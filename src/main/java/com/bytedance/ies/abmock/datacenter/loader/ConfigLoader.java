/*
 * Copies an A/B configuration document into the key-value store reached through
 * OptionsState.store; each entry of the document looks like {"key": {"val": ...}}. loadConfig
 * first reads a fixed list of keys, each through the helper for its type. It then reads the keys
 * of the default registry and of plugins flagged false, recording launch items for both. Each
 * helper converts and writes the value, writes null, or removes the key, and it reports any
 * exception instead of throwing it. A copy of the document without the registry keys then goes to
 * LibraConfigStore, and the loaded flag is set.
 */
package com.bytedance.ies.abmock.datacenter.loader;

import com.bytedance.ies.abmock.ConfigItem;
import com.bytedance.ies.abmock.datacenter.plugin.BaseConfigPlugin;
import com.bytedance.ies.abmock.datacenter.plugin.ConfigPluginRegistry;
import com.bytedance.monitor.util.debug.report.StackTraceReporter;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Map;

/**
 * All members are static and there is no instance state, so everything shared lives in the two
 * static fields below and in OptionsState.store.
 */
public final class ConfigLoader {
    /**
     * Holds the very JsonObject last passed to loadConfig, not a copy, so later changes the caller
     * makes to that object show through here. It is assigned only after the fixed key list has
     * been read and stays null until a first loadConfig gets that far.
     */
    public static com.google.gson.JsonObject configJson;
    /**
     * Set to true by markLoaded at the end of loadConfig and never reset in this class; it is
     * package-private, so other classes in this package can read it.
     */
    static boolean initialized;

    /**
     * Expects a non-null object. With null, every helper reports an exception, and
     * removeRegisteredKeys then dereferences the argument outside any try block, so the call
     * throws before markLoaded. It returns true whenever it runs to the end; there is no path that
     * returns false.
     */
    public static boolean loadConfig(com.google.gson.JsonObject configJsonObject) {
        // Each fixed key is read by the helper for the type it is stored under. A key missing from
        // the input is removed from the store, so reloading with a smaller document clears values
        // from an earlier load. Example: an input entry {"H265_fail_count": {"val": 3}} makes the
        // call for that key store the int 3.
        loadInt(configJsonObject, "42923_value_v2");
        loadInt(configJsonObject, "H265_fail_count");
        // Raw-text keys keep the whole val as JSON text, so an object-valued setting arrives in
        // serialized form and is not parsed here.
        loadRawText(configJsonObject, "abuffer_fix_ab_v2");
        loadRawText(configJsonObject, "abuffer_fix_settings_v2");
        loadRawText(configJsonObject, "ad_fe_settings");
        loadRawText(configJsonObject, "ad_landing_page_config");
        loadString(configJsonObject, "ad_tracker_config");
        loadRawText(configJsonObject, "addiction_settings");
        loadString(configJsonObject, "ae_config_json");
        loadRawText(configJsonObject, "age_gate_settings");
        loadString(configJsonObject, "age_gate_stage_2_improvement");
        loadBoolean(configJsonObject, "ai_music_backup_strategy");
        loadRawText(configJsonObject, "android_tv_project_u_pop_up_configs");
        loadInt(configJsonObject, "anti_addiction_day_time");
        loadInt(configJsonObject, "anti_addiction_night_time");
        loadInt(configJsonObject, "anti_addiction_separation");
        loadBoolean(configJsonObject, "anti_addiction_toast_enable_24hour_time");
        loadInt(configJsonObject, "anti_addiction_toast_time");
        // String-array keys go through the store's serializer. A present key whose val is missing
        // or JSON null stores a null array instead of being removed.
        loadStringArray(configJsonObject, "api_alog_white_list");
        loadRawText(configJsonObject, "app_store_score");
        loadRawText(configJsonObject, "assistant_settings");
        loadBoolean(configJsonObject, "async_ws_open");
        loadInt(configJsonObject, "audio_effect_strategy_type");
        loadInt(configJsonObject, "audio_effect_type");
        loadInt(configJsonObject, "audio_opt_config");
        // Long keys, unlike the string-like kinds, are removed when val is missing or null even if
        // the key itself is present.
        loadLong(configJsonObject, "auto_live_state_interval_mills");
        loadBoolean(configJsonObject, "avatar_opt");
        loadRawText(configJsonObject, "aweme_activity_setting");
        loadRawText(configJsonObject, "aweme_fe_conf");
        loadRawText(configJsonObject, "aweme_fe_elite");
        loadStringArray(configJsonObject, "aweme_high_risk_area_code");
        loadBoolean(configJsonObject, "awesome_splash_force_use_h264");
        loadInt(configJsonObject, "back_refresh_strategy");
        loadInt(configJsonObject, "background_pause_player_setting");
        loadRawText(configJsonObject, "bio_settings");
        loadInt(configJsonObject, "bubble_background_color");
        loadInt(configJsonObject, "bytevc1_codec_opt");
        loadStringArray(configJsonObject, "cache_clean_default_white_list");
        loadInt(configJsonObject, "cache_shrink_hook_protect_type");
        loadInt(configJsonObject, "caption_content_max_line");
        loadRawText(configJsonObject, "change_rec_buffer_speed");
        loadRawText(configJsonObject, "channel_tabs");
        loadInt(configJsonObject, "check_scroll_state_on_main_top_tab_click");
        loadBoolean(configJsonObject, "clean_share_files");
        loadInt(configJsonObject, "close_client_watermark");
        loadInt(configJsonObject, "close_login_agreement");
        loadInt(configJsonObject, "close_sync_to_helo_entry");
        loadRawText(configJsonObject, "codec_player_detect_config");
        loadBoolean(configJsonObject, "comment_duplicated_fix_enable");
        loadString(configJsonObject, "comment_filter_tips_supported");
        loadBoolean(configJsonObject, "comment_fluency_emoji_opt");
        loadInt(configJsonObject, "comment_fragment_opt");
        loadRawText(configJsonObject, "comment_list_ad_migration");
        loadRawText(configJsonObject, "commerce_egg_config");
        loadInt(configJsonObject, "commerce_hybrid_use_bullet");
        loadRawText(configJsonObject, "contact_upload_ui_limits");
        loadRawText(configJsonObject, "content_language_guide_codes");
        loadBoolean(configJsonObject, "create_audio_track_in_advance_v2");
        loadBoolean(configJsonObject, "cronet_monitor_switcher");
        loadRawText(configJsonObject, "data_loader_dynamic_config");
        loadRawText(configJsonObject, "data_loader_experiment_config");
        loadInt(configJsonObject, "data_saver_setting");
        loadInt(configJsonObject, "decompress_so_strategy_client");
        loadInt(configJsonObject, "delay_init_wschannel");
        loadInt(configJsonObject, "disable_custom_show_cover");
        loadBoolean(configJsonObject, "disable_delay_ab_sdk_request");
        loadBoolean(configJsonObject, "disable_delay_app_alert_request");
        loadBoolean(configJsonObject, "disable_delay_fetch_samecity_active_request");
        loadBoolean(configJsonObject, "disable_delay_fetch_share_setting_request");
        loadBoolean(configJsonObject, "disable_delay_fetch_user_request");
        loadBoolean(configJsonObject, "disable_delay_sec_report");
        loadBoolean(configJsonObject, "disable_delay_token_beat_request");
        loadBoolean(configJsonObject, "disable_delay_ws_request");
        loadBoolean(configJsonObject, "disable_dvm_linear_alloc_opt");
        loadInt(configJsonObject, "disable_hot_spot");
        loadBoolean(configJsonObject, "disable_im_message_full_feed_slide");
        loadBoolean(configJsonObject, "disable_om_sdk");
        loadBoolean(configJsonObject, "disable_online_small_emoji");
        loadBoolean(configJsonObject, "disable_qi_video_share");
        loadBoolean(configJsonObject, "disable_vast_bitrate");
        loadBoolean(configJsonObject, "disallow_vast_has_author");
        loadBoolean(configJsonObject, "discard_refresh_top_dsp");
        loadInt(configJsonObject, "discover_v4_type");
        loadString(configJsonObject, "doulab_use_information_url");
        loadInt(configJsonObject, "douplus_bullet_entry");
        loadInt(configJsonObject, "douplus_entry_feed");
        loadRawText(configJsonObject, "douplus_entry_title");
        loadBoolean(configJsonObject, "download_not_block_user");
        loadInt(configJsonObject, "download_setting_enable");
        loadBoolean(configJsonObject, "download_video_with_mute");
        loadBoolean(configJsonObject, "downloading_no_mask");
        loadBoolean(configJsonObject, "dynamic_cover_animation_opt");
        loadInt(configJsonObject, "dynamic_cover_style");
        loadBoolean(configJsonObject, "dynamic_side_nav_categories");
        loadRawText(configJsonObject, "e_platform_settings");
        loadInt(configJsonObject, "edit_effect_auto_download_size");
        loadRawText(configJsonObject, "email_login_settings");
        loadInt(configJsonObject, "enable_4k_import");
        loadBoolean(configJsonObject, "enable_ad_feedback_optimize");
        loadBoolean(configJsonObject, "enable_ad_router");
        loadBoolean(configJsonObject, "enable_age_gate");
        loadBoolean(configJsonObject, "enable_alog_feedback");
        loadBoolean(configJsonObject, "enable_anchor_cache");
        loadBoolean(configJsonObject, "enable_async_put_aweme_disk_cache");
        loadBoolean(configJsonObject, "enable_auto_live_state");
        loadBoolean(configJsonObject, "enable_av_storage_monitor");
        loadBoolean(configJsonObject, "enable_ba_ca_transform_dialog");
        loadBoolean(configJsonObject, "enable_caption_content_small_text_size");
        loadBoolean(configJsonObject, "enable_casting_skip_animation");
        loadBoolean(configJsonObject, "enable_check_qrcode_frequency_experiment");
        loadBoolean(configJsonObject, "enable_codec_list_collection");
        loadBoolean(configJsonObject, "enable_cold_boot_main_thread_optimize");
        loadBoolean(configJsonObject, "enable_comment_create_sticker");
        loadBoolean(configJsonObject, "enable_comment_offensive_filter_switch");
        loadBoolean(configJsonObject, "enable_commerce_order");
        loadInt(configJsonObject, "enable_create_textureview_in_advance");
        loadBoolean(configJsonObject, "enable_delay_request");
        loadBoolean(configJsonObject, "enable_dial_cast");
        loadBoolean(configJsonObject, "enable_dialog_native_crash_fix");
        loadBoolean(configJsonObject, "enable_display_favorite_miniapp");
        loadBoolean(configJsonObject, "enable_display_favorite_minigame");
        loadBoolean(configJsonObject, "enable_download_tt_data");
        loadInt(configJsonObject, "enable_email_verification");
        loadBoolean(configJsonObject, "enable_end_watermark_MT");
        loadBoolean(configJsonObject, "enable_enter_live_room_stream_opt");
        loadBoolean(configJsonObject, "enable_enter_live_room_stream_opt_from_follow_sky");
        loadBoolean(configJsonObject, "enable_et_migration");
        loadInt(configJsonObject, "enable_file_extend_buffer");
        loadInt(configJsonObject, "enable_file_ring_buffer");
        loadInt(configJsonObject, "enable_flow_opt");
        loadBoolean(configJsonObject, "enable_full_screen_read_adaption");
        loadBoolean(configJsonObject, "enable_group_member_by_followers");
        loadBoolean(configJsonObject, "enable_hd_h264_hw_decoder");
        loadBoolean(configJsonObject, "enable_high_risk_rebind_alert");
        loadBoolean(configJsonObject, "enable_interest_selector");
        loadBoolean(configJsonObject, "enable_language_alignment");
        loadInt(configJsonObject, "enable_liked_videos_unlogged_profile_phase2");
        loadBoolean(configJsonObject, "enable_live_drawer_dialog");
        loadBoolean(configJsonObject, "enable_live_splash");
        loadBoolean(configJsonObject, "enable_local_music_entrance");
        loadBoolean(configJsonObject, "enable_login_auth_page_et");
        loadBoolean(configJsonObject, "enable_login_expiration_extension");
        loadInt(configJsonObject, "enable_login_mobile_casting");
        loadInt(configJsonObject, "enable_login_modal_by_videos_experiment");
        loadBoolean(configJsonObject, "enable_login_modal_new_design");
        loadBoolean(configJsonObject, "enable_login_modal_redesign");
        loadBoolean(configJsonObject, "enable_login_new_url");
        loadBoolean(configJsonObject, "enable_login_tooltip");
        loadBoolean(configJsonObject, "enable_multi_account");
        loadBoolean(configJsonObject, "enable_multi_account_memory_optimization");
        loadBoolean(configJsonObject, "enable_multi_account_startup_switch");
        loadBoolean(configJsonObject, "enable_multi_deprecate_session_id_in_responses");
        loadBoolean(configJsonObject, "enable_new_user_info_sync");
        loadBoolean(configJsonObject, "enable_no_video_cover_overlay");
        loadBoolean(configJsonObject, "enable_normal_splash_ad");
        loadBoolean(configJsonObject, "enable_on_page_select_pause_check");
        loadBoolean(configJsonObject, "enable_params_override_deeplinkhandleractivity");
        loadBoolean(configJsonObject, "enable_personalized_toggle");
        loadBoolean(configJsonObject, "enable_player_debug_log");
        loadBoolean(configJsonObject, "enable_player_preload_for_feed");
        loadBoolean(configJsonObject, "enable_player_preload_for_splash");
        loadInt(configJsonObject, "enable_player_save_read_history");
        loadBoolean(configJsonObject, "enable_playrequest_bitrate");
        loadBoolean(configJsonObject, "enable_preload_component");
        loadBoolean(configJsonObject, "enable_privacy_reminder");
        loadBoolean(configJsonObject, "enable_profile_optimization_phase2");
        loadInt(configJsonObject, "enable_profile_optimization_v2");
        loadBoolean(configJsonObject, "enable_profile_video_cover_webp");
        loadBoolean(configJsonObject, "enable_project_u_api");
        loadBoolean(configJsonObject, "enable_push_alliance_sdk");
        loadBoolean(configJsonObject, "enable_remove_other_user_profile_tabs_v3");
        loadBoolean(configJsonObject, "enable_reuse_editor_for_fastimport");
        loadBoolean(configJsonObject, "enable_reuse_external_image_include_static_image");
        loadBoolean(configJsonObject, "enable_search_history_write_migration");
        loadBoolean(configJsonObject, "enable_search_internal_flow");
        loadBoolean(configJsonObject, "enable_search_redesign");
        loadBoolean(configJsonObject, "enable_search_redesign_backend_migration");
        loadBoolean(configJsonObject, "enable_search_redesign_history");
        loadString(configJsonObject, "enable_search_redesign_lower_cpu_usage");
        loadBoolean(configJsonObject, "enable_search_redesign_trigger_client_error");
        loadBoolean(configJsonObject, "enable_search_redesign_trigger_network_error");
        loadBoolean(configJsonObject, "enable_search_you_may_like");
        loadBoolean(configJsonObject, "enable_seekbar_on_android_m");
        loadInt(configJsonObject, "enable_setting_disk_manager");
        loadBoolean(configJsonObject, "enable_shortened_qrcode_link_security");
        loadBoolean(configJsonObject, "enable_something_went_wrong_error_msg");
        loadBoolean(configJsonObject, "enable_splash_launch_fix");
        loadBoolean(configJsonObject, "enable_static_video_cover");
        loadBoolean(configJsonObject, "enable_symphony_sdk");
        loadBoolean(configJsonObject, "enable_sync_to_helo_entry");
        loadBoolean(configJsonObject, "enable_t_im_chat_everyone");
        loadBoolean(configJsonObject, "enable_textureview_creation_opt");
        loadBoolean(configJsonObject, "enable_video_cover_place_holder");
        loadBoolean(configJsonObject, "enable_video_overlay_background");
        loadBoolean(configJsonObject, "enable_video_overlay_dismiss");
        loadBoolean(configJsonObject, "enable_video_player_animation");
        loadBoolean(configJsonObject, "enable_video_player_count_new_style");
        loadBoolean(configJsonObject, "enable_video_player_preload");
        loadBoolean(configJsonObject, "enable_video_player_reuse");
        loadBoolean(configJsonObject, "enable_video_progress_bar");
        loadBoolean(configJsonObject, "enable_volume_equalizer_v2");
        loadInt(configJsonObject, "enable_youtube_app_auth");
        loadInt(configJsonObject, "enabled_im_asupporter_funcs");
        loadInt(configJsonObject, "enabled_im_asupporter_msg_types");
        loadBoolean(configJsonObject, "eventbus_logger");
        loadInt(configJsonObject, "f2_notice_type");
        loadBoolean(configJsonObject, "facebook_url_share");
        loadInt(configJsonObject, "fan_following_list_recommend");
        loadRawText(configJsonObject, "fe_anchor_ad_conf");
        loadRawText(configJsonObject, "fe_config_collection");
        loadBoolean(configJsonObject, "feed_ad_async_log");
        loadRawText(configJsonObject, "feed_aweme_cache_exp_v2");
        loadBoolean(configJsonObject, "feed_cache_gson_opt_settings");
        loadRawText(configJsonObject, "feed_cache_settings");
        loadInt(configJsonObject, "feed_find_bug_setting");
        loadBoolean(configJsonObject, "feed_handle_generic_motion");
        loadInt(configJsonObject, "feed_load_max_count");
        loadInt(configJsonObject, "feed_swipe_left");
        loadRawText(configJsonObject, "feedback_conf");
        loadBoolean(configJsonObject, "feedback_record_enable");
        loadStringArray(configJsonObject, "filter_colors");
        loadLong(configJsonObject, "first_frame_delay");
        loadInt(configJsonObject, "first_install_time");
        loadBoolean(configJsonObject, "fix_user_profile_progress_short_id");
        loadRawText(configJsonObject, "flexible_update_strategy");
        loadRawText(configJsonObject, "flipchat_settings");
        loadInt(configJsonObject, "flow_opt_key");
        loadInt(configJsonObject, "follow_feed_type");
        loadInt(configJsonObject, "follow_tab_live_type");
        loadBoolean(configJsonObject, "following_follower_permission_switch");
        loadInt(configJsonObject, "following_foru_swipe_disable_unloginuser");
        loadBoolean(configJsonObject, "for_you_new_translations");
        loadBoolean(configJsonObject, "forbid_voice_change_on_edit_page");
        loadInt(configJsonObject, "fps_jank_interval");
        loadBoolean(configJsonObject, "fps_jank_open");
        loadString(configJsonObject, "free_flow_card_url_sticker");
        loadBoolean(configJsonObject, "friends_enhance_followback");
        loadInt(configJsonObject, "goods_feed_shopping_tag_style");
        loadBoolean(configJsonObject, "group_new_member_can_pull_old_msg");
        loadBoolean(configJsonObject, "has_creator_dash_board");
        loadInt(configJsonObject, "hd_hw_decoder_min_side_size");
        loadString(configJsonObject, "heartbeat_default_url");
        loadRawText(configJsonObject, "helios_settings");
        loadBoolean(configJsonObject, "hide_guest_mode_multi_account_option");
        loadInt(configJsonObject, "home_shot_icon");
        loadRawText(configJsonObject, "hotsearch_switchs");
        loadInt(configJsonObject, "hotspot_guide_time");
        loadRawText(configJsonObject, "hybrid_monitor_config");
        loadRawText(configJsonObject, "im_associative_emoticon_all");
        loadInt(configJsonObject, "im_contacts_multi_select_limit");
        loadRawText(configJsonObject, "im_create_chat_bubble");
        loadString(configJsonObject, "im_group_password_regex");
        loadStringArray(configJsonObject, "im_image_domains");
        loadString(configJsonObject, "im_url_template");
        loadRawText(configJsonObject, "im_use_okhttpclient");
        loadRawText(configJsonObject, "im_x_display_style_config");
        loadInt(configJsonObject, "im_x_unread_count_strategy");
        loadInt(configJsonObject, "im_x_use_encrypted_image");
        loadString(configJsonObject, "impression_page_schema");
        loadInt(configJsonObject, "inapp_update_switch_strategy");
        loadBoolean(configJsonObject, "inbox_has_top_msg");
        loadInt(configJsonObject, "interction_button_style");
        loadInt(configJsonObject, "is_adapter_video_play_size");
        loadInt(configJsonObject, "is_adapter_video_play_size_ad");
        loadBoolean(configJsonObject, "is_async_report_coldlog");
        loadBoolean(configJsonObject, "is_async_setting");
        loadBoolean(configJsonObject, "is_clear_video_background");
        loadInt(configJsonObject, "is_enable_splash_first_show_retrieval");
        loadBoolean(configJsonObject, "is_hot_user");
        loadBoolean(configJsonObject, "is_nearby_old_user");
        loadBoolean(configJsonObject, "is_performance_poor");
        loadBoolean(configJsonObject, "is_release_window_background");
        loadRawText(configJsonObject, "jank_data_manager_setting");
        loadInt(configJsonObject, "jump_to_follow_tab");
        loadBoolean(configJsonObject, "keep_cookies");
        loadBoolean(configJsonObject, "keva_bak_sp");
        loadStringArray(configJsonObject, "keva_blacklist");
        loadInt(configJsonObject, "keva_switch");
        loadStringArray(configJsonObject, "lab_feature_ids");
        loadInt(configJsonObject, "launch_opt_swipeup");
        loadInt(configJsonObject, "light_enhance_threshold");
        loadInt(configJsonObject, "like_opt_by_login");
        loadRawText(configJsonObject, "like_praise_dialog_info");
        loadInt(configJsonObject, "list_optimize");
        loadRawText(configJsonObject, "live_cny_settings");
        loadRawText(configJsonObject, "live_inner_push_config");
        loadInt(configJsonObject, "live_square_guide_show_count");
        loadBoolean(configJsonObject, "load_cover_in_advance");
        loadInt(configJsonObject, "local_video_cache_max_age");
        loadInt(configJsonObject, "local_video_cache_max_length");
        loadRawText(configJsonObject, "login_combine_bar_options");
        loadBoolean(configJsonObject, "login_splash_background_preload_exp");
        loadRawText(configJsonObject, "login_splash_redesign_options");
        loadBoolean(configJsonObject, "main_background_preload_exp");
        loadBoolean(configJsonObject, "main_tab_follow_use_lazy_viewpager");
        loadInt(configJsonObject, "main_tab_style");
        loadInt(configJsonObject, "max_message_count_for_recommend");
        loadRawText(configJsonObject, "media_codec_pineline_opt");
        loadBoolean(configJsonObject, "memory_govern_exp_v2");
        loadBoolean(configJsonObject, "memory_govern_settings");
        loadInt(configJsonObject, "min_follow_num_for_landing_follow_tab");
        loadBoolean(configJsonObject, "miniapp_preload_empty_process_enbale");
        loadInt(configJsonObject, "miniapp_preload_enbale");
        loadBoolean(configJsonObject, "miniapp_wonderland_enable");
        loadInt(configJsonObject, "mix_permission");
        loadString(configJsonObject, "movie_detail");
        loadBoolean(configJsonObject, "mt_forbid_insert_placeholder_word");
        loadInt(configJsonObject, "mt_local_analysis_hprof");
        loadInt(configJsonObject, "mt_search_history_fold_count");
        loadRawText(configJsonObject, "mtcert_settings");
        loadInt(configJsonObject, "music_play_retry_count_videocache");
        loadInt(configJsonObject, "music_preload_size_videocache");
        loadInt(configJsonObject, "musician_show_type");
        loadInt(configJsonObject, "native_mdl_config");
        loadRawText(configJsonObject, "network_monitor_manager_config");
        loadBoolean(configJsonObject, "network_state_fix_enabled");
        loadRawText(configJsonObject, "new_anchor_show_bubble_settings");
        loadInt(configJsonObject, "new_discover_v4_type");
        loadInt(configJsonObject, "new_download_ux");
        loadInt(configJsonObject, "new_user_journey_ab");
        loadInt(configJsonObject, "new_user_journey_long_term_ab");
        loadInt(configJsonObject, "new_user_journey_reverse_for_korea");
        loadInt(configJsonObject, "new_user_optimize_option");
        loadInt(configJsonObject, "non_standard_ad_publish_toast_style");
        loadInt(configJsonObject, "notice_jedi_ab");
        loadInt(configJsonObject, "on_pause_player_destroy_opt");
        loadRawText(configJsonObject, "one_bind_net_setting");
        loadInt(configJsonObject, "open_im_link");
        loadString(configJsonObject, "orginal_musician_url");
        loadBoolean(configJsonObject, "original_musician_entry");
        loadInt(configJsonObject, "other_page_recommend_users");
        loadInt(configJsonObject, "personalized_toggle_opt");
        loadBoolean(configJsonObject, "play_menu_focus_change");
        loadInt(configJsonObject, "player_backtest_enable_v2");
        loadInt(configJsonObject, "player_buffering_data_of_milliseconds");
        loadBoolean(configJsonObject, "player_disable_pause_when_switch");
        loadBoolean(configJsonObject, "player_first_frame_callback");
        loadBoolean(configJsonObject, "player_first_frame_connection_play");
        loadBoolean(configJsonObject, "player_first_frame_fps");
        loadInt(configJsonObject, "player_mdl_seek_reopen");
        loadBoolean(configJsonObject, "player_open_voice_early");
        loadBoolean(configJsonObject, "player_set_surface_opt_v2");
        loadInt(configJsonObject, "poster_sr_type");
        loadStringArray(configJsonObject, "preload_micro_app_list");
        loadInt(configJsonObject, "preload_video_cover_count");
        loadInt(configJsonObject, "preload_video_cover_opt");
        loadString(configJsonObject, "priority_region");
        loadRawText(configJsonObject, "pro_account_enable_detail_info");
        loadBoolean(configJsonObject, "profile_intro_new_style");
        loadBoolean(configJsonObject, "profile_page_skip_remove");
        loadRawText(configJsonObject, "push_guide_info");
        loadInt(configJsonObject, "push_guide_type");
        loadInt(configJsonObject, "pushdelayinit_switch");
        loadInt(configJsonObject, "query_win_enable_config");
        loadRawText(configJsonObject, "quick_shop_loading_page");
        loadInt(configJsonObject, "read_video_last_gap");
        loadBoolean(configJsonObject, "real_time_report_enable");
        loadBoolean(configJsonObject, "recommend_item_show_more_info");
        loadInt(configJsonObject, "refine_video_im_share");
        loadInt(configJsonObject, "refresh_comment_list_opt");
        loadLong(configJsonObject, "reuse_phone_check_interval");
        loadInt(configJsonObject, "ring_buffer_size");
        loadRawText(configJsonObject, "rule_engine_config");
        loadRawText(configJsonObject, "rule_engine_strategy_sets_android");
        loadRawText(configJsonObject, "safe_mode_settings");
        loadInt(configJsonObject, "search_history_collapse_num");
        loadInt(configJsonObject, "search_middle_recommend_words_count");
        loadRawText(configJsonObject, "search_pull_feedback");
        loadInt(configJsonObject, "search_result_first_response_page_size");
        loadInt(configJsonObject, "search_transfer_is_not_destroy");
        loadInt(configJsonObject, "search_transfer_is_prerender");
        loadRawText(configJsonObject, "search_transfer_settings");
        loadInt(configJsonObject, "sec_id_switch");
        loadInt(configJsonObject, "second_tab_last_status");
        loadInt(configJsonObject, "share_button_style");
        loadInt(configJsonObject, "share_guide_threshold");
        loadStringArray(configJsonObject, "share_h5_url_whitelist");
        loadBoolean(configJsonObject, "share_useNotifySingle");
        loadBoolean(configJsonObject, "shield_music_sdk");
        loadString(configJsonObject, "shop_link_anchor_disclaimer");
        loadRawText(configJsonObject, "shopping");
        loadInt(configJsonObject, "show_device_manager_entry");
        loadBoolean(configJsonObject, "show_doulab_entrance");
        loadInt(configJsonObject, "show_from_duoshan_label");
        loadBoolean(configJsonObject, "show_music_feedback_entrance");
        loadBoolean(configJsonObject, "show_qqdownloader_privacy_dialog");
        loadInt(configJsonObject, "show_remark_icon_style");
        loadInt(configJsonObject, "show_resso_anchor_existing_new");
        loadInt(configJsonObject, "show_resso_anchor_new");
        loadBoolean(configJsonObject, "show_rocket_share_if_install");
        loadLong(configJsonObject, "show_storage_dot_size");
        loadLong(configJsonObject, "show_storage_tip_size");
        loadRawText(configJsonObject, "show_whatsapp_by_calling_code");
        loadBoolean(configJsonObject, "side_nav_reload_experiment");
        loadBoolean(configJsonObject, "silent_share_configurable");
        loadRawText(configJsonObject, "silent_share_list");
        loadBoolean(configJsonObject, "smartisan_data_sharing_switch");
        loadLong(configJsonObject, "splash_preload_delay");
        loadLong(configJsonObject, "splash_stock_delay_millis_time");
        loadStringArray(configJsonObject, "splash_switch_server_list");
        loadRawText(configJsonObject, "spring_api_limit_config");
        loadBoolean(configJsonObject, "standardize_names_exp");
        loadBoolean(configJsonObject, "standardize_names_exp_long_names");
        loadLong(configJsonObject, "startup_deterioration_test");
        loadRawText(configJsonObject, "startup_deterioration_test_v2");
        loadBoolean(configJsonObject, "startup_opt_feed_preload");
        loadInt(configJsonObject, "startup_opt_splash");
        loadBoolean(configJsonObject, "startup_opt_tasks_opt");
        loadInt(configJsonObject, "statistics_backup_pct");
        loadBoolean(configJsonObject, "sticker_update_app");
        loadBoolean(configJsonObject, "stop_main_anim_when_invisible");
        loadInt(configJsonObject, "story_image_play_time");
        loadRawText(configJsonObject, "super_entrance_config");
        loadBoolean(configJsonObject, "support_filter_error_file");
        loadInt(configJsonObject, "swipe_up_opt_experiment");
        loadRawText(configJsonObject, "sync_to_duoshan_prop");
        loadRawText(configJsonObject, "sys_emoji_config");
        loadInt(configJsonObject, "tcm_ctry_settings");
        loadString(configJsonObject, "tcm_name_ctry");
        loadInt(configJsonObject, "third_party_data_refresh");
        loadRawText(configJsonObject, "thirdparty_login_bind_skip");
        loadRawText(configJsonObject, "tiktok_android_tv_alog_config");
        loadRawText(configJsonObject, "tiktok_android_tv_region_config");
        loadRawText(configJsonObject, "tiktok_android_tv_settings_config");
        loadRawText(configJsonObject, "tma_feature_config");
        loadInt(configJsonObject, "top_follow_notice_live_unread_style");
        loadBoolean(configJsonObject, "trigger_login_dialog_by_user_interactions");
        loadString(configJsonObject, "tt_regions");
        loadStringArray(configJsonObject, "ttnet_intercept_webview_black_list");
        loadStringArray(configJsonObject, "ttnet_intercept_webview_white_list");
        loadBoolean(configJsonObject, "tv_android_feed_cache_compliance");
        loadBoolean(configJsonObject, "tv_android_feed_cache_cross_platform_dedupe");
        loadLong(configJsonObject, "tv_android_feed_cache_expired_age");
        loadBoolean(configJsonObject, "tv_android_feed_cache_gson_delay");
        loadRawText(configJsonObject, "tv_android_feed_cache_gson_delay_settings");
        loadInt(configJsonObject, "tv_android_feed_cache_opt_v3");
        loadInt(configJsonObject, "tv_android_feed_cache_pull_type");
        loadLong(configJsonObject, "tv_android_feed_cache_timing");
        loadBoolean(configJsonObject, "tv_android_feed_cache_warm_boot");
        loadInt(configJsonObject, "tv_android_layout_preload");
        loadBoolean(configJsonObject, "tv_android_nav_bar_lazy_load");
        loadBoolean(configJsonObject, "tv_android_startup_booster_render_optimize");
        loadBoolean(configJsonObject, "tv_android_startup_cold_launch_request_optimize");
        loadBoolean(configJsonObject, "tv_android_startup_jato_optimize");
        loadBoolean(configJsonObject, "tv_android_startup_measure_opt");
        loadBoolean(configJsonObject, "tv_android_startup_new_design_splash_placeholder");
        loadBoolean(configJsonObject, "tv_android_startup_new_splash_perf_opt");
        loadBoolean(configJsonObject, "tv_android_startup_player_fix_cover_display");
        loadBoolean(configJsonObject, "tv_android_startup_player_start_opt");
        loadBoolean(configJsonObject, "tv_android_startup_process_realign");
        loadBoolean(configJsonObject, "tv_android_startup_process_realign_enable_preload");
        loadRawText(configJsonObject, "tv_android_startup_process_realign_new_design_frame_drop_fix");
        loadBoolean(configJsonObject, "tv_application_oncreate_opt");
        loadInt(configJsonObject, "tv_cold_startup_back_test");
        loadInt(configJsonObject, "tv_comment_bubble_abtest");
        loadRawText(configJsonObject, "tv_device_audio_playback_ability_bundle");
        loadInt(configJsonObject, "tv_firetv_surface_destructor_fix_v3");
        loadBoolean(configJsonObject, "tv_godzilla_init");
        loadBoolean(configJsonObject, "tv_godzilla_new_fix");
        loadBoolean(configJsonObject, "tv_govern_existing_duplicated_did");
        loadBoolean(configJsonObject, "tv_invalid_codec_name_chars_enable");
        loadRawText(configJsonObject, "tv_invalid_codec_name_config");
        loadRawText(configJsonObject, "tv_jato_settings");
        loadInt(configJsonObject, "tv_jit_code_cache_shrink");
        loadBoolean(configJsonObject, "tv_jitcodecache_keepalive_opt_te_key");
        loadBoolean(configJsonObject, "tv_jitcodecache_keepalive_opt_tf_key");
        loadRawText(configJsonObject, "tv_keva_blacklist");
        loadRawText(configJsonObject, "tv_keva_migrate_list");
        loadBoolean(configJsonObject, "tv_keva_migrate_switch");
        loadRawText(configJsonObject, "tv_login_host_check");
        loadRawText(configJsonObject, "tv_looper_protect_enhance");
        loadLong(configJsonObject, "tv_memory_exchange_value");
        loadInt(configJsonObject, "tv_memory_sponge_opt_safety_v3");
        loadBoolean(configJsonObject, "tv_native_thread_shrink_immediate_v3");
        loadBoolean(configJsonObject, "tv_opt_render_thread_get_error_firetv");
        loadRawText(configJsonObject, "tv_player_dynamic_option_config");
        loadString(configJsonObject, "tv_player_medialoader_google_dns_host");
        loadString(configJsonObject, "tv_player_medialoader_own_dns_host");
        loadRawText(configJsonObject, "tv_player_settings");
        loadBoolean(configJsonObject, "tv_remove_deprecated_config_request");
        loadBoolean(configJsonObject, "tv_skip_get_codec_name_config_exp_v4");
        loadBoolean(configJsonObject, "tv_transaction_too_large_exp");
        loadInt(configJsonObject, "tv_validate_duplicated_did_interval");
        loadBoolean(configJsonObject, "tv_video_switch_gc_blocker_ab");
        loadRawText(configJsonObject, "tv_video_switch_gc_blocker_setting");
        loadBoolean(configJsonObject, "tv_webview_reserved_shrink_opt_v2");
        loadBoolean(configJsonObject, "ug_diff_download_report_only_diff");
        loadBoolean(configJsonObject, "ug_diff_download_unreport_extra");
        loadString(configJsonObject, "ug_sec_link_url");
        loadInt(configJsonObject, "ug_share_webview_sec_level");
        loadRawText(configJsonObject, "ulike_params");
        loadString(configJsonObject, "unexpected_network_monitor_config");
        loadInt(configJsonObject, "unlogin_digg_limit");
        loadInt(configJsonObject, "upload_contacts_notice_interval");
        loadInt(configJsonObject, "upload_contacts_notice_times");
        loadStringArray(configJsonObject, "upload_video_size_category");
        loadBoolean(configJsonObject, "use_bridge_engine_v2");
        loadBoolean(configJsonObject, "use_new_ins_client_id");
        loadBoolean(configJsonObject, "use_new_splash_view");
        loadInt(configJsonObject, "use_preload_result");
        loadBoolean(configJsonObject, "use_right_swipe_back");
        loadInt(configJsonObject, "use_second_frame_hide_cover");
        loadInt(configJsonObject, "use_surfaceview_and_video_cover");
        loadRawText(configJsonObject, "vcd_v1_config_info");
        loadInt(configJsonObject, "vertical_video_720p_software");
        loadLong(configJsonObject, "video_cover_delay");
        loadInt(configJsonObject, "video_dislike");
        loadString(configJsonObject, "video_engine_reuse_list_v3");
        loadInt(configJsonObject, "video_play_progress_count");
        loadRawText(configJsonObject, "video_player_dynamic_config");
        loadInt(configJsonObject, "video_preload_size_config");
        loadRawText(configJsonObject, "video_quality_category");
        loadInt(configJsonObject, "video_search_show_style");
        loadBoolean(configJsonObject, "video_second_frame_config");
        loadInt(configJsonObject, "video_select_720p_optimize");
        loadStringArray(configJsonObject, "video_size_category");
        loadRawText(configJsonObject, "virus_setting");
        loadRawText(configJsonObject, "vision_search");
        loadRawText(configJsonObject, "volume_balance_option");
        // The only float key in the fixed list. No fixed key uses loadDouble, so double values
        // come in only through the registry or plugin paths.
        loadFloat(configJsonObject, "volume_loud_unit_v2");
        loadBoolean(configJsonObject, "webp_cover_enable");
        loadStringArray(configJsonObject, "webview_cache_pool_switch");
        loadStringArray(configJsonObject, "webview_cache_urls");
        loadInt(configJsonObject, "whatsapp_share_type");
        loadString(configJsonObject, "wikipedia_anchor_url_placeholder");
        loadBoolean(configJsonObject, "with_douplus_entry");
        loadBoolean(configJsonObject, "ws_async_get_gecko");
        loadInt(configJsonObject, "ws_use_new_sdk");
        // The same reference is kept. removeRegisteredKeys below deep-copies before deleting, so
        // this field still sees every key of the input.
        configJson = configJsonObject;
        // Registry keys are loaded after the fixed list, so a key present in both is read a second
        // time with its registered type.
        loadRegisteredItems(configJsonObject);
        // Must run after the registry pass, because it skips keys the registry already lists.
        loadPluginItems(configJsonObject);
        // The registry decides which keys leave the stored copy. Keys that come only from plugins
        // or the fixed list stay in it unless the registry also lists them.
        removeRegisteredKeys(configJsonObject);
        // Last step, so initialized turns true only after every earlier step returned normally.
        markLoaded();
        return true;
    }

    /**
     * Walks the map from AbConfigDefaults.getDefaultConfigItems and sends each key to the helper
     * for its ConfigItem type, then records launch items. A null map means there is nothing to
     * load, and no launch items are recorded either.
     */
    private static void loadRegisteredItems(com.google.gson.JsonObject configJsonObject) {
        // Fetched here and again in loadPluginItems and removeRegisteredKeys instead of being
        // passed along; each of the three handles a null result on its own.
        Map<String, ConfigItem> registerItems = com.bytedance.ies.abmock.AbConfigDefaults.getDefaultConfigItems();
        if (registerItems == null) {
            return;
        }
        for (Map.Entry<String, ConfigItem> entry : registerItems.entrySet()) {
            String key = entry.getKey();
            ConfigItem item = entry.getValue();
            // Any type other than the seven listed cases falls to default and is stored as raw
            // JSON text through loadRawText.
            switch (item.type) {
                case BOOLEAN:
                    loadBoolean(configJsonObject, key);
                    break;
                case INT:
                    loadInt(configJsonObject, key);
                    break;
                case LONG:
                    loadLong(configJsonObject, key);
                    break;
                case FLOAT:
                    loadFloat(configJsonObject, key);
                    break;
                case DOUBLE:
                    loadDouble(configJsonObject, key);
                    break;
                case STRING:
                    loadString(configJsonObject, key);
                    break;
                case STRING_ARRAY:
                    loadStringArray(configJsonObject, key);
                    break;
                default:
                    loadRawText(configJsonObject, key);
                    break;
            }
            // Launch registration does not depend on the load outcome. A key removed because the
            // input lacks it is still added as a launch item with its type.
            if (item.isLaunch) {
                OptionsState.store.addLaunchItem(key, item.type);
            }
        }
    }

    /**
     * Loads items from plugins whose registry flag is false and skips every key the default
     * registry covers. It uses the same type dispatch and launch-item rule as loadRegisteredItems.
     */
    private static void loadPluginItems(com.google.gson.JsonObject configJsonObject) {
        // Neither the registry instance nor its plugin map is null-checked before iteration, so
        // both must be non-null.
        Map<BaseConfigPlugin, Boolean> enablePlugins = ConfigPluginRegistry.getInstance().getPlugins();
        // A null result means no key counts as registered, so every plugin key is loaded.
        Map<String, ConfigItem> registerItems = com.bytedance.ies.abmock.AbConfigDefaults.getDefaultConfigItems();
        for (Map.Entry<BaseConfigPlugin, Boolean> entry : enablePlugins.entrySet()) {
            // Only plugins flagged false are loaded here
            if (!entry.getValue()) {
                Map<String, ConfigItem> pluginItems = entry.getKey().getConfigMap();
                // A plugin returning a null config map adds nothing.
                if (pluginItems != null) {
                    for (Map.Entry<String, ConfigItem> pluginItemEntry : pluginItems.entrySet()) {
                        String key = pluginItemEntry.getKey();
                        // Keys already registered were loaded by loadRegisteredItems
                        if (registerItems == null || !registerItems.containsKey(key)) {
                            // Same dispatch as the registry pass; if two false-flagged plugins
                            // declare the same unregistered key, each of them loads it again.
                            switch (pluginItemEntry.getValue().type) {
                                case BOOLEAN:
                                    loadBoolean(configJsonObject, key);
                                    break;
                                case INT:
                                    loadInt(configJsonObject, key);
                                    break;
                                case LONG:
                                    loadLong(configJsonObject, key);
                                    break;
                                case FLOAT:
                                    loadFloat(configJsonObject, key);
                                    break;
                                case DOUBLE:
                                    loadDouble(configJsonObject, key);
                                    break;
                                case STRING:
                                    loadString(configJsonObject, key);
                                    break;
                                case STRING_ARRAY:
                                    loadStringArray(configJsonObject, key);
                                    break;
                                default:
                                    loadRawText(configJsonObject, key);
                                    break;
                            }
                            // Launch items are recorded with the plugin's declared type, and only
                            // for keys that passed the registry check above.
                            if (pluginItemEntry.getValue().isLaunch) {
                                OptionsState.store.addLaunchItem(key, pluginItemEntry.getValue().type);
                            }
                        }
                    }
                }
            }
        }
    }

    // Stores a copy of the config without the registered keys
    private static void removeRegisteredKeys(com.google.gson.JsonObject configJsonObject) {
        // deepCopy keeps configJsonObject, which configJson also references, untouched by the
        // removals below.
        com.google.gson.JsonObject libraJson = configJsonObject.deepCopy();
        // Gson's keySet is backed by the object's member map, so keys.remove() deletes the entry
        // from libraJson itself. Calling libraJson.remove(key) inside this loop instead would
        // invalidate the iterator.
        Iterator<String> keys = libraJson.keySet().iterator();
        Map<String, ConfigItem> registerItems = com.bytedance.ies.abmock.AbConfigDefaults.getDefaultConfigItems();
        while (keys.hasNext()) {
            String key = keys.next();
            // With a null registry nothing is removed and the whole input is stored. Example:
            // input keys a, b and c with registry keys a and x leave b and c in the copy.
            if (registerItems != null && registerItems.containsKey(key)) {
                keys.remove();
            }
        }
        // Receives the trimmed copy; the document passed to loadConfig keeps all of its keys.
        LibraConfigStore.INSTANCE.storeLibraJson(libraJson);
    }

    /**
     * Sets the in-memory flag first and then writes libra_config_center_saved as true to the
     * store. Any Throwable from that write is reported, not thrown, and initialized stays true
     * even then.
     */
    private static void markLoaded() {
        try {
            initialized = true;
            OptionsState.store.putBoolean("libra_config_center_saved", true);
        } catch (Throwable throwable) {
            StackTraceReporter.report(throwable);
        }
    }

    /**
     * Reads source[key].val as an int. A missing entry or val removes the key, a boolean val
     * becomes 1 or 0, and anything else goes through JsonPrimitive.getAsInt. Example: {"val":
     * true} stores 1, {"val": 3.9} stores 3 because intValue truncates, and {"val": "12"} stores
     * 12 by parsing the string.
     */
    static void loadInt(com.google.gson.JsonObject source, String key) {
        try {
            // getAsJsonObject casts the member, so an entry that is not an object, JSON null
            // included, throws ClassCastException. That ends in the catch with no store change.
            com.google.gson.JsonObject keyJson = source.getAsJsonObject(key);
            // getAsJsonPrimitive casts as well, so a JSON null, array or object val throws here.
            // The helpers that use get instead treat a JSON null val as absent.
            JsonPrimitive valObj = keyJson == null ? null : keyJson.getAsJsonPrimitive("val");
            // An entry without a val field, or a key absent from source, counts as unset and is
            // removed from the store rather than left at an old value.
            if (valObj == null) {
                removeConfig(key);
                return;
            }
            // Checked first because getAsInt on a boolean primitive would parse "true" or "false"
            // as a number and throw NumberFormatException.
            if (valObj.isBoolean()) {
                OptionsState.store.putInt(key, valObj.getAsBoolean() ? 1 : 0);
            } else {
                // A string val must parse as a whole int, so "1.5" or an empty string throws
                // NumberFormatException and is only reported.
                OptionsState.store.putInt(key, valObj.getAsInt());
            }
        } catch (Throwable t) {
            // Passes a String built from the throwable's toString plus the key, whereas markLoaded
            // passes the Throwable object itself.
            StackTraceReporter.report(t + "  , key: " + key);
        }
    }

    /**
     * Mirror of loadInt. A numeric val maps to true when its int value is non-zero, and other
     * primitives go through getAsBoolean. Example: {"val": 2} stores true, and {"val": 0.5} stores
     * false because intValue truncates it to 0. The string "true" in any letter case stores true,
     * and every other string stores false.
     */
    static void loadBoolean(com.google.gson.JsonObject source, String key) {
        try {
            com.google.gson.JsonObject keyJson = source.getAsJsonObject(key);
            // The same cast as in loadInt, so a JSON null val throws here too and is only
            // reported.
            JsonPrimitive valObj = keyJson == null ? null : keyJson.getAsJsonPrimitive("val");
            if (valObj == null) {
                removeConfig(key);
                return;
            }
            // Numbers are checked first because getAsBoolean on a numeric primitive parses its
            // text. "1" is not "true", so a val of 1 would otherwise become false.
            if (valObj.isNumber()) {
                OptionsState.store.putBoolean(key, valObj.getAsInt() != 0);
            } else {
                OptionsState.store.putBoolean(key, valObj.getAsBoolean());
            }
        } catch (Throwable t) {
            StackTraceReporter.report(t + "  , key: " + key);
        }
    }

    /**
     * A usable val is stored as text, a present key with no usable val stores null, and an absent
     * key is removed. Example: {"k": {"val": 5}} stores "5", and {"k": {}} stores null.
     */
    static void loadString(com.google.gson.JsonObject source, String key) {
        try {
            com.google.gson.JsonObject keyJson = source.getAsJsonObject(key);
            // Uses get, not getAsJsonPrimitive, so a JSON null val reaches the null check below
            // instead of throwing.
            com.google.gson.JsonElement val = keyJson == null ? null : keyJson.get("val");
            if (val == null || (val instanceof com.google.gson.JsonNull)) {
                // Only a key wholly absent from source is dropped. A key that is present but has
                // no val keeps an explicit null in the store.
                if (!source.has(key)) {
                    removeConfig(key);
                    return;
                }
                OptionsState.store.putString(key, null);
                return;
            }
            // getAsString works for primitives. An object val, or an array that does not hold
            // exactly one element, throws, and the catch reports it.
            OptionsState.store.putString(key, val.getAsString());
        } catch (Throwable t) {
            StackTraceReporter.report(t + "  , key: " + key);
        }
    }

    /**
     * Unlike loadString, a missing or JSON null val always removes the key, even when the key
     * itself is present, so a long is never stored as null.
     */
    static void loadLong(com.google.gson.JsonObject source, String key) {
        try {
            com.google.gson.JsonObject keyJson = source.getAsJsonObject(key);
            com.google.gson.JsonElement val = keyJson == null ? null : keyJson.get("val");
            if (val == null || (val instanceof com.google.gson.JsonNull)) {
                removeConfig(key);
                return;
            }
            // getAsLong parses a string val, so {"val": "1500"} stores 1500. A fractional number
            // such as 2.7 is converted with longValue and becomes 2.
            OptionsState.store.putLong(key, val.getAsLong());
        } catch (Throwable t) {
            StackTraceReporter.report(t + "  , key: " + key);
        }
    }

    /**
     * Same removal rule as loadLong. getAsDouble accepts a number or a numeric string, while a
     * boolean val fails to parse and is only reported.
     */
    static void loadDouble(com.google.gson.JsonObject source, String key) {
        try {
            com.google.gson.JsonObject keyJson = source.getAsJsonObject(key);
            com.google.gson.JsonElement val = keyJson == null ? null : keyJson.get("val");
            if (val == null || (val instanceof com.google.gson.JsonNull)) {
                removeConfig(key);
                return;
            }
            OptionsState.store.putDouble(key, val.getAsDouble());
        } catch (Throwable t) {
            StackTraceReporter.report(t + "  , key: " + key);
        }
    }

    /**
     * Same shape as loadDouble but with getAsFloat, so {"val": 0.1} stores the float nearest to
     * 0.1, and a magnitude beyond float range becomes infinity rather than being rejected.
     */
    static void loadFloat(com.google.gson.JsonObject source, String key) {
        try {
            com.google.gson.JsonObject keyJson = source.getAsJsonObject(key);
            com.google.gson.JsonElement val = keyJson == null ? null : keyJson.get("val");
            if (val == null || (val instanceof com.google.gson.JsonNull)) {
                removeConfig(key);
                return;
            }
            OptionsState.store.putFloat(key, val.getAsFloat());
        } catch (Throwable t) {
            StackTraceReporter.report(t + "  , key: " + key);
        }
    }

    /**
     * Same three outcomes as loadString: the stored array comes from the store's serializer, a
     * present key without a usable val stores a null array, and an absent key is removed.
     */
    static void loadStringArray(com.google.gson.JsonObject source, String key) {
        try {
            com.google.gson.JsonObject keyJson = source.getAsJsonObject(key);
            com.google.gson.JsonElement val = keyJson == null ? null : keyJson.get("val");
            if (val == null || (val instanceof com.google.gson.JsonNull)) {
                if (!source.has(key)) {
                    removeConfig(key);
                    return;
                }
                // The cast fixes the argument type of this null to String[].
                OptionsState.store.putStringArray(key, (String[]) null);
                return;
            }
            // Any Throwable raised in this step lands in the catch below, and the store is not
            // written for this key.
            String[] arr = OptionsState.store.getSerializer().a(val, String[].class);
            OptionsState.store.putStringArray(key, arr);
        } catch (Throwable t) {
            StackTraceReporter.report(t + "  , key: " + key);
        }
    }

    /**
     * Uses toString, not getAsString, so the stored text is the val's JSON form with its structure
     * kept. {"val": {"a": 1}} stores {"a":1}, and a string val x is stored with its surrounding
     * quote characters. A present key with no usable val stores null, and an absent key is
     * removed.
     */
    static void loadRawText(com.google.gson.JsonObject source, String key) {
        try {
            com.google.gson.JsonObject keyJson = source.getAsJsonObject(key);
            com.google.gson.JsonElement val = keyJson == null ? null : keyJson.get("val");
            if (val == null || (val instanceof com.google.gson.JsonNull)) {
                if (!source.has(key)) {
                    removeConfig(key);
                    return;
                }
                OptionsState.store.putString(key, null);
                return;
            }
            OptionsState.store.putString(key, val.toString());
        } catch (Throwable t) {
            StackTraceReporter.report(t + "  , key: " + key);
        }
    }

    /**
     * Single place where keys leave the store; each helper calls it when it decides the input
     * gives no value for a key.
     */
    private static void removeConfig(String key) {
        OptionsState.store.remove(key);
    }

}
