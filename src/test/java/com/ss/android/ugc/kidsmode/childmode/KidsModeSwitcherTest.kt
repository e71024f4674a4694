/*
 * Robolectric test that runs KidsModeSwitcher.switchMode into kids mode and back out again. Each
 * switch is awaited through its completion callback before the test reads KidsModeHelper, the
 * AppLog customer header, the server device id and the recorded events, so every check sees the
 * state that switch left behind.
 */
package com.ss.android.ugc.kidsmode.childmode

import android.app.Application
import com.bytedance.android.aweme.lite.launch.Shell
import com.bytedance.ies.ugc.appcontext.AppContextConfig
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.common.applog.AppLog
import com.tiktok.tv.legacy.keva.KevaInit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Switching into kids mode keeps the mode for the next start, gets new ids, tells the
 * analytics header and lets only the kids events through, then runs the caller's step (the
 * restart) on the main thread; switching back lifts the filter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KidsModeSwitcherTest {
    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        KevaInit.init(app)
        AppContextHolder.a(AppContextConfig.a(app) { it.e("googleplay") })
        // Known starting ids, so the check after entering kids mode can tell that the server
        // device id was replaced rather than left as 1111.
        AppLog.setIds("1111", "2222")
    }

    /**
     * Runs switchMode and blocks in Shell.waitFor until the callback sets the captured flag, so
     * the returned value is true whenever waitFor returns.
     */
    private fun switchAndWait(childMode: Boolean): Boolean {
        var called = false
        KidsModeSwitcher.switchMode(childMode) { called = true }
        Shell.waitFor { called }
        return called
    }

    @Test
    fun enteringKidsModeResetsIdsAndFiltersEvents() {
        assertTrue(switchAndWait(true))

        assertTrue(KidsModeHelper.isKidsMode())
        assertEquals("1", AppLog.getCustomerHeader().getString("is_kids_mode"))
        assertNotEquals("1111", AppLog.getServerDeviceId())
        assertTrue(AppLog.getServerDeviceId().isNotEmpty())
        // Clears earlier events so the list holds only the two sent next: search is dropped while
        // kids mode is on, and video_play is recorded.
        AppLog.clearRecordedEvents()
        AppLog.onEventV3("search", null)
        AppLog.onEventV3("video_play", null)
        assertEquals(listOf("video_play"), AppLog.getRecordedEvents().map { it.name })

        assertTrue(switchAndWait(false))
        assertFalse(KidsModeHelper.isKidsMode())
        assertEquals("0", AppLog.getCustomerHeader().getString("is_kids_mode"))
        AppLog.onEventV3("search", null)
        // Uses any because the recorded events were not cleared after switching back.
        assertTrue(AppLog.getRecordedEvents().any { it.name == "search" })
    }
}
