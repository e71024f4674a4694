/*
 * Routes each service call to the TEE helper, the REE helper or the ticket_guard_data preferences,
 * and runs key loads on one background thread that answers through ResultCallback; getInstance
 * keeps one object per application context.
 */
package com.bytedance.android.sdk.ticketguard

import android.content.Context
import android.util.Base64
import com.bytedance.android.sdk.ticketguard.a.ReeKey
import com.bytedance.android.sdk.ticketguard.a.ReeKeyManager
import com.bytedance.android.sdk.ticketguard.a.TeeKey
import com.bytedance.android.sdk.ticketguard.a.TeeKeyManager
import java.util.concurrent.Executors

/**
 * The app's ticket guard: the TEE and REE key helpers and the ticket data, kept in preferences
 * (one JSON entry per ticket).
 */
class TicketGuardServiceImpl private constructor(context: Context) : TicketGuardService {

    /**
     * Falls back to the given context when applicationContext is null, so the field is never null;
     * getInstance compares it by identity.
     */
    private val appContext: Context = context.applicationContext ?: context
    private val tee = TeeKeyManager(appContext, "ticket_guard_tee")
    private val ree = ReeKeyManager(appContext, "ticket_guard_ree")
    private val prefs = appContext.getSharedPreferences("ticket_guard_data", Context.MODE_PRIVATE)
    /**
     * One daemon thread runs loadRee and loadTee in the order they arrive, so loads never overlap
     * and the thread does not keep the process alive.
     */
    private val loader = Executors.newSingleThreadExecutor { r ->
        Thread(r, "ticket-guard-load").apply { isDaemon = true }
    }

    /**
     * The text is signed as UTF-8 bytes; a null from signData, meaning no key or a failed
     * signature, stays null instead of becoming Base64 text.
     */
    override fun sign(unsigned: String, path: String): String? =
        tee.signData(unsigned.toByteArray(Charsets.UTF_8), path)?.let { Base64.encodeToString(it, Base64.NO_WRAP) }

    override fun reeSign(unsigned: String, path: String): String? =
        ree.signData(unsigned.toByteArray(Charsets.UTF_8), path)?.let { Base64.encodeToString(it, Base64.NO_WRAP) }

    override fun encrypt(data: ByteArray): ByteArray? = ree.encrypt(data)

    override fun decrypt(data: ByteArray): ByteArray? = ree.decrypt(data)

    override fun getTicketData(ticketUid: String?): TicketDataBean? {
        // A null or empty uid returns null before preferences are read, so a bare "ticket_" entry
        // is never looked up.
        if (ticketUid.isNullOrEmpty()) return null
        val json = prefs.getString(KEY_TICKET_PREFIX + ticketUid, null) ?: return null
        return try {
            gson.fromJson(json, TicketDataBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    override fun updateTicketData(data: TicketDataBean) {
        // Keyed by data.ticket, so later lookups must pass that ticket string; another update for
        // the same ticket overwrites the entry.
        prefs.edit().putString(KEY_TICKET_PREFIX + data.ticket, gson.toJson(data)).apply()
    }

    override val deltaPublicKey: String?
        get() = ree.getPublicKey()

    override fun reePublicKey(): String? = (ree.obtainKey() as ReeKey?)?.encodedPublicKey

    override fun teePublicKey(): String? = (tee.obtainKey() as TeeKey?)?.publicKey

    /**
     * True as soon as a failure reason is stored, even if a TEE key would now load; otherwise
     * obtainKey is asked, which may create the key on this thread.
     */
    override fun needRee(): Boolean = teeEverFail() != null || tee.obtainKey() == null

    override fun teeCreateLog(): String? = tee.createLog()

    override fun reeCreateLog(): String? = ree.createLog()

    override fun teeEverFail(): String? = prefs.getString(KEY_TEE_EVER_FAIL, null)

    override fun updateTeeEverFail(reason: String) {
        prefs.edit().putString(KEY_TEE_EVER_FAIL, reason).apply()
    }

    override fun loadRee(scene: String, callback: ResultCallback) {
        loader.execute { callback.onResult(ree.obtainKey(scene) != null) }
    }

    override fun loadTee(scene: String, callback: ResultCallback) {
        loader.execute { callback.onResult(tee.obtainKey(scene) != null) }
    }

    companion object {
        private const val KEY_TICKET_PREFIX = "ticket_"
        private const val KEY_TEE_EVER_FAIL = "tee_ever_fail"

        @Volatile
        private var instance: TicketGuardServiceImpl? = null

        /** One per application; another application context (a new process state) gets a new one. */
        @JvmStatic
        fun getInstance(context: Context): TicketGuardServiceImpl {
            val app = context.applicationContext ?: context
            // Lock-free fast path; the same check is repeated inside synchronized, so two threads
            // racing here create only one object.
            instance?.takeIf { it.appContext === app }?.let { return it }
            return synchronized(this) {
                instance?.takeIf { it.appContext === app } ?: TicketGuardServiceImpl(app).also { instance = it }
            }
        }
    }
}
