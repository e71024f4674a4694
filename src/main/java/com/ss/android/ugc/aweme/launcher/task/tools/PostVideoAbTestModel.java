/*
 * Gson-mapped holder for video posting A/B settings, where each field is filled from the JSON key
 * in its SerializedName annotation and every getter only reads a field. Keys missing from the JSON
 * keep Java defaults of 0, false or null. Three booleans are initialised to true instead, and
 * because the class has an implicit no-argument constructor, Gson runs those initializers. So
 * upload_save_local, enable_record_status_random_all and enable_status_bg_random_order read as
 * true when absent.
 */
package com.ss.android.ugc.aweme.launcher.task.tools;

import com.google.gson.annotations.SerializedName;

public class PostVideoAbTestModel {
    @SerializedName("camera_type_ab")
    private int cameraTypeAb;
    @SerializedName("enable_bodydance")
    private boolean enableBodydance;
    @SerializedName("enable_ve_fast_import")
    private boolean enableVEFastImport;
    /**
     * Kept as the raw string with no parsing or validation here; null when the key is absent.
     */
    @SerializedName("fast_import_resolution_limit")
    private String fastImportResolutionLimit;
    @SerializedName("enable_effect_new_engine")
    private boolean isEnableEffectNewEngine;
    @SerializedName("instagram_silent_share")
    private boolean isInstagramSilentShare;
    /**
     * Filled from the key create_image_aweme and exposed through isPhotoEditEnabled, so the field,
     * key and getter names do not match.
     */
    @SerializedName("create_image_aweme")
    private boolean photoEditEnabled;
    @SerializedName("private_prompt")
    private int privatePrompt;
    @SerializedName("enable_publish_privacy_setting")
    private int publishPrivacySettingStyle;
    @SerializedName("rear_camera")
    private boolean rearCamera;
    @SerializedName("ve_sdk_config_level")
    private int veSdkConfigLevel;
    @SerializedName("video_bitrate_category_index")
    private int videoBitrateCategoryIndex;
    @SerializedName("video_quality_category_index")
    private int videoQualityCategoryIndex;
    @SerializedName("video_size_index")
    private int videoSizeIndex;
    /**
     * True when the key is missing; an explicit false in the JSON overrides it.
     */
    @SerializedName("upload_save_local")
    private boolean mSaveUploadVideo = true;
    @SerializedName("enable_record_status_random_all")
    private boolean isEnableRecordStatusRandomAll = true;
    @SerializedName("enable_status_bg_random_order")
    private boolean isEnableStatusBgRandomOrder = true;

    public int getVideoSizeIndex() {
        return this.videoSizeIndex;
    }

    public boolean isEnableBodydance() {
        return this.enableBodydance;
    }

    public boolean isPhotoEditEnabled() {
        return this.photoEditEnabled;
    }

    public boolean isRearCamera() {
        return this.rearCamera;
    }

    public int getPrivatePrompt() {
        return this.privatePrompt;
    }

    public int getVideoBitrateCategoryIndex() {
        return this.videoBitrateCategoryIndex;
    }

    public int getVideoQualityCategoryIndex() {
        return this.videoQualityCategoryIndex;
    }

    /**
     * Getter for upload_save_local, named without the m prefix of its field.
     */
    public boolean isSaveUploadVideo() {
        return this.mSaveUploadVideo;
    }

    public boolean isInstagramSilentShare() {
        return this.isInstagramSilentShare;
    }

    public int getPublishPrivacySettingStyle() {
        return this.publishPrivacySettingStyle;
    }

    public boolean isEnableRecordStatusRandomAll() {
        return this.isEnableRecordStatusRandomAll;
    }

    public boolean isEnableStatusBgRandomOrder() {
        return this.isEnableStatusBgRandomOrder;
    }

    public boolean isEnableVEFastImport() {
        return this.enableVEFastImport;
    }

    /**
     * Getter uses VESdk casing, while the field and key use ve_sdk; both refer to the same value.
     */
    public int getVESdkConfigLevel() {
        return this.veSdkConfigLevel;
    }

    public String getFastImportResolutionLimit() {
        return this.fastImportResolutionLimit;
    }

    public boolean isEnableEffectNewEngine() {
        return this.isEnableEffectNewEngine;
    }

    /**
     * Returns 0 when camera_type_ab is missing from the JSON.
     */
    public int getCameraTypeAb() {
        return this.cameraTypeAb;
    }
}
