/*
 * Exposes a TicketGuardService to other processes as a ContentProvider: query paths handle
 * signing, encryption, public keys, logs and loading, and update paths store ticket data or a
 * failure reason. Every entry point that uses the matcher first calls ensureInitialized, which
 * looks up the service and builds the UriMatcher from the authority. Results come back as one-row
 * MatrixCursors, and failures are logged rather than thrown. Loading is asynchronous: query_load
 * only starts it, and the outcome is later published as a change notification on a load_result
 * URI.
 */
package com.bytedance.android.sdk.ticketguard

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Base64
import android.util.Log

/**
 * TicketGuard侧的ContentProvider
 */
class TicketGuardProvider : ContentProvider() {
    /**
     * Set on the first ensureInitialized call, then used for the matcher paths, the load_result
     * URI and the MIME type.
     */
    private var authority: String? = null
    /**
     * Null until ensureInitialized runs; query and update dereference it with !! only after
     * calling that method.
     */
    private var uriMatcher: UriMatcher? = null

    /**
     * Written only inside the synchronized ensureInitialized, so concurrent first callers wait for
     * the setup to finish instead of racing it.
     */
    @Volatile
    private var initialized: Boolean = false
    /**
     * Stays null if ServiceLocator returns nothing or another type. Calls made with ?. then yield
     * null values, while encrypt and decrypt use !! and report the exception text in the cursor.
     */
    private var service: TicketGuardService? = null

    companion object {
        const val TAG = "TicketGuardProvider"

        /////////////////query, load sub-command
        private const val QUERY_CSR = 101
        private const val QUERY_CLIENT_CERT = 102
        private const val QUERY_SERVER_CERT = 103
        private const val QUERY_TICKET_DATA = 104
        private const val QUERY_SIGN = 105
        private const val QUERY_TEE_DSP_ENCRYPT = 106
        private const val QUERY_TEE_DSP_DECRYPT = 107
        private const val QUERY_TEE_GET_DELTA_PUBLIC_KEY = 108
        private const val QUERY_REE_PUBLIC_KEY = 109
        private const val QUERY_NEED_REE = 110
        private const val QUERY_TEE_CREATE_KEY_LOG = 111
        private const val QUERY_REE_CREATE_KEY_LOG = 112
        private const val QUERY_TEE_EVER_FAIL = 113
        private const val QUERY_TEE_PUBLIC_KEY = 114
        private const val QUERY_LOAD = 115

        /////////////////update sub-command
        private const val UPDATE_TICKET_DATA = 200
        /**
         * Update codes start at 200, separate from the 101 to 115 query codes. A path that matches
         * nothing gives UriMatcher.NO_MATCH and falls to the else branch.
         */
        private const val UPDATE_CERT = 201
        private const val CLEAR_SERVER_CERT = 202
        private const val UPDATE_TEE_EVER_FAIL = 203
    }

    /**
     * Performs lazy one-time setup under the instance lock. Once setup is done, later calls only
     * retry the service lookup while service is null, so a service registered after the first call
     * is still found.
     */
    @Synchronized
    private fun ensureInitialized() {
        if (initialized) {
            if (service == null) {
                service = ServiceLocator.locate() as? TicketGuardService
            }
            return
        }
        // The flag is raised before the setup steps. Because the whole method holds the lock, no
        // other caller can observe it halfway through.
        initialized = true
        // The service is looked up here too, so that the first query already finds it.
        service = ServiceLocator.locate() as? TicketGuardService
        // addURI receives this value through !!, so a null authority makes setup throw here.
        authority = TicketGuardUtils.getAuthority(context)
        uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            //////////////// query, load sub-command
            addURI(authority!!, "query_csr", QUERY_CSR)
            addURI(authority!!, "query_client_cert", QUERY_CLIENT_CERT)
            addURI(authority!!, "query_server_cert", QUERY_SERVER_CERT)
            addURI(authority!!, "ticket_data", QUERY_TICKET_DATA)
            addURI(authority!!, "sign", QUERY_SIGN)
            addURI(authority!!, "encrypt", QUERY_TEE_DSP_ENCRYPT)
            addURI(authority!!, "decrypt", QUERY_TEE_DSP_DECRYPT)
            addURI(authority!!, "delta_public_key", QUERY_TEE_GET_DELTA_PUBLIC_KEY)
            addURI(authority!!, "query_ree_public_key", QUERY_REE_PUBLIC_KEY)
            addURI(authority!!, "query_need_ree", QUERY_NEED_REE)
            addURI(authority!!, "query_tee_create_log", QUERY_TEE_CREATE_KEY_LOG)
            addURI(authority!!, "query_ree_create_log", QUERY_REE_CREATE_KEY_LOG)
            // UriMatcher compares path segments case-sensitively, so callers must send these two
            // upper-case paths exactly as written.
            addURI(authority!!, "QUERY_TEE_EVER_FAIL", QUERY_TEE_EVER_FAIL)
            addURI(authority!!, "QUERY_TEE_PUB", QUERY_TEE_PUBLIC_KEY)
            addURI(authority!!, "query_load", QUERY_LOAD)

            //////////////// update sub-command
            addURI(authority!!, "update_ticket_data", UPDATE_TICKET_DATA)
            addURI(authority!!, "update_cert", UPDATE_CERT)
            addURI(authority!!, "clear_server_cert", CLEAR_SERVER_CERT)
            addURI(authority!!, "update_tee_ever_fail", UPDATE_TEE_EVER_FAIL)
        }
    }

    /**
     * Setup is deferred from onCreate to the first query, getType or update call, so the service
     * does not have to exist when the provider is created.
     */
    override fun onCreate(): Boolean = true

    fun notifyLoadResult(id: String?, type: String?, result: Boolean?) {
        val builder = Uri.parse("content://${authority!!}/load_result").buildUpon()
        builder.appendQueryParameter("id", id)
        builder.appendQueryParameter("type", type)
        builder.appendQueryParameter("result", TicketGuardUtils.unboxBoolean(result).toString())
        val resultUri = builder.build()
        // Passing a null observer notifies every observer registered for this URI.
        context!!.contentResolver.notifyChange(resultUri, null)
    }

    override fun query(
            uri: Uri,
            projection: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            sortOrder: String?
    ): Cursor? {
        ensureInitialized()
        val code: Int = uriMatcher!!.match(uri)
        // Stays null for unmatched paths, for the load command, and for branches whose work throws
        // or finds nothing. In those cases the caller receives no cursor.
        var cursor: Cursor? = null

        when (code) {
            QUERY_SIGN -> {
                "query, uri=$uri, sign".logD(TAG)
                try {
                    val cursor1 = MatrixCursor(arrayOf("encoded_signed"))
                    val unsigned = uri.getQueryParameter("unsigned")
                    val path = uri.getQueryParameter("path")
                    val signType = uri.getQueryParameter("sign_type")
                    // A missing or empty unsigned parameter returns null before any signing is
                    // attempted.
                    if (unsigned.isNullOrEmpty()) {
                        return null
                    }
                    var signed: String? = null
                    // Only sign_type_tee and sign_type_ree pick a signer. Any other value still
                    // returns a one-row cursor, but its value is null.
                    if (signType == "sign_type_tee") {
                        signed = service?.sign(unsigned, path ?: "")
                    } else if (signType == "sign_type_ree") {
                        signed = service?.reeSign(unsigned, path ?: "")
                    }
                    cursor1.newRow().add(signed)
                    cursor = cursor1
                } catch (e: Exception) {
                    TAG.e("query sign failed, e=", Log.getStackTraceString(e))
                }
            }
            QUERY_TEE_DSP_ENCRYPT -> {
                "query, uri=$uri, encrypt".logD(TAG)
                // The row is added even on failure. In that case encrypted is null and
                // exception_message holds the error, including the errors for a missing content
                // parameter, invalid Base64 or a null service.
                val cursor1 = MatrixCursor(arrayOf("encrypted", "exception_message"))
                var encoded: ByteArray? = null
                var message: String? = null
                try {
                    val content = uri.getQueryParameter("content")
                    val raw = Base64.decode(content, Base64.DEFAULT)
                    encoded = service!!.encrypt(raw)
                } catch (e: Exception) {
                    TAG.e("query encrypt failed, e=", Log.getStackTraceString(e))
                    message = e.message
                }
                cursor1.newRow().add(encoded).add(message)
                cursor = cursor1
            }
            QUERY_TEE_DSP_DECRYPT -> {
                "query, uri=$uri, decrypt".logD(TAG)
                // Follows the same contract as encrypt: decrypted is null and exception_message is
                // set whenever decoding or decryption throws.
                val cursor1 = MatrixCursor(arrayOf("decrypted", "exception_message"))
                var decoded: ByteArray? = null
                var message: String? = null
                try {
                    val content = uri.getQueryParameter("content")
                    val encrypted = Base64.decode(content, Base64.DEFAULT)
                    decoded = service!!.decrypt(encrypted)
                } catch (e: Exception) {
                    TAG.e("query decrypt failed, e=", Log.getStackTraceString(e))
                    message = e.message
                }
                cursor1.newRow().add(decoded).add(message)
                cursor = cursor1
            }

            QUERY_TICKET_DATA -> {
                "query, uri=$uri, ticket data".logD(TAG)
                try {
                    val cursor1 = MatrixCursor(arrayOf("ts_sign", "ts_sign_ree", "type", "cert"))
                    val ticketUid = uri.getQueryParameter("ticket")
                    var result = service?.getTicketData(ticketUid)
                    // Values fill ts_sign, ts_sign_ree and type in that order. A null result
                    // leaves cursor null instead of returning an empty cursor.
                    if (result != null) {
                        cursor1.newRow().add(result.ts_sign).add(result.ts_sign_ree).add(result.type)
                        cursor = cursor1
                    }
                } catch (e: Exception) {
                    TAG.e("query ticket data failed, e=", Log.getStackTraceString(e))
                }
            }
            QUERY_TEE_GET_DELTA_PUBLIC_KEY -> {
                "query, uri=$uri, delta public key".logD(TAG)
                try {
                    val cursor1 = MatrixCursor(arrayOf("delta_public_key"))
                    cursor1.newRow().add(service?.deltaPublicKey)
                    cursor = cursor1
                } catch (e: Exception) {
                    TAG.e("query delta public key failed, e=", Log.getStackTraceString(e))
                }
            }
            QUERY_REE_PUBLIC_KEY -> {
                "query, uri=$uri, ree public key".logD(TAG)
                try {
                    val cursor1 = MatrixCursor(arrayOf("ree_public_key"))
                    cursor1.newRow().add(service?.reePublicKey())
                    cursor = cursor1
                } catch (e: Exception) {
                    TAG.e("query ree public key failed, e=", Log.getStackTraceString(e))
                }
            }
            QUERY_NEED_REE -> {
                "query, uri=$uri, need ree".logD(TAG)
                try {
                    val cursor1 = MatrixCursor(arrayOf("need_ree"))
                    // Reports the flag as an integer: 1 only when the service returns true, and 0
                    // when it returns false or the service is null.
                    cursor1.newRow().add(if (service?.needRee() == true) 1 else 0)
                    cursor = cursor1
                } catch (e: Exception) {
                    TAG.e("query need ree failed, e=", Log.getStackTraceString(e))
                }
            }
            QUERY_TEE_CREATE_KEY_LOG -> {
                "query, uri=$uri, query tee create log".logD(TAG)
                try {
                    val cursor1 = MatrixCursor(arrayOf("tee_create_log"))
                    cursor1.newRow().add(service?.teeCreateLog())
                    cursor = cursor1
                } catch (e: Exception) {
                    TAG.e("query tee create log failed, e=", Log.getStackTraceString(e))
                }
            }
            QUERY_REE_CREATE_KEY_LOG -> {
                "query, uri=$uri, query ree create log".logD(TAG)
                try {
                    val cursor1 = MatrixCursor(arrayOf("ree_create_log"))
                    cursor1.newRow().add(service?.reeCreateLog())
                    cursor = cursor1
                } catch (e: Exception) {
                    TAG.e("query ree create log failed, e=", Log.getStackTraceString(e))
                }
            }
            QUERY_TEE_EVER_FAIL -> {
                "query, uri=$uri, query tee ever fail".logD(TAG)
                try {
                    val cursor1 = MatrixCursor(arrayOf("TEE_EVER_FAIL"))
                    cursor1.newRow().add(service?.teeEverFail())
                    cursor = cursor1
                } catch (e: Exception) {
                    TAG.e("query tee ever fail failed, e=", Log.getStackTraceString(e))
                }
            }
            QUERY_TEE_PUBLIC_KEY -> {
                "query, uri=$uri, query tee 04 public key".logD(TAG)
                try {
                    val cursor1 = MatrixCursor(arrayOf("TEE_PUB"))
                    cursor1.newRow().add(service?.teePublicKey())
                    cursor = cursor1
                } catch (e: Exception) {
                    TAG.e("query tee 04 public key failed, e=", Log.getStackTraceString(e))
                }
            }
            QUERY_LOAD -> {
                "query, uri=$uri, load".logD(TAG)
                // Both id and type are required, and a missing one returns null before any load
                // starts. A missing scene becomes "".
                val id = uri.getQueryParameter("id") ?: return null
                val type = uri.getQueryParameter("type") ?: return null
                val scene = uri.getQueryParameter("scene") ?: ""

                // 加载结果异步返回，完成后通过content notify通知调用方
                val callback = object : ResultCallback {
                    override fun onResult(result: Boolean?) {
                        notifyLoadResult(id, type, result)
                    }
                }
                // A type other than "ree" or "tee" starts nothing, so no notification will follow.
                // On every path this branch returns a null cursor, and callers learn the outcome
                // only through notifyLoadResult.
                if (type == "ree") {
                    service?.loadRee(scene, callback)
                } else if (type == "tee") {
                    service?.loadTee(scene, callback)
                }

            }
            else -> {
                "unknown/unsupported query, uri=$uri, code=$code".logD(TAG)
            }
        }
        return cursor
    }

    /**
     * Returns the same MIME type for every URI. For example, authority a.b gives
     * vnd.android.cursor.item/vnd.a.b.item.
     */
    override fun getType(uri: Uri): String? {
        ensureInitialized()
        return "vnd.android.cursor.item/vnd.${authority!!}.item"
    }

    /**
     * Only query and update are served; insert and delete always throw.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException()
    }

    /**
     * Always returns 0, both when data is stored and when input is rejected, so the return value
     * does not tell callers whether anything was saved.
     */
    override fun update(
            uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?
    ): Int {
        ensureInitialized()
        val code = uriMatcher!!.match(uri)
        when (code) {
            UPDATE_TICKET_DATA -> {
                // Type and ticket must be non-empty, and at least one signature must be non-empty.
                // For example, ts_sign missing and ts_sign_ree=x still stores a bean with ts null.
                val type = uri.getQueryParameter("type")?.takeIf { it.isNotEmpty() } ?: return 0
                val ticketUid = uri.getQueryParameter("ticket")?.takeIf { it.isNotEmpty() } ?: return 0
                val ts = uri.getQueryParameter("ts_sign")
                val ree = uri.getQueryParameter("ts_sign_ree")
                if (ts.isNullOrEmpty() && ree.isNullOrEmpty()) {
                    return 0
                }
                service?.updateTicketData(TicketDataBean(type, ticketUid, ts, ree))
            }
            UPDATE_TEE_EVER_FAIL -> {
                // A missing reason is passed on as "".
                service?.updateTeeEverFail(uri.getQueryParameter("tee_fail_reason") ?: "")
            }
        }
        return 0
    }
}
