package com.bytedance.android.sdk.ticketguard

import com.bytedance.ies.ugc.appcontext.AppContextProvider

/**
 * Finds the ticket guard service: the registered one, else the app's default one
 * (TicketGuardServiceImpl), made on first use from the application context.
 */
object ServiceLocator {
    @Volatile
    private var service: TicketGuardService? = null

    @JvmStatic
    fun register(service: TicketGuardService?) {
        this.service = service
    }

    @JvmStatic
    fun locate(): Any? {
        service?.let { return it }
        val context = AppContextProvider.getContext() ?: return null
        return TicketGuardServiceImpl.getInstance(context)
    }
}
