/*
 * Asks the /tv/feed/filter endpoint whether a feed video may be used from cache, and hands the
 * verdict to callers through a per-video ReplaySubject. checkFeedValidity creates the subject and
 * stores it under the aweme's aid before sending the request, and getValidationResult later looks
 * it up. Each response or error emits exactly one Result and then completes the subject. Because
 * the subject replays, late subscribers still get the Result.
 */
package com.ss.android.ugc.aweme.tv.feed.preload

import com.bytedance.retrofit2.c.t
import com.bytedance.retrofit2.c.y
import com.bytedance.xml.util.StringUtils
import com.google.gson.annotations.SerializedName
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.feed.preload.framework.exp.FeedCacheComplianceExp
import com.bytedance.retrofit2.c.g_2
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject

object PreloadVideoValidChecker {
    /**
     * Keyed by aid; a second check for the same aid replaces the earlier subject in the map.
     */
    private val pendingResults = LinkedHashMap<String, ReplaySubject<Result>>()

    interface PreloadFeedValidApi {
        companion object {
            const val URL = "/tv/feed/filter"
        }

        @t(a = URL)
        @g_2
        @y(a = 3)
        fun isValid(@com.bytedance.retrofit2.c.e_2(a = "video_ids") vid: String): Observable<FeedValidResponse>

        data class Reason(
            @SerializedName("reason")
            var reason: String? = null,
            @SerializedName("video_id")
            var videoId: String? = null,
        )

        // Ids listed under filtered_video_ids are the ones treated as VALID.
        data class FeedValidResponse(
            @SerializedName("reasons")
            val reasons: List<Reason>? = null,
            @SerializedName("filtered_video_ids")
            val validVideoIds: List<String>? = null
        ): BaseResponse()

    }

    data class Result(
        val status: ValidStatus,
        val reason: String? = null,
    )

    /**
     * UNKNOWN means no verdict, from a non-zero status code or a failed request.
     */
    enum class ValidStatus {
        UNKNOWN, INVALID, VALID
    }

    /**
     * Returns null for a null aweme or when no check was started for its aid, such as when the
     * compliance experiment was off.
     */
    fun getValidationResult(aweme: Aweme?): ReplaySubject<Result>? {
        if (aweme == null) {
            return null
        }

        pendingResults[aweme.aid]?.let { subject ->
            FeedCacheManager.FeedLogger.log("start observe feed cache valid result: ${aweme.aid}")
            return subject
        }

        return null
    }

    fun checkFeedValidity(aweme: Aweme?): Unit {
        if (aweme == null) {
            return
        }
        if (StringUtils.isNullOrEmpty(aweme.aid)) {
            return
        }

        if (!FeedCacheComplianceExp.isEnabled) {
            return
        }

        FeedCacheManager.FeedLogger.log("trigger feed cache valid check: ${aweme.aid}")

        val subject = ReplaySubject.create<Result>()
        // Stored before the request so a caller can subscribe right away; results emitted earlier
        // are replayed to it.
        pendingResults[aweme.aid] = subject

        val feedPreloader = RetrofitService.createIRetrofitServicebyMonsterPlugin()
            .createNewRetrofit(ApiConfig.BASE_URL)
            .create(PreloadFeedValidApi::class.java) ?: return

        // The aid is sent as the video_ids field, and the call and its callbacks both run on the
        // io scheduler.
        feedPreloader.isValid(aweme.aid)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ resp: PreloadFeedValidApi.FeedValidResponse ->
                onValidateResponse(subject, aweme, resp)
            }, { error: Throwable? ->
                onValidateError(subject, error!!)
            })
    }

    private fun onValidateResponse(
            subject: ReplaySubject<Result>,
            aweme: Aweme,
            response: PreloadFeedValidApi.FeedValidResponse,
    ): Unit {
        val validVidList = response.validVideoIds

        // Any non-zero status_code yields UNKNOWN, even when the id list names the aid.
        if (response.status_code != 0) {
            FeedCacheManager.FeedLogger.log("valid check response error: ${response.message}")

            subject.onNext(Result(ValidStatus.UNKNOWN, "valid check response error: ${response.message}"))
            subject.onComplete()
            return
        }

        // A null id list counts as not valid.
        val isValid = validVidList?.contains(aweme.aid) == true
        if (isValid) {
            FeedCacheManager.FeedLogger.log("valid check response ok, isValid = VALID")

            subject.onNext(Result(ValidStatus.VALID))
            subject.onComplete()
            return
        }

        // For aid "a" with reasons only for video "b", the reason is "unknown".
        val invalidReason = response.reasons?.firstOrNull { it.videoId == aweme.aid }?.reason ?: "unknown"

        FeedCacheManager.FeedLogger.log("valid check response ok, isValid = INVALID, reason is $invalidReason")

        subject.onNext(Result(ValidStatus.INVALID, invalidReason))
        subject.onComplete()
    }

    private fun onValidateError(subject: ReplaySubject<Result>, error: Throwable): Unit {
        FeedCacheManager.FeedLogger.log("valid check response error: ${error.message}")

        subject.onNext(Result(ValidStatus.UNKNOWN, "valid check response error: ${error.message}"))
        subject.onComplete()
    }
}
