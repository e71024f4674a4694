/*
 * Gson model of a user settings response, extending BaseResponse so the base fields are parsed
 * alongside these. Each field is bound to its JSON key by @SerializedName. Gson fills fields by
 * reflection, so private and package-private fields are populated the same way. A key missing from
 * the JSON leaves the Java default: 0 for int fields, false for booleans and null for strings,
 * lists and objects. Most flags are ints, so the wire value must be a number; a few are JSON
 * booleans and reject numeric input.
 */
package com.ss.android.ugc.aweme.setting.data.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;

import java.util.List;

public final class UserSettingsResponse extends BaseResponse {
    @SerializedName("chat_set")
    int chatSet;

    /**
     * Unlike the int flags around it, this is a boolean, so the JSON must carry true or false
     * here; a numeric value makes Gson fail the parse.
     */
    @SerializedName("chat_setting_open_everyone")
    boolean chatSettingOpenEveryone;
    @SerializedName("comment_filter_status")
    int commentFilterStatus;
    @SerializedName("comment_offensive_filter")
    int commentOffensiveFilter;

    @SerializedName("empty_profile_mission")
    int emptyProfileMission;
    @SerializedName("enable_pre_upload")
    int enablePreUpload;
    @SerializedName("favorite_on_item_permission")
    int favoriteOnItemPermission;

    @SerializedName("favorite_permission")
    int favoritePermission;
    @SerializedName("following_follower_permission")
    int followingFollowerPermission;

    @SerializedName("force_private_account")
    boolean forcePrivateAccount;

    @SerializedName("friend_new_video_inapp_push")
    int friendNewVideoInappPush;

    @SerializedName("is_minor")
    boolean isMinor;

    /**
     * Despite its "is" prefix this is an int, so the JSON must send a number; an absent key reads
     * as 0, not false.
     */
    @SerializedName("is_password_set")
    int isPasswordSet;
    /**
     * Parsed as a nested JoinBetaEntrance object; null when the key is absent or null in the JSON.
     */
    @SerializedName("join_beta_entrance")
    JoinBetaEntrance joinBetaEntrance;

    @SerializedName("notify_private_account")
    int notifyPrivateAccount;

    @SerializedName("parental_guardian_entrance")
    int parentalGuardianEntrance;

    @SerializedName("parental_guardian_mode")
    int parentalGuardianMode;

    @SerializedName("passive_chat_set")
    int passiveChatSet;

    @SerializedName("screen_time_management")
    int screenTimeManagement;

    @SerializedName("screen_time_management_self")
    int screenTimeManagementSelf;

    /**
     * Stays null when absent, unlike the numeric fields, which fall back to 0.
     */
    @SerializedName("settings_version")
    String settingsVersion;

    @SerializedName("teen_mode")
    int teenMode;

    /**
     * teen_mode is read as an int, but teen_mode_self as a boolean, so the two keys need different
     * JSON types.
     */
    @SerializedName("teen_mode_self")
    boolean teenModeSelf;

    @SerializedName("agree_video_store_view")
    int agreeVideoStoreView;

    /**
     * Gson sets these private fields by reflection just as it sets the package-private ones above.
     */
    @SerializedName("download_prompt")
    private int downloadPrompt;

    @SerializedName("download_setting")
    private int downloadSetting;

    @SerializedName("shake_camera")
    private int shakeCamera;

    @SerializedName("in_app_live_push")
    private int inAppLivePush;

    @SerializedName("live_inner_push")
    private int liveInnerPush;

    @SerializedName("live_push")
    private int livePush;

    @SerializedName("minor_control_type")
    int minorControlType;

    @SerializedName("notice_inapp_push")
    private int noticeInnappush;
    @SerializedName("other_channel")
    private int otherChannel;

    @SerializedName("recommend_video_push")
    private int recommendVideoPush;

    @SerializedName("search_restriction")
    private int searchRestriction;

    @SerializedName("sync_duoshan")
    private int syncDuoshan;

    @SerializedName("sync_toast")
    private int syncToast;

    /**
     * Declared as List<Object>, so Gson fills it with generic values such as strings, maps or
     * doubles; a JSON 1 arrives as 1.0.
     */
    @SerializedName("unselected_content_languages")
    List<Object> unselectedContentLanguages;

    @SerializedName("vpa_content_choice")
    private int vpaContentChoice;

    @SerializedName("comment")
    private int comment;

    @SerializedName("comment_push")
    private int commentPush;
    @SerializedName("digg_push")
    private int diggPush;

    /**
     * Same untyped element handling as unselectedContentLanguages.
     */
    @SerializedName("content_languages")
    List<Object> contentLanguages;

    @SerializedName("enable_friend_active")
    private int enableFriendActive;

    @SerializedName("follow_new_story_push")
    private int followNewStoryPush;

    @SerializedName("follow_new_video_push")
    private int followNewVideoPush;

    @SerializedName("follow_push")
    private int followPush;

    @SerializedName("im_inner_push")
    private int imInnerPush;

    @SerializedName("im_push")
    private int imPush;

    @SerializedName("mention_push")
    private int mentionPush;

    @SerializedName("react")
    private int react;

    @SerializedName("duet")
    private int duet;

    @SerializedName("selected_content_languages")
    List<Object> selectedContentLanguages;

    @SerializedName("story_interaction_push")
    private int storyInteractionPush;

    @SerializedName("story_reply_permission")
    private int storyReplyPermission;

    @SerializedName("story_view_permission")
    private int storyViewPermission;
}
