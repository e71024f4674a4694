package com.ss.android.ugc.aweme.tv.reprot

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.tv.reprot.api.ReportApi
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The report reasons of each report type ("video", "user"), fetched from the server and kept for
 * the report menus, and the sending of a report. Reasons are fetched again after a login or
 * logout (setNeedRefresh / refreshReasons(force)).
 */
object ReportReasonCache {
    @JvmStatic
    val instance: ReportReasonCache
        get() = this

    private val REPORT_TYPES = listOf("video", "user")
    private val responses = ConcurrentHashMap<String, ReportReasonResponse>()

    @Volatile
    private var needRefresh = true

    private fun api(): ReportApi = RetrofitServiceFactory.createService(ReportApi::class.java)

    @JvmStatic
    fun setNeedRefresh(need: Boolean) {
        needRefresh = need
    }

    /** Fetches the reasons of every type in the background, unless they are cached and not stale. */
    @JvmStatic
    @JvmOverloads
    fun refreshReasons(force: Boolean = false) {
        if (!force && !needRefresh && responses.keys.containsAll(REPORT_TYPES)) return
        needRefresh = false
        ExecutorProvider.getExecutor().execute { fetchAll() }
    }

    /** Fetches the reasons of every type now, on this thread; a failed type keeps what it had. */
    @JvmStatic
    fun fetchAll() {
        for (type in REPORT_TYPES) {
            try {
                val response = api().getFeedbackReasons(type, Locale.getDefault().country, "tv").get()
                if (response != null && response.isSuccess && response.reasons != null) {
                    responses[type] = response
                }
            } catch (e: Exception) {
                needRefresh = true
            }
        }
    }

    /** The cached reasons of a type; an empty response (no reasons) until they are fetched. */
    @JvmStatic
    fun getReasons(type: String): ReportReasonResponse = responses[type] ?: ReportReasonResponse()

    @JvmStatic
    fun getCachedResponse(type: String): ReportReasonResponse = getReasons(type)

    /**
     * Sends a report: its text, the reason type, what is reported ("video" or "user"), the owner
     * and object ids, and the reporter. The screen size goes along.
     */
    @JvmStatic
    fun reportFeedback2(
        desc: String?, reasonType: Int, reportType: String, ownerId: String?, objectId: String?,
        reporterId: String?, userId: String?
    ): ListenableFuture<BaseResponse> {
        val metrics = AppContextHolder.getAppContext().resources.displayMetrics
        return api().reportFeedback(
            desc.orEmpty(), reasonType, reportType, ownerId.orEmpty(), objectId.orEmpty(),
            reporterId.orEmpty(), metrics.widthPixels, metrics.heightPixels, userId.orEmpty()
        )
    }

    /** A report of an object by its id, with the reason's title and tips as its text. */
    @JvmStatic
    fun report(
        objectId: String?, reasonType: Int, reportType: String, title: String?, tips: String?,
        reporterId: String?, userId: String?
    ): ListenableFuture<BaseResponse> =
        reportFeedback2(
            listOfNotNull(title, tips).filter { it.isNotEmpty() }.joinToString(" "),
            reasonType, reportType, "", objectId, reporterId, userId
        )
}
