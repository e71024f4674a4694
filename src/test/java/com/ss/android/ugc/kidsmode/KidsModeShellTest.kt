package com.ss.android.ugc.kidsmode

import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendTest
import backend.Passport
import com.bytedance.android.aweme.lite.launch.Launcher
import com.bytedance.android.aweme.lite.launch.Shell
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import com.ss.android.ugc.kidsmode.childmode.KidsModeSwitcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the start: a child's account (the data file's user 7301 carries needs_age_gate and
 * age_gate_post_action) signs in with the code on the login splash; the app switches to kids mode
 * and restarts, the restarted launcher activity hands over to KidsModeActivity, which plays the
 * kids feed; switched off again, KidsModeActivity hands back to the launcher activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class KidsModeShellTest : BackendTest() {

    @Test
    fun kidAccountSignInHandsOverToKidsModeAndBack() {
        val app = RuntimeEnvironment.getApplication()
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        Launcher.startProviders(app)
        ForceLoginCheck.enableForceLoginCheck()
        val shell = Robolectric.buildActivity(MainTvActivity::class.java).setup().get()
        Shell.idle()
        Shell.post("splash_screen_video_finished")
        val splash = shell.currentFragment!!
        val shown = Regex("\\d{4} - \\w{4}")
        Shell.waitFor { Shell.texts(splash.requireView()).any { shown.matches(it) } }
        val code = Shell.texts(splash.requireView()).first { shown.matches(it) }.replace(" - ", "")
        // The app ends its process after it starts itself again (AppRestarter); here the JVM stays.
        val exit = Launcher.ProcessExit()
        System.setSecurityManager(exit)
        try {
            assertTrue(Passport.of(backend).confirmOtp(code, "7301"))
            Shell.waitFor { exit.exited() }
        } finally {
            System.setSecurityManager(null)
        }

        val restart = shadowOf(app).nextStartedActivity
        val again = Robolectric.buildActivity(MainTvActivity::class.java, restart).setup().get()
        assertTrue(again.isFinishing)
        val kidsIntent = shadowOf(again).nextStartedActivity
        assertEquals(KidsModeActivity::class.java.name, kidsIntent.component!!.className)

        val kids = Robolectric.buildActivity(KidsModeActivity::class.java, kidsIntent).setup().get()
        // The kids feed (the backend's /tiktok/v1/kids/feed/) shows its first video; the kids shell
        // starts its observers 300 ms after onCreate by the looper's clock, which waitFor moves.
        Shell.waitFor { KidsModeActivity.getAwemeLiveData()?.value != null }
        assertEquals("6902", KidsModeActivity.getAwemeLiveData()!!.value!!.aid)
        assertTrue(kids.currentFragment === kids.feedFragment)
        // The page shows the video's author over it, laid out at the bottom of the screen.
        val page = kids.feedFragment.requireView()
        val author = Shell.findText(page, "@Trail Tom")!!
        Shell.waitFor { !author.isLayoutRequested }
        val at = IntArray(2).also { author.getLocationInWindow(it) }
        assertTrue(author.isShown && author.width > 0 && at[1] + author.height > page.height / 2)

        var switched = false
        KidsModeSwitcher.switchMode(false) { switched = true }
        Shell.waitFor { switched }
        val back = Robolectric.buildActivity(KidsModeActivity::class.java, kidsIntent).create().get()
        assertTrue(back.isFinishing)
        assertEquals(MainTvActivity::class.java.name, shadowOf(back).nextStartedActivity.component!!.className)
    }
}
