/*
 * After boot finishes, asks the server whether this device id is a duplicate and caches the answer
 * in a Keva repo. run stops when the experiment is off or the DID is empty. A cached "duplicated"
 * result only compares the current DID with the one stored at detection and logs an event if they
 * differ, with no network call. A cached "not duplicated" result is re-checked only after
 * ValidateIntervalSettings has elapsed. The request has a 10 s timeout, and every failure becomes
 * a status -1 response that handleResponse ignores without storing, so the next run queries again.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.content.Context
import android.text.TextUtils
import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import com.bytedance.keva.Keva
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.annotations.SerializedName
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.deviceregister.DeviceRegisterUtils
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.exp.duplicatedid.DuplicatedDidGovernExp
import com.ss.android.ugc.aweme.tv.exp.duplicatedid.ValidateIntervalSettings
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class DuplicatedDIDFixTask : LegoTask {
    override fun type(): TaskType {
        return TaskType.BOOT_FINISH
    }

    override fun run(context: Context) {
        // Is existing governance enabled?
        if (!DuplicatedDidGovernExp.isGovernExistingEnabled()) {
            return
        }

        val did = DeviceRegisterUtils.getDeviceId()
        if (TextUtils.isEmpty(did)) {
            return
        }

        val repo = Keva.getRepo(DUPLICATED_DID_FIX_REPO_NAME)

        // Do we have cached result and whether it satisfy request interval.
        if (repo.contains(KEY_IS_DUPLICATED)) {
            val isDuplicated = repo.getBoolean(KEY_IS_DUPLICATED, false)
            // Nothing here clears the flag or the cached DID, so once it is set every later run
            // takes this branch and never queries again.
            if (isDuplicated) {
                // is duplicated, try report to AppLog before reset DID
                tryReportDIDChange(did)
                return
            } else {
                // The interval is compared in milliseconds: with last check at T, now T+3,600,000
                // and interval 86,400,000, 3.6M < 86.4M and the run returns. A missing time reads
                // 0, which forces a query.
                val lastCheckTime = repo.getLong(KEY_LAST_CHECK_TIME, 0)
                if (System.currentTimeMillis() - lastCheckTime < ValidateIntervalSettings.get()) {
                    return
                }
            }
        }

        // The subscription is kept so both handlers can dispose it.
        disposable = requestWhetherDuplicated(did).subscribe(
            { response -> handleResponse(response, did) },
            { handleError(it) })
    }

    private var disposable: Disposable? = null

    private fun handleResponse(response: DuplicatedDIDResponse, did: String) {

        val logMessage = "handleResponse, response: status_code = ${response.statusCode}, " +
                "status_msg = ${response.statusMsg ?: "No message"}, " +
                "is_duplicated = ${response.isDuplicated ?: "Unknown"}"

        val repo = Keva.getRepo(DUPLICATED_DID_FIX_REPO_NAME)
        // A non-zero status or a missing flag stores nothing, so last_check_time is unchanged and
        // the next run queries again.
        if (response.statusCode != 0 || response.isDuplicated == null) {
            val errorMessage = "handleResponse, Error: " +
                    (response.statusMsg ?: "Unknown error")
            return
        }
        repo.storeLong(KEY_LAST_CHECK_TIME, System.currentTimeMillis())
        repo.storeBoolean(KEY_IS_DUPLICATED, response.isDuplicated)
        if (response.isDuplicated) {
            // The DID is saved at detection so a later run can see that it has changed and report
            // old and new.
            repo.storeString(KEY_CACHED_DID, did)
        }
        disposable?.dispose()
    }

    private fun handleError(e: Throwable) {
        disposable?.dispose()
    }

    private fun requestWhetherDuplicated(did: String): Observable<DuplicatedDIDResponse> {
        val errorResponse =
            DuplicatedDIDResponse(
                statusCode = -1,
                statusMsg = "Unknown error",
                isDuplicated = null
            )
        // The service call blocks inside create. A null result or exception emits errorResponse.
        // timeout raises after 10 s, and onErrorResumeNext turns that or any other error into
        // errorResponse.
        return Observable.create<DuplicatedDIDResponse>({ emitter ->
            try {
                val retrofitFactory = RetrofitFactory.createIRetrofitFactorybyMonsterPlugin()
                val requestBuilder = retrofitFactory.create(ApiConfig.API_HOST)
                val service = requestBuilder.create(IDIDValidateApi::class.java)
                val result = service.fetchIsDuplicated(did)?.get()
                if (result != null) {
                    emitter.onNext(result)
                } else {
                    emitter.onNext(errorResponse)
                }
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onNext(errorResponse)
                emitter.onComplete()
            }
        }).timeout(HTTP_OPS_TIME_OUT, TimeUnit.SECONDS)
            .compose(RetrofitServiceFactory.schedulers())
            .onErrorResumeNext(Function { Observable.just(errorResponse) })
    }

    /**
     * The relative path is resolved against ApiConfig.API_HOST, with the DID sent as device_id.
     */
    interface IDIDValidateApi {
        @GET("/androidtv/did/validate")
        fun fetchIsDuplicated(@Query("device_id") did: String): ListenableFuture<DuplicatedDIDResponse>
    }

    private fun reportDIDChange(oldDid: String, newDid: String) {
        JSONObject().apply {
            put("old_did", oldDid)
            put("new_did", newDid)
            AppLogNewUtils.onEventV3("event_fixed_duplicate_did", this)
        }
    }

    /**
     * No event is sent when either DID is empty or when they are equal.
     */
    private fun tryReportDIDChange(did: String) {
        if (TextUtils.isEmpty(did)) return

        val repo = Keva.getRepo(DUPLICATED_DID_FIX_REPO_NAME)
        val cachedDid = repo.getString(KEY_CACHED_DID, "")
        if (TextUtils.isEmpty(cachedDid)) {
            return
        }
        if (did != cachedDid) {
            reportDIDChange(cachedDid, did)
        }
    }

    /**
     * Gson maps the snake_case keys. statusMsg and isDuplicated are nullable because the server
     * may omit them.
     */
    data class DuplicatedDIDResponse(
        @SerializedName("status_code")
        val statusCode: Int,
        @SerializedName("status_msg")
        val statusMsg: String?,
        @SerializedName("is_duplicated")
        val isDuplicated: Boolean?
    )

    companion object {
        private const val DUPLICATED_DID_FIX_REPO_NAME = "repo_duplicated_did_fix"
        private const val KEY_IS_DUPLICATED = "is_duplicated"
        private const val KEY_LAST_CHECK_TIME = "last_check_time"
        private const val KEY_CACHED_DID = "cached_did"
        /**
         * In seconds, matching the TimeUnit.SECONDS passed to timeout.
         */
        private const val HTTP_OPS_TIME_OUT = 10L
    }
}
