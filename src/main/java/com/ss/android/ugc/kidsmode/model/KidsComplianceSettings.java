package com.ss.android.ugc.kidsmode.model;

import com.google.gson.annotations.SerializedName;

/**
 * Kids compliance settings inside the kids settings answer: the interface control rules as a JSON
 * string (parsed by KidsComplianceManager) and the encrypted compliance blob.
 */
public class KidsComplianceSettings {
    @SerializedName("interface_control_settings")
    public String interfaceControlSettingsString;

    @SerializedName("compliance_encrypt")
    public String complianceEncrypt;
}
