/*
 * Gson model for the QR code reply. Only qr_code_bytes can be read from outside, because
 * qr_code_string is private.
 */
package com.ss.android.ugc.aweme.tv.feedback.network.model

import com.google.gson.annotations.SerializedName

class QrCodeResponse {
    @SerializedName("qr_code_bytes")
    val qrCodeBytes: String? = null

    @SerializedName("qr_code_string")
    private val qrCodeString: String? = null
}
