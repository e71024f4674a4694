/*
 * Reports each search reply as an analytics event and, when test flags are on, can fail or corrupt
 * a reply. The event is built from the reply alone: milliseconds since the caller's start, item
 * count, serialized size, status and which sections are present. The first-page caller reports
 * before it calls the fault hook, so its event describes the reply as it was received.
 */
package com.ss.android.ugc.aweme.tv.search.v2.repository

import com.bytedance.frameworks.baselib.network.http.a_2
import com.bytedance.frameworks.baselib.network.http.cronet.b.b_2
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchLoadType
import com.ss.android.ugc.aweme.tv.search.v2.TestFaultFlags
import com.ss.android.ugc.aweme.tv.search.v2.TestModeFlags
import com.ss.android.ugc.aweme.tv.search.v2.analytics.SearchEvents
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.GeneralSearchResponse
import com.ss.android.ugc.aweme.tv.search.v2.util.response.byteSize
import com.ss.android.ugc.aweme.tv.search.v2.util.response.isSuccess
import com.ss.android.ugc.aweme.tv.search.v2.mapper.hasPrimarySection
import com.ss.android.ugc.aweme.tv.search.v2.mapper.hasSecondarySection
import com.ss.android.ugc.aweme.tv.search.v2.mapper.hasSectionDetail
import com.ss.android.ugc.aweme.tv.search.v2.mapper.hasSectionExtra
import com.ss.android.ugc.aweme.tv.search.v2.mapper.hasSubtitle
import com.ss.android.ugc.aweme.tv.search.v2.mapper.hasTertiarySection
import com.ss.android.ugc.aweme.tv.search.v2.mapper.hasTitle
import kotlin.random.Random

internal object SearchEventReporter {
    fun reportSearch(
        loadType: SearchLoadType,
        start: Long,
        pageSize: Int,
        response: GeneralSearchResponse,
        input: String,
    ) {
        sendSearchEvent(loadType, start, pageSize, response, input)
    }

    fun maybeSimulateFault(response: GeneralSearchResponse) {
        applyQaFault(response)
    }

    /**
     * One exception instance is created on first use and thrown again on every injected fault.
     */
    private val QA_EXCEPTION = lazy {
        IllegalStateException("This is a test event for QA to verify client error handling during regression.")
    }

    private fun getQaException() = QA_EXCEPTION.value

    // Randomly injects a failure for QA, only when the test flags are on.
    private fun applyQaFault(response: GeneralSearchResponse) {
        // Draws 0 to 3 with equal odds. A draw of 0 does nothing, so at most three draws in four
        // inject a fault, and only when the matching flag is on.
        when ((0..3).random(Random)) {
            1 -> {
                // Only this branch checks TestFaultFlags. The other two branches check
                // TestModeFlags.
                if (!TestFaultFlags.isEnabled()) return
                throw b_2(
                    getQaException(),
                    a_2.a(),
                    "",
                    0
                )
            }
            2 -> {
                if (TestModeFlags.isEnabled()) {
                    throw getQaException()
                }
            }
            3 -> {
                if (TestModeFlags.isEnabled()) {
                    // A status of -1 makes isSuccess false, so the first-page caller returns its
                    // failed result instead of mapped data.
                    response.status_code = -1
                }
            }
        }
    }

    private fun sendSearchEvent(
        loadType: SearchLoadType,
        start: Long,
        pageSize: Int,
        response: GeneralSearchResponse,
        input: String,
    ) {
        // Duration is wall-clock milliseconds from the caller's start to now. For example, a start
        // at 1000 and a current time of 1350 give 350.
        SearchEvents.logSearchResultResponse(
            requestMethod = loadType,
            pageSize = pageSize,
            duration = (System.currentTimeMillis() - start),
            itemNum = response.countItems(),
            responseSize = response.byteSize(),
            isSuccess = response.isSuccess(),
            searchKeyword = input,
            isIntervention = response.hasSecondarySection(),
            isInterventionWithTopBanner = response.suicidePrevent?.hasTitle() ?: false,
            isInterventionWithTools = response.suicidePrevent?.hasSubtitle() ?: false,
            isInterventionWithHeader = response.hasTertiarySection(),
            isInterventionWithBannerHeader = response.hasSectionDetail(),
            isInterventionWithBannerBody = response.hasSectionExtra(),
            isNilText = response.hasPrimarySection(),
        )
    }

    /**
     * A null item list counts as 0 items.
     */
    private fun GeneralSearchResponse.countItems(): Int {
        return data?.size ?: 0
    }
}
