/*
 * Robolectric tests of report reasons and report sending, each run against a ProfileBackend opened
 * for user 7001 before the test and closed after it. The first test loads every reason through
 * ReportReasonCache and walks from a top-level video reason into its sub-menu. It then sends that
 * sub-reason and reads the stored report back from the backend. The second test checks that two
 * kinds of bad input are refused and nothing is stored.
 */
package com.ss.android.ugc.aweme.tv.reprot

import android.app.Application
import com.ss.android.ugc.aweme.tv.profilev2.ProfileBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Report reasons served per report type and cached; a report is sent with its reason and kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportTest {
    private lateinit var backend: ProfileBackend

    @Before
    fun start() {
        // A fresh backend for each test, so the reports list starts empty and single() below sees
        // only this test's report.
        backend = ProfileBackend("7001")
    }

    @After
    fun stop() {
        backend.close()
    }

    @Test
    fun videoIsReportedForAReason() {
        ReportReasonCache.fetchAll()
        val reasons = ReportReasonCache.getReasons("video").reasons!!
        assertEquals(listOf(101, 102, 103), reasons.map { it.reasonType })
        // reasons[2] is type 103 and has a sub-menu; reasons[0] has none. The first sub-menu entry
        // is the one sent.
        val ip = reasons[2]
        assertTrue(ip.hasNextLevel())
        assertFalse(reasons[0].hasNextLevel())
        val copyright = ip.subMenu!![0] as ReportReason
        assertEquals(2, ReportReasonCache.getReasons("user").reasons!!.size)

        val answer = ReportReasonCache.reportFeedback2(copyright.text, copyright.reasonType, "video", "7101", "6901", "7001", "7001").get()
        assertEquals(0, answer.status_code)
        val kept = backend.profiles().reports.single()
        // The backend keeps the sub-reason's type as a string, the 6901 given as the second id as
        // object_id, and the sub-reason's text as report_desc.
        assertEquals("1031", kept["reason"].asString)
        assertEquals("6901", kept["object_id"].asString)
        assertEquals("Copyright infringement", kept["report_desc"].asString)
    }

    @Test
    fun unknownReasonOrVideoIsRefused() {
        // Reason 999 is not served and the call answers 3. A served reason, 101, against video
        // 0000 answers 2053.
        assertEquals(3, ReportReasonCache.report("6901", 999, "video", "x", null, "7001", "7001").get().status_code)
        assertEquals(2053, ReportReasonCache.report("0000", 101, "video", "Spam", null, "7001", "7001").get().status_code)
        assertTrue(backend.profiles().reports.isEmpty())
    }
}
