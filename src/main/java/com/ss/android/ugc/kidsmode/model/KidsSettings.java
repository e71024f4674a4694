package com.ss.android.ugc.kidsmode.model;

import com.google.gson.annotations.SerializedName;

/**
 * The kids settings answer (/tiktok/v1/kids/settings/): a status code (0 = ok) and the compliance
 * settings the kids compliance manager keeps.
 */
public class KidsSettings {
    public int status_code;

    @SerializedName("compliance_settings")
    public KidsComplianceSettings complianceSettings;
}
