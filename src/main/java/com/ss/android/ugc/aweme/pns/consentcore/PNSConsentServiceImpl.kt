/*
 * Keeps a device-local cache of consent records, syncs it with a remote consent API, and answers
 * status and flow queries from that cache. Records are stored as one JSON-serialised
 * FetchConsentResponse under a single storage key, and a lazily built map keyed by consent key
 * serves lookups; each save drops that map and notifies registered listeners on a background task.
 * initConsentSDK has to run first, because storage and API access go through the fields it sets.
 * Remote results arrive on a thread pool and go to the caller's callback and to ConsentTracker,
 * and a successful fetch may start a migration that pushes a locally resolved choice to the
 * server.
 */
package com.ss.android.ugc.aweme.pns.consentcore

import android.util.Log
import com.google.gson.Gson
import com.ss.android.ugc.MonsterPluginManager
import com.bytedance.android.service.ServiceManager
import com.ss.android.ugc.aweme.pns.consentapi.ConsentCallback
import com.ss.android.ugc.aweme.pns.consentapi.ConsentFlowResolver
import com.ss.android.ugc.aweme.pns.consentapi.ConsentStatusListener
import com.ss.android.ugc.aweme.pns.consentapi.IPNSConsentService
import com.ss.android.ugc.aweme.pns.consentapi.KeyValueStorage
import com.ss.android.ugc.aweme.pns.consentapi.model.ConsentStatusRecord
import com.ss.android.ugc.aweme.pns.consentapi.model.FetchConsentResponse
import com.ss.android.ugc.aweme.pns.consentapi.model.LightConsentRecord
import com.ss.android.ugc.aweme.pns.consentapi.network.IConsentApi
import com.ss.android.ugc.aweme.pns.consentcore.tracking.ConsentTracker
import java.util.concurrent.Executors
import tasks.TaskRunner

/**
 * ConsentFlowResolver services found through ServiceManager may override the cached status or flow
 * for any key they support.
 */
public class PNSConsentServiceImpl : IPNSConsentService {
    /**
     * Null until initConsentSDK runs; updateConsentStatus then returns quietly, while
     * fetchConsentRecord dereferences it with !! and throws NullPointerException.
     */
    private var sApi: IConsentApi? = null
    /**
     * Null until initConsentSDK runs; reading the cache then throws an Exception, and saving or
     * resetting throws NullPointerException.
     */
    private var storageService: KeyValueStorage? = null

    // this value will be passed by the application
    private var appId: String? = ""

    // the key used to cache the consent records list
    private var cachedConsentKey: String = "CACHED_CONSENT_RECORDS_V2"

    /**
     * Null means the map is stale, so the next getHashedConsentRecords call rebuilds it from
     * storage; saveConsentRecords and resetRecords set it back to null.
     */
    @Volatile
    private var hashedConsentRecords: HashMap<String, ConsentStatusRecord>? = null

    /**
     * Guarded by the class-object lock in register, unregister and notify; as a HashSet, a
     * listener added twice is held and notified once.
     */
    private val consentRecordsUpdateListenersSet = HashSet<ConsentStatusListener>()

    /**
     * Resolved once, on the first status, flow or migration lookup, and then reused for the life
     * of this instance.
     */
    private val handlers by lazy {
        ServiceManager.get().getServices(ConsentFlowResolver::class.java)
    }

    /**
     * Set only through setConsentMigrationFlag; consentMigration does nothing while it is false.
     */
    private var shouldConsentMigrate = false
    private var migratedBasedOnSession = false // for a session if the migration is done this variable value should be true

    /**
     * The first resolver in the order getServices returned whose isSupported accepts the key wins;
     * null means the cached value is used as is.
     */
    private fun getServiceConsentHandler(key: String): ConsentFlowResolver? {
        return handlers.firstOrNull { it.isSupported(key) }
    }

    /**
     * If the stored list holds a key twice, the later entry replaces the earlier one in the map;
     * two threads may both rebuild, and the last assignment is kept.
     */
    private fun getHashedConsentRecords(): HashMap<String, ConsentStatusRecord> {
        var map = this.hashedConsentRecords
        if (map == null) {
            map = HashMap<String, ConsentStatusRecord>()
            getCachedConsentRecords().forEach {
                map.put(
                    it.key,
                    it
                )
            }
            this.hashedConsentRecords = map
        }
        return map
    }

    /**
     * Only stores the dependencies; it neither fetches records nor checks the arguments.
     */
    override fun initConsentSDK(
        sApi: IConsentApi,
        storageService: KeyValueStorage,
        appId: String
    ) {
        this.sApi = sApi
        this.storageService = storageService
        this.appId = appId
    }

    override fun updateConsentStatus(
        key: String,
        status: IPNSConsentService.ConsentStatus,
        consentFlow: String,
        source: String?,
        callback: ConsentCallback?
    ) {
        // Without initialisation neither the cache nor the server is touched and the callback is
        // never called.
        sApi?: return
        storageService?: return

        // add the consent status locally
        run {
            // The local write happens before the request, so checkConsentStatus reports the new
            // choice at once and keeps it even if the server call fails; only the first entry with
            // a matching key is changed, and its createdAt is kept.
            val list = this.getCachedConsentRecords()
            var keyIsUpdated: Boolean = false
            for (it in list) {
                if (it.key == key) {
                    keyIsUpdated = true
                    it.record.status = status.toString()
                    it.record.flow = consentFlow
                    break
                }
            }
            if (!keyIsUpdated) {
                // the key was not previously saved
                val record: ConsentStatusRecord = ConsentStatusRecord(
                    key = key,
                    record = LightConsentRecord(
                        createdAt = System.currentTimeMillis(),
                        status = status.toString()
                    )
                )
                // The flow is set after construction because the LightConsentRecord constructor
                // call here does not pass it.
                record.record.flow = consentFlow
                (list as? ArrayList<ConsentStatusRecord>)?.add(record)
            }
            // Persisting also clears the lookup map and notifies listeners, so they see the new
            // status before the server answers.
            saveConsentRecords(list)
        }
        sApi!!.updateConsentRecord(
            consentKey = key,
            consentFlow = consentFlow,
            status = status.i
        ).continueWith({
            // -2 marks a task with no result, such as a failed request, so callbacks always
            // receive a number.
            val statusCode: Int = it.result?.statusCode ?: -2
            // Success needs all three conditions; for example a completed result with statusCode 5
            // goes to onFailure with 5 and the server message, and a failed task without result
            // goes there with -2 and the error message.
            if (it.isCompleted && it.result != null && it.result?.statusCode == 0) {
                val msg = it.result?.statusMsg ?: it.error?.message ?: "onSuccess"
                callback?.onSuccess(statusCode = statusCode, msg = msg)
                ConsentTracker.track(
                    event = "/consent/api/record/create/v1",
                    statusCode = it.result?.statusCode?.toString() ?: "onSuccess",
                    statusMsg = msg,
                    consentKey = key,
                    optionSelected = status.name,
                    consentFlow = consentFlow,
                    from = source,
                    appId = getAppId(),
                )
            } else {
                val msg = it.result?.statusMsg ?: it.error?.message
                ?: "!it.isCompleted || it.result == null || it.result?.statusCode != 0"
                callback?.onFailure(statusCode = statusCode, msg = msg)
                ConsentTracker.track(
                    event = "/consent/api/record/create/v1",
                    statusCode = it.result?.statusCode?.toString()
                        ?: "!it.isCompleted || it.result == null || it.result?.statusCode != 0",
                    statusMsg = msg,
                    consentKey = key,
                    optionSelected = status.name,
                    consentFlow = consentFlow,
                    from = source,
                    appId = getAppId(),
                )
            }
            Log.d(this::class.java.name, "updateConsentStatus: ${it.isCompleted}")
        }, Executors.newCachedThreadPool())
    }

    override fun checkConsentStatus(
        key: String,
        contextVariables: Map<String, String>?
    ): IPNSConsentService.ConsentStatus {
        // A key with no record falls back to the CONSENT_NOT_PRESENT_IN_CACHE name; any stored
        // string that fromName maps to null becomes CONSENT_UNDECIDED before a resolver may
        // replace it.
        val status: String =
            getHashedConsentRecords()[key]?.record?.status ?: IPNSConsentService.ConsentStatus.CONSENT_NOT_PRESENT_IN_CACHE.toString() // default status
        val sdkConsentStatus: IPNSConsentService.ConsentStatus =
            IPNSConsentService.ConsentStatus.fromName(status) ?: IPNSConsentService.ConsentStatus.CONSENT_UNDECIDED
        // let the handler override the current status based on provided information
        return getServiceConsentHandler(key)?.resolveStatus(sdkConsentStatus, contextVariables ?: emptyMap()) ?: sdkConsentStatus
    }

    override fun getConsentFlow(
        key: String,
        contextVars: Map<String, String>?
    ): String {
        // A key with no record or no flow yields an empty string unless a resolver supplies one.
        val sdkConsentFlow: String = getHashedConsentRecords()[key]?.record?.flow ?: "" // default flow
        return getServiceConsentHandler(key)?.resolveFlow(sdkConsentFlow, contextVars ?: emptyMap())
            ?: sdkConsentFlow
    }

    /**
     * On success the server list replaces the whole cache, so records kept only locally are
     * dropped.
     */
    override fun fetchConsentRecord(
        callback: ConsentCallback?,
        source: String?
    ) {
        sApi!!.fetchConsentRecords().continueWith({
            val statusCode: Int = it.result?.statusCode ?: -2
            if (it.isCompleted && it.result != null && it.result?.statusCode == 0) {
                val result = it.result?.entities
                // A zero status code with no entities still counts as a failure, and the cache is
                // left unchanged.
                if (result == null) {
                    val msg: String =
                        it.result?.statusMsg ?: it.error?.message ?: "(entities == null)"
                    callback?.onFailure(
                        statusCode = statusCode,
                        msg
                    )
                    ConsentTracker.track(
                        event = "/consent/api/combine/list/v1",
                        statusCode = it.result?.statusCode?.toString() ?: "(entities == null)",
                        statusMsg = msg,
                        consentKey = "",
                        optionSelected = "",
                        consentFlow = "",
                        from = source,
                        appId = getAppId(),
                    )
                } else {
                    // Saving first means the migration below reads the fresh records through
                    // checkConsentStatus.
                    this.saveConsentRecords(result)
                    val msg: String = it.result?.statusMsg ?: it.error?.message ?: "onSuccess"
                    callback?.onSuccess(statusCode = statusCode, msg)
                    ConsentTracker.track(
                        event = "/consent/api/combine/list/v1",
                        statusCode = it.result?.statusCode?.toString() ?: "onSuccess",
                        statusMsg = msg,
                        consentKey = "",
                        optionSelected = "",
                        consentFlow = "",
                        from = source,
                        appId = getAppId(),
                    )
                    // Runs after the callback and the tracking event, on the same pool thread.
                    this.consentMigration(result, source)
                }
            } else {
                val msg = it.result?.statusMsg ?: it.error?.message
                ?: "!it.isCompleted || it.result == null || it.result?.statusCode != 0"
                callback?.onFailure(statusCode = statusCode, msg = msg)
                ConsentTracker.track(
                    event = "/consent/api/combine/list/v1",
                    statusCode = it.result?.statusCode?.toString()
                        ?: "!it.isCompleted || it.result == null || it.result?.statusCode != 0",
                    statusMsg = msg,
                    consentKey = "",
                    optionSelected = "",
                    consentFlow = "",
                    from = source,
                    appId = getAppId(),
                )
            }
        }, Executors.newCachedThreadPool())
    }

    /**
     * Clears the stored records and the lookup map; listeners are notified only if the refresh
     * below succeeds and saves a new list.
     */
    override fun resetRecords(skipRefresh: Boolean, devicedId: String) {
        storageService!!.clearAllValue(cachedConsentKey)
        this.hashedConsentRecords = null
        // The refresh passes devicedId as the tracking source and no callback, so its outcome
        // shows only through tracking and listeners.
        if (!skipRefresh) {
            this.fetchConsentRecord(
                source = devicedId
            ) // refresh the local records from remote to remove old value
        }
    }

    override fun registerConsentRecordsUpdateListener(cl: ConsentStatusListener) {
        // The lock is the class object, so it is shared by every instance of this class.
        synchronized(PNSConsentServiceImpl::class.java) {
            this.consentRecordsUpdateListenersSet.add(cl)
        }
    }

    override fun unregisterConsentStatusListener(cl: ConsentStatusListener) {
        synchronized(PNSConsentServiceImpl::class.java) {
            this.consentRecordsUpdateListenersSet.remove(cl)
        }
    }

    /**
     * Each listener's id is used as the consent key; a null id becomes an empty key, resolved like
     * any other key through the cache and resolvers.
     */
    private fun notifyConsentRecordsUpdate() {
        TaskRunner.execute {
            synchronized(PNSConsentServiceImpl::class.java) {
                this.consentRecordsUpdateListenersSet.forEach {
                    val key = it.getListenerId()

                    val status =
                        this.checkConsentStatus(key ?: "")

                    it.onConsentStatusChanged(status)
                }
            }
        }
    }

    /**
     * A missing, empty or unparseable stored value yields an empty list, since any exception while
     * parsing or reading entities is caught.
     */
    private fun getCachedConsentRecords(): List<ConsentStatusRecord> {
        var list: List<ConsentStatusRecord> = ArrayList<ConsentStatusRecord>()
        val storageService = storageService ?: throw Exception("IPNSConsentStorageService is not implemented. Implement the service")
        val stringValue: String = storageService.readValue(cachedConsentKey) ?: ""
        val gson = Gson()
        return try {
            val response = gson.fromJson(stringValue, FetchConsentResponse::class.java)
            response.entities ?: list
        } catch (e: Exception) {
            list
        }
    }

    /**
     * Overwrites the stored list in one write, then forces the map to rebuild and notifies
     * listeners.
     */
    override fun saveConsentRecords(list: List<ConsentStatusRecord>) {
        val gson = Gson()
        val response = FetchConsentResponse(entities = list)
        storageService!!.saveValue(key = cachedConsentKey, value = gson.toJson(response))
        this.hashedConsentRecords = null
        notifyConsentRecordsUpdate()
    }

    /**
     * An app id never set stays empty, and a null one is reported as an empty string.
     */
    override fun getAppId(): String = this.appId ?: ""

    override fun setConsentMigrationFlag(flag: Boolean) {
        this.shouldConsentMigrate = flag
    }

    /**
     * Skips when the list is null, when a migration already ran on this instance, or when the flag
     * is off.
     */
    private fun consentMigration(list: List<ConsentStatusRecord>?, source: String?) {
        list ?: return
        if (this.migratedBasedOnSession) return
        if (!shouldConsentMigrate) return

        // all previously saved records from raw response are passed
        for (record in list) {
            // Only one record is synced per instance, because the flag set below ends this loop
            // and every later call.
            if (this.migratedBasedOnSession) break

            val key: String = record.key
            val handler = getServiceConsentHandler(key)
            // Keys without an enabled resolver are neither synced nor tracked.
            if (handler == null || !handler.isEnabled()) continue

            // For example, a stored CONSENT_UNDECIDED that the resolver now states as APPROVE is
            // sent to the server as APPROVE; a stored APPROVE or REJECT is only tracked.
            val oldConsentOption =
                IPNSConsentService.ConsentStatus.fromName(record.record.status)
            val consentOptionStated =
                checkConsentStatus(key)

            // the stored status is neither approve nor reject and a different, decided status is stated now
            if (oldConsentOption != IPNSConsentService.ConsentStatus.APPROVE
                && oldConsentOption != IPNSConsentService.ConsentStatus.REJECT
                && oldConsentOption != consentOptionStated
                && consentOptionStated != IPNSConsentService.ConsentStatus.CONSENT_UNDECIDED
                && consentOptionStated != IPNSConsentService.ConsentStatus.CONSENT_NOT_PRESENT_IN_CACHE
            ) {
                // A decided stated value other than approve or reject is skipped without tracking.
                if (consentOptionStated != IPNSConsentService.ConsentStatus.APPROVE && consentOptionStated != IPNSConsentService.ConsentStatus.REJECT) {
                    continue
                }
                // sync the stated value to the server
                this.migratedBasedOnSession = true
                this.updateConsentStatus(
                    key = key,
                    status = consentOptionStated,
                    consentFlow = getConsentFlow(key),
                    source = "after_fetch_migration",
                    callback = null
                )
                continue
            }

            // Reached for records that were not synced; the stored status name is reported, or the
            // stated one when the stored string maps to no status.
            ConsentTracker.trackMigration(
                consentKey = key,
                from = source,
                consentStatusNew = oldConsentOption?.name ?: consentOptionStated.name,
                consentFlow = record.record.flow,
                appId = getAppId()
            )
        }
    }

    companion object {
        /**
         * Prefers an instance supplied by MonsterPluginManager; otherwise builds one shared
         * instance with double-checked locking and stores it on
         * MonsterPluginManager.consentServiceInstance.
         */
        @JvmStatic
        fun createIPNSConsentServicebyMonsterPlugin(): IPNSConsentService {
            val consentService: Any? =
                MonsterPluginManager.get(IPNSConsentService::class.java)

            if (consentService != null) {
                return consentService as IPNSConsentService
            }

            if (MonsterPluginManager.consentServiceInstance == null) {
                synchronized(IPNSConsentService::class.java) {
                    if (MonsterPluginManager.consentServiceInstance == null) {
                        MonsterPluginManager.consentServiceInstance = PNSConsentServiceImpl()
                    }
                }
            }

            // The cast expects the stored instance to be of this class.
            return MonsterPluginManager.consentServiceInstance as PNSConsentServiceImpl
        }
    }

}
