package com.bytedance.android.sdk.ticketguard

/** A named value a request carries to the ticket guard. */
open class RequestBaseParam(val name: String, val value: String)
