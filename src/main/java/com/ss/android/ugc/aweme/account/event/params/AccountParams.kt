package com.ss.android.ugc.aweme.account.event.params

/**
 * The parameters of one account (sign-in) analytics event, in the order added. [a] adds one and
 * returns this object, so calls chain (EventLogger.AccountParamAdder).
 */
class AccountParams {
    private val params = LinkedHashMap<String, String>()

    fun a(key: String, value: String?): AccountParams {
        params[key] = value ?: ""
        return this
    }

    fun build(): Map<String, String> = LinkedHashMap(params)
}
