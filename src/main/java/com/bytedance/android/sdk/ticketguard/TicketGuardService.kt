package com.bytedance.android.sdk.ticketguard

/**
 * What the ticket guard offers its ContentProvider: request and ticket signing with the TEE key
 * (hardware-backed) and the REE key (software), the public keys, the stored ticket data and the
 * key logs.
 */
interface TicketGuardService {
    /** Base64 signature of unsigned with the TEE key, or null when there is no key. */
    fun sign(unsigned: String, path: String): String?

    /** Base64 signature of unsigned with the REE key, or null when there is no key. */
    fun reeSign(unsigned: String, path: String): String?

    fun encrypt(data: ByteArray): ByteArray?

    fun decrypt(data: ByteArray): ByteArray?

    fun getTicketData(ticketUid: String?): TicketDataBean?

    fun updateTicketData(data: TicketDataBean)

    val deltaPublicKey: String?

    fun reePublicKey(): String?

    fun teePublicKey(): String?

    /** True when the REE key has to stand in, because the TEE key failed or is missing. */
    fun needRee(): Boolean

    fun teeCreateLog(): String?

    fun reeCreateLog(): String?

    /** The reason the TEE key once failed, or null. */
    fun teeEverFail(): String?

    fun updateTeeEverFail(reason: String)

    fun loadRee(scene: String, callback: ResultCallback)

    fun loadTee(scene: String, callback: ResultCallback)
}

interface ResultCallback {
    fun onResult(result: Boolean?)
}
