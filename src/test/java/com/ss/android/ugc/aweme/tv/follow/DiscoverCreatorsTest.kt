/*
 * Tests discover creators at three levels against one backend started for the whole class. These
 * are the follow API directly, the cover flow widget filled with blank cards, and the page reached
 * from MainTvActivity's side navigation. The backend and its follow data are shared by all tests,
 * so any test that follows a creator unfollows again before it ends. Tests choose the viewer with
 * SearchBackendSupport.loginAs. The recommended and follow helpers block until the backend
 * answers, so assertions see its state right after each call.
 */
package com.ss.android.ugc.aweme.tv.follow

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import com.bytedance.android.aweme.lite.launch.Shell
import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.account.network.IAccountNetworkApi
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.follow.api.FollowApi
import com.ss.android.ugc.aweme.tv.follow.fragment.DiscoverCreatorsFragment
import com.ss.android.ugc.aweme.tv.follow.widget.CoverFlowAdapter
import com.ss.android.ugc.aweme.tv.follow.widget.CoverFlowRecyclerView
import com.ss.android.ugc.aweme.tv.follow.widget.CoverLayoutManager
import com.ss.android.ugc.aweme.tv.search.SearchBackendSupport
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Discover creators: the Following entry of a viewer who follows nobody opens the creators page,
 * which lists the recommended creators and follows one by the remote; the recommended creators come with a cover
 * video, leave out the viewer and banned users, and a followed creator drops out of the next list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverCreatorsTest {
    companion object {
        /**
         * Shared by every test in the class. It starts once before the first test and closes after
         * the last.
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
     * Blocks on the recommendation request and keeps only the uids, in the order the backend
     * returns them.
     */
    private fun recommended(): List<String> =
        FollowApi.Provider.api.getRecommendSuperAccount().get().userList.map { it.user.uid }

    private fun follow(uid: String, on: Boolean) {
        // Type 1 follows and type 0 unfollows. The request is executed synchronously, so the
        // change is in place when follow returns.
        val url = ApiConfig.API_HOST + "/aweme/v1/commit/follow/user/?user_id=$uid&type=${if (on) 1 else 0}"
        RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(ApiConfig.API_HOST)
            .create(IAccountNetworkApi::class.java).getResponse(url, 5000, emptyList()).execute()
    }


    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun followingEntryOpensCreatorsAndFollowsOne() {
        SearchBackendSupport.loginAs("7001")
        ForceLoginCheck.disableForceLoginCheck()
        // Out of touch mode, views take focus as they would with a remote. The focus and key
        // checks below depend on this.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val controller = Robolectric.buildActivity(MainTvActivity::class.java).setup()
        try {
            val activity = controller.get()
            shadowOf(Looper.getMainLooper()).idle()
            Shell.post("splash_screen_video_finished")
            val expected = FollowApi.Provider.api.getRecommendSuperAccount().get().userList.map { it.user }

            activity.expandSideNav()
            shadowOf(Looper.getMainLooper()).idle()
            activity.fragmentByTag!!.requireView().findViewWithTag<View>("following").performClick()
            Shell.waitFor { activity.currentFragment is DiscoverCreatorsFragment }
            val page = activity.currentFragment as DiscoverCreatorsFragment
            val list = page.requireView().findViewById<RecyclerView>(R.id.list)
            // The cards of the grid (its last row is the loading footer).
            val cards = { (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_user_name) != null } }
            // Cards are bound asynchronously, so this waits until the grid holds at least as many
            // cards as the API returned.
            Shell.waitFor { cards().size >= expected.size }
            assertEquals(expected.map { it.nickname }, cards().map { it.findViewById<TextView>(R.id.tv_user_name).text.toString() })

            // The first card has the focus, framed and grown; DOWN reaches its Follow button, whose
            // CENTER follows the creator and takes them out of the next recommendations.
            val uid = expected.first().uid
            val card = cards().first().findViewById<View>(R.id.card_layout)
            // Waits for the focus animation: the card must hold focus and be scaled past 1.1.
            Shell.waitFor { card.hasFocus() && card.scaleX > 1.1f }
            assertEquals(View.VISIBLE, cards().first().findViewById<View>(R.id.border).visibility)
            Shell.key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
            assertSame(cards().first().findViewById<View>(R.id.tv_follow), activity.window.decorView.findFocus())
            Shell.key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
            // The follow from the button is sent asynchronously, so the test polls the
            // recommendations until the uid drops out.
            Shell.waitFor { !recommended().contains(uid) }
            assertFalse(recommended().contains(uid))
            // Unfollows so the shared backend recommends this creator again to later tests.
            follow(uid, false)
        } finally {
            // Tearing the activity down in finally stops its work even when an assertion fails.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun listsCreatorsAndFollowingOneRemovesIt() {
        SearchBackendSupport.loginAs("7001")
        follow("7101", false) // the data file has 7001 following 7101
        val list = FollowApi.Provider.api.getRecommendSuperAccount().get()
        assertEquals(setOf("7101", "7102", "7103"), list.userList.map { it.user.uid }.toSet())
        // Each card has the creator's newest video as its cover.
        val chef = list.userList.first { it.user.uid == "7101" }
        assertEquals("6912", chef.aweme.aid)
        assertEquals("7101", chef.aweme.author.uid)

        follow("7102", true)
        val after = recommended()
        assertFalse(after.contains("7102"))
        // Three creators before, one followed, so two remain.
        assertEquals(2, after.size)

        follow("7102", false)
        assertTrue(recommended().contains("7102"))
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun coverFlowScrollRecyclesEveryCardThatLeaves() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = coverFlowOfTwentyCards(activity)
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        // Cards 200 px wide, 100 px apart, the first centred at 380: 700 px on, cards 0 and 1 are off the left edge.
        list.scrollBy(700, 0)
        val positions = (0 until list.childCount).map { list.getChildAdapterPosition(list.getChildAt(it)) }
        // Card i's left edge is 380 + 100·i − 700. Card 2 starts at −120 and still overlaps the
        // screen. Card 12 starts at 880, inside the 960 px width, while card 13 starts at 980,
        // past it. So the 11 cards 2 to 12 stay.
        assertEquals((2..12).toList(), positions.sorted())
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun coverFlowPositionAskedBeforeTheFirstLayoutIsTheCentredCard() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = coverFlowOfTwentyCards(activity)
        // Asked for before the list is attached, so the layout manager has no laid-out children
        // yet when it takes position 5.
        list.scrollToPosition(5)
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        // Card 5 is laid out where the first card would be centred (left edge 380).
        assertEquals(380, list.layoutManager!!.findViewByPosition(5)!!.left)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun coverFlowClearedToNoCardsShowsNone() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var count = 20
        // The lambda reads the local count each time, so changing count resizes the adapter
        // without creating a new one.
        val list = coverFlowOfTwentyCards(activity) { count }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        count = 0
        list.adapter!!.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.childCount)
    }

    /** A cover flow of 20 blank cards (or as many as count gives), 200 by 300 px. */
    private fun coverFlowOfTwentyCards(activity: Activity, count: () -> Int = { 20 }) = RecyclerView(activity).apply {
        layoutManager = CoverLayoutManager()
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Queried on every layout, so it always returns the lambda's current value.
            override fun getItemCount() = count()
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(activity).apply { layoutParams = RecyclerView.LayoutParams(200, 300) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun coverFlowShowsTheRecommendedCreatorsItIsGiven() {
        SearchBackendSupport.loginAs("")
        val users = FollowApi.Provider.api.getRecommendSuperAccount().get().userList
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No layout manager is set here. The view supplies its own, which the layoutManager!!
        // below relies on.
        val list = CoverFlowRecyclerView(activity, null)
        list.adapter = CoverFlowAdapter().apply { setUsers(users) }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        // After one idle, position 0 is bound and laid out with the first recommended user's
        // nickname.
        val first = list.layoutManager!!.findViewByPosition(0)!!
        assertEquals(users.first().user.nickname, first.findViewById<TextView>(R.id.tv_user_name).text.toString())
    }

    @Test
    fun signedOutViewerSeesAllCreators() {
        SearchBackendSupport.loginAs("")
        assertEquals(setOf("7101", "7102", "7103"), recommended().toSet())
    }
}
