package com.bytedance.android.sdk.ticketguard

/** The signatures a ticket carries: TEE (ts_sign) and REE (ts_sign_ree), by ticket and type. */
data class TicketDataBean(
    val type: String,
    val ticket: String,
    val ts_sign: String?,
    val ts_sign_ree: String?
)
