package com.ss.android.ugc.kidsmode

import android.app.Application
import android.content.Intent
import com.bytedance.android.aweme.lite.launch.Shell
import com.bytedance.ies.ugc.appcontext.AppContextConfig
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import com.ss.android.ugc.kidsmode.childmode.KidsModeSwitcher
import com.tiktok.tv.legacy.keva.KevaInit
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
 * J26 from the launcher: with kids mode switched on, the launcher activity hands over to
 * KidsModeActivity, which shows the kids feed; switched off again, KidsModeActivity hands back to
 * the launcher activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
class KidsModeShellTest {

    private fun switchMode(kids: Boolean) {
        var switched = false
        KidsModeSwitcher.switchMode(kids) { switched = true }
        Shell.waitFor { switched }
    }

    @Test
    fun launcherHandsOverToKidsModeAndBack() {
        val app = RuntimeEnvironment.getApplication()
        KevaInit.init(app)
        AppContextHolder.a(AppContextConfig.a(app) { it.e("googleplay") })
        ForceLoginCheck.disableForceLoginCheck()
        switchMode(true)

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
            .setClassName(app, MainTvActivity::class.java.name)
        val shell = Robolectric.buildActivity(MainTvActivity::class.java, launch).setup().get()
        assertTrue(shell.isFinishing)
        val kidsIntent = shadowOf(shell).nextStartedActivity
        assertEquals(KidsModeActivity::class.java.name, kidsIntent.component!!.className)

        val kids = Robolectric.buildActivity(KidsModeActivity::class.java, kidsIntent).setup().get()
        // The kids feed (the backend's /tiktok/v1/kids/feed/) shows its first video; the kids shell
        // starts its observers 300 ms after onCreate by the looper's clock, which waitFor moves.
        Shell.waitFor { KidsModeActivity.getAwemeLiveData()?.value != null }
        assertEquals("6902", KidsModeActivity.getAwemeLiveData()!!.value!!.aid)
        assertTrue(kids.currentFragment === kids.feedFragment)

        switchMode(false)
        val again = Robolectric.buildActivity(KidsModeActivity::class.java, kidsIntent).create().get()
        assertTrue(again.isFinishing)
        assertEquals(MainTvActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
