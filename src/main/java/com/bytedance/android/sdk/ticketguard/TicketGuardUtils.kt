package com.bytedance.android.sdk.ticketguard

import android.content.Context

object TicketGuardUtils {
    const val AUTHORITY_SUFFIX = ".ticketguard"

    /** The ticket guard provider's authority: the app's package name and ".ticketguard". */
    @JvmStatic
    fun getAuthority(context: Context?): String =
        (context?.packageName ?: "") + AUTHORITY_SUFFIX

    @JvmStatic
    fun unboxBoolean(value: Boolean?): Boolean = value ?: false
}
