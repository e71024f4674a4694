/*
 * Drives the hashtag feed two ways against one BackendServer that the whole class shares, started
 * before the first test and closed after the last. The two deeplink tests pass a VIEW intent to
 * DeeplinkHandlerActivity, take the activity intent it starts from its shadow, and build
 * MainTvActivity from that intent, so the shell gets the hashtag exactly as the handler forwarded
 * it. The two API tests skip the UI and call DiscoverApi directly, then read the backend's call
 * log to see which parameters went out.
 */
package com.ss.android.ugc.aweme.tv.discover

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import com.bytedance.android.aweme.lite.launch.Shell
import com.ss.android.ugc.aweme.tv.base.BaseVideoFragment
import com.ss.android.ugc.aweme.tv.deeplink.DeeplinkHandlerActivity
import com.ss.android.ugc.aweme.tv.discover.api.DiscoverApi
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.player.state.PlayerState
import com.ss.android.ugc.aweme.tv.search.SearchBackendSupport
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Hashtag feed: a hashtag deeplink opens its feed, which plays the hashtag's videos; a hashtag
 * lists its videos, page by page; an unknown one is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChallengeFeedTest {
    /**
     * Holds the backend at class level; lateinit means startBackend must run before anything reads
     * it.
     */
    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = SearchBackendSupport.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.close()
        }
    }

    /**
     * A getter, not a stored value: every use of api calls createService again.
     */
    private val api get() = RetrofitServiceFactory.createService(DiscoverApi::class.java)

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun deeplinkedHashtagPlaysItsVideos() {
        ForceLoginCheck.disableForceLoginCheck()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("tvlite://hashtag?id=h1&name=cats"))
        // The handler does not show the feed itself; the activity it starts is read from its
        // shadow and launched as the shell.
        val handler = Robolectric.buildActivity(DeeplinkHandlerActivity::class.java, view).setup().get()
        val forwarded = shadowOf(handler).nextStartedActivity
        val controller = Robolectric.buildActivity(MainTvActivity::class.java, forwarded).setup()
        try {
            val activity = controller.get()
            // Runs the work the shell posted during setup before the splash-finished event is
            // sent.
            shadowOf(Looper.getMainLooper()).idle()
            // Until this event the shell stays on its splash, so currentFragment is read only
            // after it.
            Shell.post("splash_screen_video_finished")
            val page = activity.currentFragment as ChallengeFeedFragment
            // Reads the controller afresh on each call, because it can be null until the page has
            // set up its player; hence the safe calls inside the wait.
            val player = { page.mTvPlayerController }
            Shell.waitFor { player()?.player?.state == PlayerState.PLAYING }
            // h1 is #cats; its first video plays.
            assertEquals("6903", player()!!.currentAweme!!.aid)
            assertEquals(PlayerState.PLAYING, player()!!.player.state)
            // The home page under it loads its feed late (it waits for the start's preload): that
            // answer stays with the home page, and the hashtag page keeps playing its own video.
            val home = activity.getBaseFragment() as BaseVideoFragment<*, *>
            // The wait ends only once the home page has its own first video, so the next line
            // checks the hashtag player after that late answer has arrived.
            Shell.waitFor { home.mViewModel.getAweme()?.aid == "6901" }
            assertEquals("6903", player()!!.currentAweme!!.aid)
        } finally {
            // Runs even when an assertion fails, because this class has no shared teardown.
            controller.pause().stop().destroy()
        }
    }

    /** A guest's Like on the hashtag page opens the login modal, which pauses the video; BACK closes it and the video goes on. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun guestsLikeModalPausesTheHashtagVideo() {
        ForceLoginCheck.disableForceLoginCheck()
        // Lets the DPAD keys below move focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("tvlite://hashtag?id=h1&name=cats"))
        val handler = Robolectric.buildActivity(DeeplinkHandlerActivity::class.java, view).setup().get()
        val controller = Robolectric.buildActivity(MainTvActivity::class.java, shadowOf(handler).nextStartedActivity).setup()
        try {
            val activity = controller.get()
            shadowOf(Looper.getMainLooper()).idle()
            Shell.post("splash_screen_video_finished")
            // Taken once here, unlike the first test, because the player is already set up by the
            // time the wait below runs.
            val player = (activity.currentFragment as ChallengeFeedFragment).mTvPlayerController!!
            Shell.waitFor { player.player.state == PlayerState.PLAYING }
            // DOWN opens the bar on Like; CENTER, as a guest, opens the login modal.
            Shell.key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
            Shell.key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
            // The most recently shown dialog, or null if none was shown.
            val modal = ShadowDialog.getLatestDialog()
            assertTrue(modal != null && modal.isShowing)
            // Two seconds of looper time with an unchanged position shows the video is paused
            // behind the modal.
            val at = player.playerController.currentPosition()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(at, player.playerController.currentPosition())
            // BACK goes to the dialog itself, not to the activity under it.
            modal.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            Shell.idle()
            Shell.waitFor { !modal.isShowing && player.player.state == PlayerState.PLAYING }
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun hashtagListsItsVideosByCursor() {
        // h1 is #cats.
        val first = api.fetchChallengeList("h1", 0, 2).blockingFirst()
        assertEquals(0, first.status_code)
        assertEquals(listOf("6903", "6906"), first.awemeList!!.map { it.aid })
        assertEquals(2, first.cursor)
        // Paging by cursor: count 2 from cursor 0 gives 6903 and 6906 with cursor 2, and from
        // cursor 2 only 6909 comes back, so h1 has three videos.
        val second = api.fetchChallengeList("h1", first.cursor, 2).blockingFirst()
        assertEquals(listOf("6909"), second.awemeList!!.map { it.aid })
        assertTrue(second.awemeList!!.all { it.desc.contains("#cats") })
        // The call carries the API's defaults.
        val call = backend.calls().last()
        assertEquals("challenge_video", call.param("source", null))
    }

    @Test
    fun unknownHashtagIsRefused() {
        // Called without a count, so the API's default count is used.
        val reply = api.fetchChallengeList("nope", 0).blockingFirst()
        assertNotEquals(0, reply.status_code)
        assertTrue(reply.awemeList.isNullOrEmpty())
    }
}
