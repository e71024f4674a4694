/*
 * Tests comments against a backend replacement that SearchBackendSupport starts once for the
 * class. Two tests start the real home feed signed in as 7001 and work the comment panel through
 * clicks and keys. The others call CommentApi through RetrofitServiceFactory, or
 * CommentRepository, directly. The identity transformer now leaves repository observables as they
 * are so they can be read with blockingFirst, and await polls a TestObserver while draining the
 * main looper. As the asserts show, the backend's data gives video 6901 five comments, 6902 a
 * single one, and 6903 a total of one.
 */
package com.ss.android.ugc.aweme.tv.comment

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import backend.BackendServer
import com.bytedance.android.aweme.lite.launch.Shell
import com.bytedance.android.aweme.lite.launch.TiktokTvApplication
import com.ss.android.ugc.aweme.comment.model.CommentItemList
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.comment.api.CommentApi
import com.ss.android.ugc.aweme.tv.comment.repository.CommentRepository
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.search.SearchBackendSupport
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import unnamed.CommentListFragmentV2

/**
 * Comments: the comment panel opened from the home feed's menu lists the video's comments and
 * keeps a like; a video's comments come page by page, the repository keeps the merged list, and
 * a like is kept (signed in) or refused (signed out).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentTest {
    companion object {
        /**
         * Shared by every test of the class, so state such as a like persists from one test to the
         * next; likeIsKept ends with the like taken back to 0.
         */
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
     * An identity transformer: each repository call below gets its observable back as it came and
     * then blocks on it with blockingFirst.
     */
    private val now = ObservableTransformer<CommentItemList, CommentItemList> { it }

    private fun aweme(id: String) = Aweme().apply { aid = id }

    /**
     * Asks for one page of video 6901's comments, starting at cursor and holding count items; the
     * other arguments are fixed, and !! fails the test if the call returns null.
     */
    private fun page(cursor: Long, count: Int): CommentItemList =
        RetrofitServiceFactory.createService(CommentApi::class.java).fetchCommentListV2(
            "6901", cursor, count, "", 2, 1, null, 0, 0, 0, false, Any()
        )!!.get()

    private fun <T> await(observable: Observable<T>): T {
        val observer = observable.test()
        // Polls for up to 5000 ms, idling the main looper every 10 ms so results delivered there
        // can arrive; on a timeout with no value and no error, first() throws and fails the test.
        val deadline = System.currentTimeMillis() + 5000
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        observer.assertNoErrors()
        return observer.values().first()
    }


    /** Starts the app signed in as 7001 and waits until the home feed shows its first video. */
    private fun startOnTheHomeFeed(): ActivityController<MainTvActivity> {
        // The sign-in happens before the activity is built, so the start already sees user 7001.
        SearchBackendSupport.loginAs("7001")
        ForceLoginCheck.disableForceLoginCheck()
        val controller = Robolectric.buildActivity(MainTvActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        Shell.post("splash_screen_video_finished")
        Shell.waitFor { MainTvActivity.feedViewModel!!.currentAweme.value != null }
        return controller
    }

    @Test
    @Config(application = TiktokTvApplication::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun panelFromTheHomeFeedListsCommentsAndKeepsALike() {
        val controller = startOnTheHomeFeed()
        try {
            val activity = controller.get()
            val home = activity.getBaseFragment()
            val video = MainTvActivity.feedViewModel!!.currentAweme.value!!

            home.requireView().findViewById<View>(R.id.comment_menu).performClick()
            val panel = home.childFragmentManager.findFragmentByTag("TAG_COMMENT") as CommentListFragmentV2
            val list = panel.requireView().findViewById<VerticalGridView>(R.id.rl_comment_list)
            // The expected texts come from the repository, a path separate from the panel's own
            // loading.
            val expected = CommentRepository().fetchFirstPage(video, now).blockingFirst().items
            // The comment rows (the list ends with its loading footer).
            val rows = { (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.comment_content) } }
            Shell.waitFor { rows().isNotEmpty() }
            val shown = rows().map { it.text.toString() }
            assertTrue(shown.isNotEmpty())
            // Only the rows the grid has laid out exist, so the expected list is cut to that many
            // and compared in order.
            assertEquals(expected.take(shown.size).map { it.text }, shown)

            // The panel leaves the video in sight beside it; each row shows its like icon.
            assertTrue(panel.requireView().width < activity.window.decorView.width / 2)
            // A lambda, so each call looks up the first row again instead of holding a view the
            // grid may rebind.
            val likes = { (rows().first().parent as View).findViewById<TextView>(R.id.comment_likes) }
            assertTrue(likes().compoundDrawablesRelative[0] != null)

            // Centre on a comment likes it (its icon marks it), and the like is kept on the server.
            assertEquals(0, expected.first().userDigged)
            (rows().first().parent as View).performClick()
            assertTrue(likes().isSelected)
            // Reads the like back from the backend through a fresh repository; the wait is needed
            // because the like request completes asynchronously.
            fun kept() = CommentRepository().fetchFirstPage(video, now).blockingFirst().items.first().userDigged
            Shell.waitFor { kept() == 1 }
            assertEquals(1, kept())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    @Config(application = TiktokTvApplication::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun closedPanelAsksNoCommentsForTheNextVideo() {
        val controller = startOnTheHomeFeed()
        try {
            val activity = controller.get()
            val home = activity.getBaseFragment()
            val video = MainTvActivity.feedViewModel!!.currentAweme.value!!.aid

            // Open the comments, then BACK closes the panel (its fragment is removed, not hidden).
            home.requireView().findViewById<View>(R.id.comment_menu).performClick()
            // BACK is sent only once the panel is resumed, so the key reaches an open panel.
            Shell.waitFor { home.childFragmentManager.findFragmentByTag("TAG_COMMENT")?.isResumed == true }
            Shell.key(activity, KeyEvent.KEYCODE_BACK)
            Shell.waitFor { home.childFragmentManager.findFragmentByTag("TAG_COMMENT") == null }

            // DOWN moves to the next video; no comment list is asked for it while no panel is open.
            backend.clearCalls()
            Shell.key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
            Shell.waitFor { MainTvActivity.feedViewModel!!.currentAweme.value!!.aid != video }
            val next = MainTvActivity.feedViewModel!!.currentAweme.value!!.aid
            // Matches any recorded call to the comment list path whose aweme_id is the new current
            // video.
            val asked = { backend.calls().any { it.path == "/aweme/v2/tv/comment/list/" && it.param("aweme_id", "") == next } }
            // Up to 100 pauses of 20 ms, about 2 seconds in all, for a late request to show up;
            // once one is seen, the loop stops sleeping.
            repeat(100) { if (!asked()) Thread.sleep(20) }
            assertFalse("comments of $next asked for a closed panel", asked())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun commentsPageByCursor() {
        val first = page(0, 2)
        assertEquals(listOf("c1", "c2"), first.items.map { it.cid })
        assertTrue(first.isHasMore)
        assertEquals(5, first.total)
        // Each next page starts from the cursor the previous page returned: 2 + 2 + 1 items make
        // the total of 5.
        val second = page(first.cursor, 2)
        val third = page(second.cursor, 2)
        assertEquals(1, third.items.size)
        assertFalse(third.isHasMore)
        val all = (first.items + second.items + third.items).map { it.cid }
        // Five distinct ids across the three pages show that no comment is repeated between pages.
        assertEquals(5, all.toSet().size)
    }

    @Test
    fun repositoryKeepsTheMergedList() {
        val repository = CommentRepository()
        // The repository's first page already holds all five comments, so none remain.
        val firstPage = repository.fetchFirstPage(aweme("6901"), now).blockingFirst()
        assertEquals(5, firstPage.items.size)
        assertFalse(repository.hasMore())
        // A further page appends to (here: keeps) the whole list rather than replacing it.
        val more = repository.fetchPage(aweme("6901"), now, 2).blockingFirst()
        assertEquals(5, more.items.size)
        // Another video has its own list.
        assertEquals(1L, CommentRepository().fetchFirstPage(aweme("6903"), now).blockingFirst().total)
    }

    @Test
    fun likeIsKept() {
        SearchBackendSupport.loginAs("7001")
        val before = CommentRepository().fetchFirstPage(aweme("6902"), now).blockingFirst().items.single()
        assertEquals(0, before.userDigged)

        // The like returns statusCode 0, and the re-fetched comment then shows it marked, with its
        // count up by one (3 becomes 4, say).
        assertEquals(0, await(CommentRepository.diggComment(before, 1)).statusCode)
        val liked = CommentRepository().fetchFirstPage(aweme("6902"), now).blockingFirst().items.single()
        assertEquals(1, liked.userDigged)
        assertEquals(before.diggCount + 1, liked.diggCount)

        // Taking the like back with 0 leaves the shared backend as the test found it.
        assertEquals(0, await(CommentRepository.diggComment(before, 0)).statusCode)
        assertEquals(0, CommentRepository().fetchFirstPage(aweme("6902"), now).blockingFirst().items.single().userDigged)
    }

    @Test
    fun signedOutLikeIsRefused() {
        SearchBackendSupport.loginAs("")
        val comment = CommentRepository().fetchFirstPage(aweme("6902"), now).blockingFirst().items.single()
        // While signed out, the like request answers with status 8 instead of 0.
        assertEquals(8, await(CommentRepository.diggComment(comment, 1)).statusCode)
    }
}
