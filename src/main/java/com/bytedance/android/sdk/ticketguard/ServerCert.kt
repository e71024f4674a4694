/*
 * Mutable data holder for three string fields, mapped by Gson to snake_case JSON keys.
 */
package com.bytedance.android.sdk.ticketguard

import com.google.gson.annotations.SerializedName

data class ServerCert(
    @SerializedName("cert_string")
    var certString: String,
    @SerializedName("serial_number")
    var serialNumber: String,
    @SerializedName("public_key")
    var publicKey: String
)
