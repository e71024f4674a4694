/*
 * Holds one settings entry read from JSON under the names calling_code and whatsapp_first. Neither
 * getter ever returns null: each throws MissingFieldException when its field was absent or null in
 * the JSON, so callers must handle that exception.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

import com.bytedance.ies.MissingFieldException;
import com.google.gson.annotations.SerializedName;

public class WhatsAppCodeItem {
    @SerializedName("calling_code")
    private String callingCode;
    @SerializedName("whatsapp_first")
    private Boolean whatsappFirst;

    public String getCallingCode() throws MissingFieldException {
        if (this.callingCode == null) {
            throw new MissingFieldException();
        }
        return this.callingCode;
    }

    public Boolean getWhatsappFirst() throws MissingFieldException {
        if (this.whatsappFirst == null) {
            throw new MissingFieldException();
        }
        return this.whatsappFirst;
    }
}
