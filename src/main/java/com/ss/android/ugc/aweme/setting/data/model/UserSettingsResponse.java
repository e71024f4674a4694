package com.ss.android.ugc.aweme.setting.data.model;

import com.google.gson.a.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;

import java.util.List;

/**
 * Gson model: each field takes the JSON key named in its annotation. Keys absent from the JSON
 * leave Java defaults, which are 0, false or null.
 */
public final class UserSettingsResponse extends BaseResponse {
    @SerializedName(a = "chat_set")
    int chatSet;

    /**
     * Boolean fields here need JSON true or false. A numeric 0 or 1 under one of these keys fails
     * parsing instead of converting.
     */
    @SerializedName(a = "chat_setting_open_everyone")
    boolean chatSettingOpenEveryone;
    @SerializedName(a = "comment_filter_status")
    int commentFilterStatus;
    @SerializedName(a = "comment_offensive_filter")
    int commentOffensiveFilter;

    @SerializedName(a = "empty_profile_mission")
    int emptyProfileMission;
    @SerializedName(a = "enable_pre_upload")
    int enablePreUpload;
    @SerializedName(a = "favorite_on_item_permission")
    int favoriteOnItemPermission;

    @SerializedName(a = "favorite_permission")
    int favoritePermission;
    @SerializedName(a = "following_follower_permission")
    int followingFollowerPermission;

    @SerializedName(a = "force_private_account")
    boolean forcePrivateAccount;

    @SerializedName(a = "friend_new_video_inapp_push")
    int friendNewVideoInappPush;

    @SerializedName(a = "is_minor")
    boolean isMinor;

    @SerializedName(a = "is_password_set")
    int isPasswordSet;
    @SerializedName(a = "join_beta_entrance")
    JoinBetaEntrance joinBetaEntrance;

    @SerializedName(a = "notify_private_account")
    int notifyPrivateAccount;

    @SerializedName(a = "parental_guardian_entrance")
    int parentalGuardianEntrance;

    @SerializedName(a = "parental_guardian_mode")
    int parentalGuardianMode;

    @SerializedName(a = "passive_chat_set")
    int passiveChatSet;

    @SerializedName(a = "screen_time_management")
    int screenTimeManagement;

    @SerializedName(a = "screen_time_management_self")
    int screenTimeManagementSelf;

    @SerializedName(a = "settings_version")
    String settingsVersion;

    @SerializedName(a = "teen_mode")
    int teenMode;

    @SerializedName(a = "teen_mode_self")
    boolean teenModeSelf;

    @SerializedName(a = "agree_video_store_view")
    int agreeVideoStoreView;

    /**
     * Private fields from here on have no accessors in this class, so only reflection such as
     * Gson's reaches them.
     */
    @SerializedName(a = "download_prompt")
    private int downloadPrompt;

    @SerializedName(a = "download_setting")
    private int downloadSetting;

    @SerializedName(a = "shake_camera")
    private int shakeCamera;

    @SerializedName(a = "in_app_live_push")
    private int inAppLivePush;

    @SerializedName(a = "live_inner_push")
    private int liveInnerPush;

    @SerializedName(a = "live_push")
    private int livePush;

    @SerializedName(a = "minor_control_type")
    int minorControlType;

    /**
     * The field name's spelling differs from the key; parsing goes by the key alone.
     */
    @SerializedName(a = "notice_inapp_push")
    private int noticeInnappush;
    @SerializedName(a = "other_channel")
    private int otherChannel;

    @SerializedName(a = "recommend_video_push")
    private int recommendVideoPush;

    @SerializedName(a = "search_restriction")
    private int searchRestriction;

    @SerializedName(a = "sync_duoshan")
    private int syncDuoshan;

    @SerializedName(a = "sync_toast")
    private int syncToast;

    /**
     * With Object elements, Gson yields its generic values, such as maps, strings or doubles, not
     * typed objects.
     */
    @SerializedName(a = "unselected_content_languages")
    List<Object> unselectedContentLanguages;

    @SerializedName(a = "vpa_content_choice")
    private int vpaContentChoice;

    @SerializedName(a = "comment")
    private int comment;

    @SerializedName(a = "comment_push")
    private int commentPush;
    @SerializedName(a = "digg_push")
    private int diggPush;

    @SerializedName(a = "content_languages")
    List<Object> contentLanguages;

    @SerializedName(a = "enable_friend_active")
    private int enableFriendActive;

    @SerializedName(a = "follow_new_story_push")
    private int followNewStoryPush;

    @SerializedName(a = "follow_new_video_push")
    private int followNewVideoPush;

    @SerializedName(a = "follow_push")
    private int followPush;

    @SerializedName(a = "im_inner_push")
    private int imInnerPush;

    @SerializedName(a = "im_push")
    private int imPush;

    @SerializedName(a = "mention_push")
    private int mentionPush;

    @SerializedName(a = "react")
    private int react;

    @SerializedName(a = "duet")
    private int duet;

    @SerializedName(a = "selected_content_languages")
    List<Object> selectedContentLanguages;

    @SerializedName(a = "story_interaction_push")
    private int storyInteractionPush;

    @SerializedName(a = "story_reply_permission")
    private int storyReplyPermission;

    @SerializedName(a = "story_view_permission")
    private int storyViewPermission;
}
